/*
 * Shows goods with image, name, price per unit, sold count, and a NumberButton quantity stepper.
 * Each stepper starts at the quantity held in a separate shopCart list. Quantity changes go to
 * OnChangeClickListener with the row position. The stepper is hidden when no listener is set, and
 * also whenever the context is a MerchantsShopActivity.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.MerchantsShopActivity;
import com.prisadex.elife.apk.bean.Goods;
import com.prisadex.elife.apk.widget.NumberButton;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder>
{

	/**
	 * shopCart starts as an empty list, so the contains check in onBindViewHolder works before
	 * setShopCart is called.
	 */
	private List<Goods> lists, shopCart = new ArrayList<>();

	private Context context;

	private OnChangeClickListener mOnChangeClickListener;

	public GoodsAdapter(Context context, List<Goods> lists)
	{
		this.lists = lists;
		this.context = context;
	}

	public void setOnItemClickListener(OnChangeClickListener listener)
	{
		mOnChangeClickListener = listener;
	}

	public void setData(List<Goods> lists)
	{
		this.lists = lists;
		notifyDataSetChanged();
	}

	/**
	 * Redraws all rows so each stepper reflects the new cart quantities.
	 */
	public void setShopCart(List<Goods> shopCart)
	{
		this.shopCart = shopCart;
		notifyDataSetChanged();
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goods_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position)
	{
		Goods goods = lists.get(position);

		Glide.with(context).load("http://app-server.example/sys_upload/pic/" + goods.getPic()).into(holder.goods_img);
		holder.goods_name.setText(goods.getName());
		holder.goods_price.setText("¥" + goods.getJia_1() + "元/" + goods.getDanwei());
		holder.salesNum.setText("已售:" + goods.getSell());
		// The stepper is reset to 0 first, so a recycled holder does not keep a count from a
		// previously bound item.
		holder.buyNum.setCurrentNumber(0);
		// contains relies on Goods.equals, while the loop matches by id. A cart entry with id "7"
		// and buyNum "3" sets this row's stepper to 3; a non-numeric buyNum throws from parseInt.
		if (shopCart.contains(goods))
		{
			for (Goods temp : shopCart)
			{
				if (temp.getId().equals(goods.getId()))
				{
					holder.buyNum.setCurrentNumber(Integer.parseInt(temp.getBuyNum()));
				}
			}
		}
		holder.buyNum.setOnTextChangedListener(new NumberButton.OnNumChangedListener()
		{
			@Override
			public void onChangeNum(int num)
			{
				// Reports the bind-time position and the new count.
				mOnChangeClickListener.onChangeClick(position, num);
			}
		});
		// The MerchantsShopActivity check runs after this line, so it hides the stepper even when
		// a listener is set.
		holder.buyNum.setVisibility(mOnChangeClickListener != null ? View.VISIBLE : View.GONE);
		if (context instanceof MerchantsShopActivity)
			holder.buyNum.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount()
	{
		return lists == null ? 0 : lists.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		private ImageView goods_img;
		private TextView goods_name, goods_price, salesNum;

		private NumberButton buyNum;

		public ViewHolder(View itemView)
		{
			super(itemView);
			goods_img = (ImageView) itemView.findViewById(R.id.goods_img);
			goods_name = (TextView) itemView.findViewById(R.id.goods_name);
			goods_price = (TextView) itemView.findViewById(R.id.goods_price);
			salesNum = (TextView) itemView.findViewById(R.id.salesNum);
			buyNum = (NumberButton) itemView.findViewById(R.id.buyNum);
		}
	}

	/**
	 * Callback that receives the row position and its new quantity.
	 */
	public interface OnChangeClickListener
	{
		void onChangeClick(int position, int count);
	}
}
