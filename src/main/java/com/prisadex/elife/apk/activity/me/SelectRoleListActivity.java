/*
 * Fetches the user's profile from Constant.UserInfo when opened, caches it in MyApplication.sp,
 * and lists the user's roles grouped by kind. The activity is its own XCallBack: onResponse
 * decrypts the reply and, on success, passes "data" to parseInfo. parseInfo reads ownerlist,
 * familylist and tenantlist, builds one Group per non-empty list, and binds them to role_lv
 * through ComGroupAdapter. initView runs before initData so role_lv exists when the adapter is
 * set. The back key opens MainActivity and closes this screen.
 */
package com.prisadex.elife.apk.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.activity.MainActivity;
import com.prisadex.elife.apk.adapter.ComGroupAdapter;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectRoleListActivity extends BaseActivty implements Xutils.XCallBack {

	private ListView role_lv;
	/**
	 * Filled only by parseInfo, in the order owner, family, tenant; a fresh reply adds groups
	 * without clearing earlier ones.
	 */
	private List<Group> yzgroupdatas = new ArrayList<>();
	private ComGroupAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_role_list);
		initView();
		initData();
	}

	public void initData() {
		Map<String, Object> bodyparams = new HashMap<String, Object>();
		String url = Constant.UserInfo;
		Xutils.getInstance().post(this, url, RequestUtils.getParams(RequestUtils.getRequestHeader(bodyparams)), true, this);

	}

	@Override
	public void onResponse(String result) {
		String callBackJson = JsonUtil.decrypt(result);
		if (JsonUtil.isCallBack(callBackJson)) {
			MyApplication.getInstance();
			// The raw "data" string goes under "callbackLogin", while "userInfo" gets a
			// re-serialized UserInfo, which is the key PersonalInformationActivity reads.
			MyApplication.sp.edit().putString("callbackLogin", JsonUtil.getTargetString(callBackJson, "data")).commit();
			UserInfo userInfoBean = (UserInfo) JsonUtil.fromJson(JsonUtil.getTargetString(callBackJson, "data"), new TypeToken<UserInfo>() {
			}.getType());
			MyApplication.sp.edit().putString("userInfo", JsonUtil.toJson(userInfoBean)).commit();
			parseInfo(JsonUtil.getTargetString(callBackJson, "data"));
		} else {
			Toast.makeText(SelectRoleListActivity.this, JsonUtil.getTargetString(callBackJson, "errorMsg"), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 解析信息
	 * 
	 * @param body
	 */
	public void parseInfo(String body) {
		List<RoleBean> yzuser = (List<RoleBean>) JsonUtil.fromJson(JsonUtil.getTargetString(body, "ownerlist"), new TypeToken<List<RoleBean>>() {
		}.getType());
		List<RoleBean> yzzyuser = (List<RoleBean>) JsonUtil.fromJson(JsonUtil.getTargetString(body, "familylist"), new TypeToken<List<RoleBean>>() {
		}.getType());
		List<RoleBean> zhhuuser = (List<RoleBean>) JsonUtil.fromJson(JsonUtil.getTargetString(body, "tenantlist"), new TypeToken<List<RoleBean>>() {
		}.getType());
		// A null or empty list adds no group; for example, if only tenantlist has entries, the
		// list shows just the 租户 group.
		if (yzuser != null && !yzuser.isEmpty()) {
			Group groupBean = new Group();
			groupBean.setGroupName("业主用户");
			for (RoleBean roleBean : yzuser) {
				// Every item in all three groups is given type "yz".
				roleBean.setType("yz");
			}
			groupBean.setAllItems(yzuser);
			yzgroupdatas.add(groupBean);
		}
		if (yzzyuser != null && !yzzyuser.isEmpty()) {
			Group groupBean = new Group();
			groupBean.setGroupName("业主亲情号用户");
			for (RoleBean roleBean : yzzyuser) {
				roleBean.setType("yz");
			}
			groupBean.setAllItems(yzzyuser);
			yzgroupdatas.add(groupBean);
		}
		if (zhhuuser != null && !zhhuuser.isEmpty()) {
			Group groupBean = new Group();
			groupBean.setGroupName("租户");
			for (RoleBean roleBean : zhhuuser) {
				roleBean.setType("yz");
			}
			groupBean.setAllItems(zhhuuser);
			yzgroupdatas.add(groupBean);
		}
		// The adapter is created after all groups are added, so the list is drawn once per reply.
		mAdapter = new ComGroupAdapter(SelectRoleListActivity.this, yzgroupdatas);
		role_lv.setAdapter(mAdapter);
	}

	/**
	 * 返回键回到主页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts MainActivity and finishes this screen, then still passes the key to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			setResult(RESULT_OK, intent);
			startActivity(intent);
			SelectRoleListActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initView() {

		role_lv = (ListView) findViewById(R.id.role_lv);
	}

}
