/*
 * Renders a grouped role list: rows of view type 0 show a group title string, and rows of view
 * type 1 show a RoleBean, marking the role whose JSON matches the "curentUser" entry in the app's
 * shared preferences. Tapping a role row saves that role's JSON as the new "curentUser" and sets
 * RESULT_OK on the hosting activity. It then starts MainActivity or FamilyActivity, depending on
 * which activity hosts the adapter, and finishes the host.
 */
package com.prisadex.elife.apk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.MainActivity;
import com.prisadex.elife.apk.activity.RoleListActivity;
import com.prisadex.elife.apk.activity.me.FamilyActivity;
import com.prisadex.elife.apk.activity.me.SelectRoleListActivity;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.widget.Group;

import java.util.List;

/**
 * 角色列表适配器
 */
public class ComGroupAdapter extends CroupAdapter {
    
	private LayoutInflater mInflater;
	private Context context;

	public ComGroupAdapter(Context context, List<Group> groups) {
		super(context, groups);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	 /**
	  * Position of the row last found to match the stored role. It lives across getView calls so
	  * the mark stays correct when rows are recycled, and its start value of 10000 means no row is
	  * marked until a match is seen.
	  */
	 int index = 10000;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0: {
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.role_title_item, null);
			}
			// Items of view type 0 are cast to String, so the title entries of each group must be
			// strings.
			String content = (String) getItem(position);
			TextView titleView = (TextView) convertView.findViewById(R.id.roleTitle_tex);
			titleView.setText(content);
		}
			break;
		case 1: {
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.role_content_item, null);
			}
			TextView title = (TextView) convertView.findViewById(R.id.text1);
			TextView subtitle = (TextView) convertView.findViewById(R.id.text2);
			TextView comName = (TextView) convertView.findViewById(R.id.text3);
			CheckBox curentTag_cb = (CheckBox) convertView.findViewById(R.id.curentTag_cb);
			StringBuffer sb = new StringBuffer();
			RoleBean roleBean = (RoleBean) getItem(position);
			// The default "null" string stands for no stored role; in that case the check box
			// visibility is left as the layout or a recycled row had it.
			if(!"null".equals(MyApplication.getInstance().sp.getString("curentUser","null"))){
				String json = JsonUtil.toJson(roleBean);
				// A role is matched by comparing its serialized JSON text with the stored text, so
				// any field that differs between the two beans prevents the match.
				if(json.equals(MyApplication.getInstance().sp.getString("curentUser",""))){
					index = position;
				}
				if(index == position){
					curentTag_cb.setVisibility(View.VISIBLE);
				}else{
					curentTag_cb.setVisibility(View.GONE);
				}
			}

			String type = roleBean.getType();
			// Only the "yz" and "yw" types fill the three text views; any other type keeps
			// whatever text the reused view held.
			switch (type){
				case "yz":
					title.setText("小区："+roleBean.getHouse_estate_name() + " 楼栋："+roleBean.getBuilding_name());
					subtitle.setText(roleBean.getUnit_name()+"单元" +roleBean.getRoom_floor()+"层" +roleBean.getRoom_num() + roleBean.getOwner_name());
					comName.setText("所属物业："+roleBean.getCompany_name());
					break;
				case "yw":
					title.setText("小区："+roleBean.getHouse_estate_name());
					subtitle.setText(roleBean.getCandidate_name());
					comName.setText("");
					break;
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyApplication.getInstance().sp.edit().putString("curentUser",JsonUtil.toJson((RoleBean) getItem(position))).apply();
					Intent intent = null;
					// The context must be a RoleListActivity or a SelectRoleListActivity, because
					// the else branch casts to SelectRoleListActivity.
					if(context instanceof RoleListActivity){
						intent = new Intent(context,MainActivity.class);
						((RoleListActivity) context).setResult(Activity.RESULT_OK,intent);
					} else{
						intent = new Intent(context,FamilyActivity.class);
						((SelectRoleListActivity) context).setResult(Activity.RESULT_OK,intent);
					}

					// The preference is written and the result set before finish, so the calling
					// activity receives RESULT_OK along with the new role already saved.
					context.startActivity(intent);
					if(context instanceof RoleListActivity){
						((RoleListActivity)context).finish();
					}
					if(context instanceof SelectRoleListActivity){
						((SelectRoleListActivity)context).finish();
					}
				}
			});

		}
			break;
		}
		return convertView;
	}

	public void setData(List<Group> data) {
	}

}
