/*
 * Shows collected FealBean listings. Each row has the poster's avatar and name, how long ago the
 * listing was created, an optional price, up to three images, the title, the location and a
 * cancel-collection button. Rows are reused through a holder kept in the view tag, and setData
 * replaces the list and redraws it. The cancel button calls removeItem on the hosting
 * FealCollectionActivity with the row's position, so the context must be that activity.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.serve.FealCollectionActivity;
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FealCollectItemAdapter extends BaseAdapter {

	private Context mContext;
	
	/**
	 * This empty list is replaced by the constructor argument.
	 */
	private List<FealBean> fealtemList = new ArrayList<>();
	public FealCollectItemAdapter(List<FealBean> list,Context context) {

		this.fealtemList = list;
		this.mContext = context;
	}

	public void setData(List<FealBean> list){
		this.fealtemList = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no rows.
		return fealtemList == null?0:fealtemList.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position, not the FealBean.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		final ViewHolder vh;

		if (view == null) {

			// Inflated with the parent's context rather than mContext, without attaching to the
			// parent.
			view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collect_mark_item, viewGroup, false);

			vh = new ViewHolder();

			vh.user_icom = view.findViewById(R.id.user_icom);
			vh.user_name_tex = view.findViewById(R.id.user_name_tex);
			vh.time_tex = view.findViewById(R.id.time_tex);
			vh.trade_price = (TextView) view.findViewById(R.id.trade_price);
			vh.trade_tex = (TextView) view.findViewById(R.id.trade_tex);
			vh.trade_loction = (TextView) view.findViewById(R.id.trade_loction);
			vh.picture1_feal_img = view.findViewById(R.id.picture1_feal_img);
			vh.picture2_feal_img = view.findViewById(R.id.picture2_feal_img);
			vh.picture3_feal_img = view.findViewById(R.id.picture3_feal_img);
			vh.cancel_collect_ll = (LinearLayout) view.findViewById(R.id.cancel_collect_ll);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();//拿到ViewHolder

		}

		if (fealtemList.get(position).getHead_url() != null) {
			// A slash is inserted between the server base and the avatar path.
			Glide.with(mContext).load(BaseUrl.getPictureServer() + "/" + fealtemList.get(position).getHead_url()).into(vh.user_icom);
		} else {
			// Loading a null model makes Glide drop the image a recycled row was showing.
			Glide.with(mContext).load((String) null).into(vh.user_icom);
		}
		vh.user_name_tex.setText(fealtemList.get(position).getUname());
		// Elapsed time since the create date, followed by 前来过.
		vh.time_tex.setText(Utils.getDisTime(fealtemList.get(position).getCreate_date(),Utils.changeDateStamp3(System.currentTimeMillis()))+"前来过");
		// A price flag of 0 hides the price; any other value shows it with a ￥ prefix.
		if (fealtemList.get(position).getPrice_is_show() == 0) {
			vh.trade_price.setVisibility(View.GONE);
		} else {
			vh.trade_price.setVisibility(View.VISIBLE);
			vh.trade_price.setText("￥" + fealtemList.get(position).getPrice());
		}
		List<String> list = new ArrayList<>();
		// Each comma-separated path is joined to the server base without a slash, so "a.jpg,b.jpg"
		// yields two URLs. An empty images string still yields one entry, because split returns at
		// least one element.
		for (String url : fealtemList.get(position).getImages().split(",")
				) {

			list.add(BaseUrl.getPictureServer() + url);
		}

		// Missing second or third images leave those slots empty. Images past the third
		// are not shown.
		Glide.with(mContext).load(list.get(0)).into(vh.picture1_feal_img);
		Glide.with(mContext).load(list.size() > 1 ? list.get(1) : null).into(vh.picture2_feal_img);
		Glide.with(mContext).load(list.size() > 2 ? list.get(2) : null).into(vh.picture3_feal_img);
		vh.trade_tex.setText(fealtemList.get(position).getTitle());
		vh.trade_loction.setText("来自" + fealtemList.get(position).getAddress());
		// The listener is replaced on every bind, so it reports the position this row was last
		// bound to.
		vh.cancel_collect_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((FealCollectionActivity) mContext).removeItem(position);
			}
		});
		return view;
	}

	/**
	 * Holds the row's views so that reused rows skip the findViewById calls.
	 */
	class ViewHolder {

		public CircleImageView user_icom;
		public TextView user_name_tex;
		public TextView time_tex;
		public TextView trade_price;
		public ImageView picture1_feal_img;
		public ImageView picture2_feal_img;
		public ImageView picture3_feal_img;
		public TextView trade_tex;
		public TextView trade_loction;
		public TextView trade_recever;
		public LinearLayout cancel_collect_ll;
	}
}
