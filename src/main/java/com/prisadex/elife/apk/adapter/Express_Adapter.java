/*
 * Binds waybills to list rows that show delivery time, id, fee, pickup and delivery addresses,
 * plus a countdown and a grab button. The timer and button are visible only when the host fragment
 * is a Waiting_List_Fragment. Pressing grab posts the row's express number to the competition
 * endpoint. On success the row is removed through the fragment's delGrabItme, and the same method
 * is called when a row's countdown finishes. setData swaps the whole list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.WayBillInfo;
import com.prisadex.elife.apk.fragment.express.Waiting_List_Fragment;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.TimeCountDownTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Express_Adapter extends BaseAdapter
{
	private Context context;
	/**
	 * Host fragment; row controls and removal callbacks are enabled only when it is a
	 * Waiting_List_Fragment.
	 */
	private Fragment waiting_list_fragment;
	/**
	 * Holds the caller's list reference, which the constructor and setData replace.
	 */
	private List<WayBillInfo> billInfos = new ArrayList<>();

	public Express_Adapter(Context context, List<WayBillInfo> billInfos, Fragment waiting_list_fragment)
	{
		this.context = context;
		this.billInfos = billInfos;
		this.waiting_list_fragment = waiting_list_fragment;
	}

	@Override
	public int getCount()
	{
		return billInfos.size();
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
		// A new row inflates its layout and caches its child views in a ViewHolder tag; a recycled
		// row reads the holder back and skips the lookups.
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.express_item, viewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.send_goods_time = (TextView) view.findViewById(R.id.send_goods_time);
			viewHolder.orderNum_tex = (TextView) view.findViewById(R.id.orderNum_tex);
			viewHolder.express_free_tex = (TextView) view.findViewById(R.id.express_free_tex);
			viewHolder.pickup_address_tex = (TextView) view.findViewById(R.id.pickup_address_tex);
			viewHolder.delivery_address_tex = (TextView) view.findViewById(R.id.delivery_address_tex);
			viewHolder.parcel_properties_tex = (TextView) view.findViewById(R.id.parcel_properties_tex);
			viewHolder.express_weight_tex = (TextView) view.findViewById(R.id.express_weight_tex);
			viewHolder.countDownTimerView_ll = (LinearLayout) view.findViewById(R.id.countDownTimerView_ll);
			viewHolder.countDownTimerView = (TimeCountDownTextView) view.findViewById(R.id.countDownTimerView);
			viewHolder.grab_btn = (Button) view.findViewById(R.id.grab_btn);
			view.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) view.getTag();
		}
		// Any exception while binding, such as a delivery time that does not parse, is logged, and
		// the row is returned partly filled.
		try
		{
			viewHolder.send_goods_time.setText(billInfos.get(position).getDelivery_time());
			viewHolder.orderNum_tex.setText(billInfos.get(position).getId());
			viewHolder.express_free_tex.setText(billInfos.get(position).getMoney() + "");
			viewHolder.pickup_address_tex.setText(billInfos.get(position).getDeparture_address());
			viewHolder.delivery_address_tex.setText(billInfos.get(position).getDestination_address());
			// The listener captures this bind's position, so on expiry the fragment is asked to
			// delete that index.
			viewHolder.countDownTimerView.setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener()
			{
				@Override
				public void onFinish()
				{
					if (waiting_list_fragment instanceof Waiting_List_Fragment)
					{
						((Waiting_List_Fragment) waiting_list_fragment).delGrabItme(position);
					}
				}
			});
			// The countdown and grab button are hidden for any other host fragment.
			if (waiting_list_fragment instanceof Waiting_List_Fragment)
			{
				viewHolder.countDownTimerView.setVisibility(View.VISIBLE);
				viewHolder.grab_btn.setVisibility(View.VISIBLE);
			} else
			{
				viewHolder.countDownTimerView.setVisibility(View.GONE);
				viewHolder.grab_btn.setVisibility(View.GONE);
			}
			viewHolder.grab_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// This sends the express number, not the waybill id shown in the row.
					grabOrder(billInfos.get(position).getExpress_no(), position);
				}
			});
			// remaining time: delivery time plus the countdown seconds, minus now
			long countMillis = Utils.stringToDate(billInfos.get(position).getDelivery_time(), "yyyy-MM-dd HH:mm:ss").getTime() + billInfos.get(position).getCountDown() * 1000 - System.currentTimeMillis();
			// For example, delivery 10:00:00 with a countdown of 600 and a current time of
			// 10:04:00 gives 360000 ms, a six-minute countdown.
			viewHolder.countDownTimerView.setCountDownTimes(countMillis);
			viewHolder.countDownTimerView.start();

		} catch (Exception e)
		{
			Log.e("Express_Adapter", "failed to bind row " + position, e);
		}
		return view;
	}

	/**
	 * Replaces the list reference and triggers a full redraw.
	 */
	public void setData(List<WayBillInfo> billInfos)
	{
		this.billInfos = billInfos;
		notifyDataSetChanged();
	}


	/**
	 * Per-row cache of views found once at inflate time.
	 */
	class ViewHolder
	{
		public LinearLayout countDownTimerView_ll;
		public TextView send_goods_time;
		public TextView pickup_address_tex;
		public TextView delivery_address_tex;
		public TextView express_free_tex;
		public TextView express_weight_tex;
		public TextView parcel_properties_tex;
		public TextView orderNum_tex;
		public Button grab_btn;
		public TimeCountDownTextView countDownTimerView;
	}

	/**
	 * Sends the express id in a map, wrapped by RequestUtils with its header, to the competition
	 * endpoint.
	 */
	private void grabOrder(String expressNO, final int position)
	{
		Map<String, Object> params = new HashMap<>();
		// Keeps the bill object rather than the index, because the list can change while the
		// request is in flight.
		final WayBillInfo bill = billInfos.get(position);
		params.put("express_id", expressNO);
		Xutils.getInstance().post(context, "http://203.0.113.10/mallserver/v1/auth/express/competition", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack()
		{
			@Override
			public void onResponse(String result)
			{
				// The response is decrypted before any field is read. A failed call shows the
				// server's errorMsg text and leaves the list unchanged.
				String json = JsonUtil.decrypt(result);
				if (!JsonUtil.isCallBack(json))
				{
					Toast.makeText(context, JsonUtil.getTargetString(json, "errorMsg"), Toast.LENGTH_SHORT).show();
					return;
				}
				// Looks up the bill's current index. A result of -1 means the bill has already
				// left the list, so nothing is removed.
				int at = billInfos.indexOf(bill);
				if (at >= 0)
				{
					((Waiting_List_Fragment) waiting_list_fragment).delGrabItme(at);
				}
			}
		});

	}


}
