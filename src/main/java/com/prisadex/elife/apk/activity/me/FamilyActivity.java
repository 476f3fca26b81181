package com.prisadex.elife.apk.activity.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.FamilListAdapter;
import com.prisadex.elife.apk.adapter.FamilyItemAdapter;
import com.prisadex.elife.apk.bean.FamliyInfo;
import com.prisadex.elife.apk.bean.HousAccountNumber;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 亲情号 (family accounts) of the current role (sp "curentUser"), opened after a role is picked in
 * SelectRoleListActivity: Constant.UserInfo's data.ownerlist holds the user's houses
 * (HousAccountNumber, each with its familylist); the members of the current role's room are listed
 * with FamilyItemAdapter, and every house with its members and an add button (old form, FamliyInfo)
 * with FamilListAdapter. The adapters reload the list through requestFamilyList() / initData().
 */
public class FamilyActivity extends BaseActivty {

    private LinearLayout back_ll;
    private TextView title_tex;
    private TextView family_role_tex;
    private ListView family_lv;
    private TextView family_empty_tex;

    private RoleBean roleBean;
    private List<HousAccountNumber.FamilyBean> familyList = new ArrayList<>();
    private FamilyItemAdapter familyItemAdapter;
    private FamilListAdapter famliyInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);
        initView();
        requestFamilyList();
    }

    @Override
    public void initView() {
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        title_tex = (TextView) findViewById(R.id.title_tex);
        family_role_tex = (TextView) findViewById(R.id.family_role_tex);
        family_lv = (ListView) findViewById(R.id.family_lv);
        family_empty_tex = (TextView) findViewById(R.id.family_empty_tex);

        title_tex.setText("亲情号管理");
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        roleBean = (RoleBean) JsonUtil.fromJson(MyApplication.sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        if (roleBean != null) {
            family_role_tex.setText(roleBean.getHouse_estate_name() + " " + roleBean.getBuilding_name() + " "
                    + roleBean.getUnit_name() + "单元" + roleBean.getRoom_num());
        } else {
            family_role_tex.setText("未选择房屋");
        }

        familyItemAdapter = new FamilyItemAdapter(this, familyList);
        family_lv.setAdapter(familyItemAdapter);
        RecyclerView family_house_rv = (RecyclerView) findViewById(R.id.family_house_rv);
        family_house_rv.setLayoutManager(new LinearLayoutManager(this));
        famliyInfoAdapter = new FamilListAdapter(this, new ArrayList<FamliyInfo>());
        family_house_rv.setAdapter(famliyInfoAdapter);
    }

    /**
     * New API: fetches the profile and lists the family members of the current role's room (all
     * houses' members when no role is stored).
     */
    public void requestFamilyList() {
        Map<String, Object> params = new HashMap<>();
        Xutils.getInstance().post(this, Constant.UserInfo, RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                if (!JsonUtil.isCallBack(decrypt)) {
                    Toast.makeText(FamilyActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                String data = JsonUtil.getTargetString(decrypt, "data");
                List<HousAccountNumber> houses = (List<HousAccountNumber>) JsonUtil.fromJson(JsonUtil.getTargetString(data, "ownerlist"), new TypeToken<List<HousAccountNumber>>() {
                }.getType());
                familyList.clear();
                List<FamliyInfo> famliyInfos = new ArrayList<>();
                if (houses != null) {
                    for (HousAccountNumber house : houses) {
                        // The same houses in the old form: each with its members and the add button.
                        famliyInfos.add(new FamliyInfo(famliyInfos.size() + 1, house));
                        boolean isCurrent = roleBean == null || roleBean.getRoom_id() == null
                                || roleBean.getRoom_id().equals(String.valueOf(house.getRoom_id()));
                        if (isCurrent && house.getFamilylist() != null) {
                            familyList.addAll(house.getFamilylist());
                        }
                    }
                }
                familyItemAdapter.setData(familyList);
                famliyInfoAdapter.setData(famliyInfos);
                family_empty_tex.setVisibility(familyList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Reloads the family list (called by the family adapters after a change). */
    public void initData() {
        requestFamilyList();
    }
}
