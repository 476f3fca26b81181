/*
 * Lists a unit's members by phone and name, each with a delete control. Deleting sends the
 * member's id, tel and name in a GET request. On any response it reloads through
 * FamilyActivity.initData, so the context must be that activity.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.me.FamilyActivity;
import com.prisadex.elife.apk.bean.FamliyInfo;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberListAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * The list passed in by FamilListAdapter for one unit; getCount reads it directly, so it must
	 * not be null.
	 */
	private List<FamliyInfo.Member> orderList;

	public MemberListAdapter(Context context, List<FamliyInfo.Member> list)
	{
		mContext = context;
		orderList = list;
	}

	@Override
	public int getCount()
	{
		return orderList.size();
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
	public View getView(final int i, View v, ViewGroup viewGroup)
	{
		ViewHolder viewHolder;
		// New rows inflate and cache their three views; recycled rows reuse the tag.
		if (v == null)
		{
			viewHolder = new ViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.qingqin_item, null);
			viewHolder.qq_tel = (TextView) v.findViewById(R.id.qq_tel);
			viewHolder.qq_name = (TextView) v.findViewById(R.id.qq_name);
			viewHolder.qq_del = (TextView) v.findViewById(R.id.qq_del);
			v.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) v.getTag();
		}

		viewHolder.qq_tel.setText(orderList.get(i).getTel());
		viewHolder.qq_name.setText(orderList.get(i).getName());
		viewHolder.qq_del.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Fetches the member at the captured index when the click happens.
				delQqh(orderList.get(i));
			}
		});

		return v;
	}

	/**
	 * The response body is not read; reloading the activity rebuilds the lists from fresh data.
	 */
	private void delQqh(FamliyInfo.Member member)
	{
		Map<String, String> params = new HashMap<>();
		params.put("qqh_id", member.getId());
		params.put("tel", member.getTel());
		params.put("name", member.getName());
		Xutils.getInstance().get("http://app-server.example/sys_api/app/qqh_del.php", params, new Xutils.XCallBack()
		{
			@Override
			public void onResponse(String result)
			{
				((FamilyActivity) mContext).initData();
			}
		});
	}

	class ViewHolder
	{
		TextView qq_tel;
		TextView qq_name;

		TextView qq_del;
	}
}
