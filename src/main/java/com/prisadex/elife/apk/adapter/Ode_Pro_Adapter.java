/*
 * Read-only list of order line items, each with an image loaded from its pic value, name, spec,
 * price prefixed with ¥, and quantity. setData swaps the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.BigOrder;

import java.util.ArrayList;
import java.util.List;

public class Ode_Pro_Adapter extends BaseAdapter
{
	private Context context;
	/**
	 * Holds the caller's list reference, which the constructor and setData replace; getCount
	 * requires it to be non-null.
	 */
	private List<BigOrder.Order_Item> order_items = new ArrayList<>();

	public Ode_Pro_Adapter(Context context, List<BigOrder.Order_Item> order_items)
	{
		this.context = context;
		this.order_items = order_items;
	}

	@Override
	public int getCount()
	{
		return order_items.size();
	}

	@Override
	public Object getItem(int i)
	{
		return i;
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup)
	{

		final ViewHolder viewHolder;
		// New rows inflate and cache their views; recycled rows read the holder from the tag.
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.ordpro_item, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.product_img = (ImageView) view.findViewById(R.id.product_img);
			viewHolder.product_name_tex = (TextView) view.findViewById(R.id.product_name_tex);
			viewHolder.guige_tex = (TextView) view.findViewById(R.id.guige_tex);
			viewHolder.price_tex = (TextView) view.findViewById(R.id.price_tex);
			viewHolder.buyNum = (TextView) view.findViewById(R.id.buyNum);
			view.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) view.getTag();
		}

		// The pic value is passed to Glide unchanged, with no base path added.
		Glide.with(context).load(order_items.get(position).getPic()).into(viewHolder.product_img);
		viewHolder.product_name_tex.setText(order_items.get(position).getName());
		viewHolder.guige_tex.setText(order_items.get(position).getGuige());
		viewHolder.price_tex.setText("¥" + order_items.get(position).getPrice());
		// The quantity is parsed and then reformatted, so "03" displays as 3; a non-numeric value
		// throws NumberFormatException.
		viewHolder.buyNum.setText(String.valueOf(Integer.parseInt(order_items.get(position).getNum())));

		return view;
	}

	/**
	 * Replaces the list reference and redraws all rows.
	 */
	public void setData(List<BigOrder.Order_Item> order_items)
	{
		this.order_items = order_items;
		notifyDataSetChanged();
	}


	class ViewHolder
	{
		public ImageView product_img;
		public TextView product_name_tex;
		public TextView guige_tex;
		public TextView price_tex;
		public TextView buyNum;
	}

}
