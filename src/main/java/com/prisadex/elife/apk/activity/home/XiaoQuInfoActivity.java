/*
 * Shows the current role's estate details and a list of that estate's activities. initView reads
 * the role from shared preferences. If there is none, it shows the empty view and a toast and
 * stops; otherwise it fills the four labels and posts a list request. Xutils calls onResponse with
 * the encrypted reply, which is decrypted, checked, parsed into HeadLines and handed to the
 * adapter. Item taps read the list the adapter was last given.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.HeadLinesAdapter;
import com.prisadex.elife.apk.bean.HeadLines;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小区概况: the current role's estate, property company, house and owner, and the estate's
 * first page of activities (news_category "2"). Tapping an activity opens its page.
 */
public class XiaoQuInfoActivity extends BaseActivty implements Xutils.XCallBack {

    private TextView estate_name_tex;
    private TextView company_name_tex;
    private TextView house_tex;
    private TextView owner_name_tex;
    private ListView activity_list;
    private LinearLayout empty_ll;

    /**
     * The role read from the "curentUser" preference. When it is null, no request is ever sent.
     */
    private RoleBean curreRoleBean;
    /**
     * Replaced, not appended to, on each successful reply. The click listener indexes into this
     * field, so it must stay the same list the adapter shows.
     */
    private List<HeadLines> headLinesList = new ArrayList<>();
    private HeadLinesAdapter headLinesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_xiao_qu_info);
        // Registers the activity with the application's activity list. onDestroy removes it again,
        // so the two calls must stay paired.
        MyApplication.getInstance().addActivity(this);
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tex)).setText("小区概况");
        ((LinearLayout) findViewById(R.id.back_ll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        estate_name_tex = (TextView) findViewById(R.id.estate_name_tex);
        company_name_tex = (TextView) findViewById(R.id.company_name_tex);
        house_tex = (TextView) findViewById(R.id.house_tex);
        owner_name_tex = (TextView) findViewById(R.id.owner_name_tex);
        activity_list = (ListView) findViewById(R.id.activity_list);
        empty_ll = (LinearLayout) findViewById(R.id.empty_ll);

        // The adapter starts with the empty list and receives the server rows later through
        // setData.
        headLinesAdapter = new HeadLinesAdapter(headLinesList, this);
        activity_list.setAdapter(headLinesAdapter);
        activity_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from the field rather than the adapter, so this depends on
                // onResponse passing that same list to setData.
                HeadLines headLines = headLinesList.get(position);
                startActivity(new Intent(XiaoQuInfoActivity.this, XiaoQuDetailActivity.class)
                        .putExtra("title", headLines.getNews_title()).putExtra("h5_url", headLines.getH5_url()));
            }
        });

        // The TypeToken tells Gson the target type. A missing preference falls back to an empty
        // string.
        curreRoleBean = JsonUtil.fromJson(MyApplication.sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        // Without a role there is no estate id to send, so the screen stops here with the empty
        // view shown and the labels left unset.
        if (curreRoleBean == null) {
            empty_ll.setVisibility(View.VISIBLE);
            Toast.makeText(this, "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
            return;
        }
        estate_name_tex.setText(curreRoleBean.getHouse_estate_name());
        company_name_tex.setText("所属物业：" + curreRoleBean.getCompany_name());
        // Joins building, unit and room. For example, building "3栋", unit "2" and room "301" give
        // 房屋：3栋2单元301.
        house_tex.setText("房屋：" + curreRoleBean.getBuilding_name() + curreRoleBean.getUnit_name() + "单元"
                + curreRoleBean.getRoom_num());
        owner_name_tex.setText("业主：" + curreRoleBean.getOwner_name());
        requestData();
    }

    /**
     * The estate's activities, first page of 10, as XiaoQuActivity asks for them.
     */
    private void requestData() {
        Map<String, Object> body = new HashMap<>();
        // The paging values are fixed, so only the first 10 items are ever requested.
        body.put("currentPage", 1);
        body.put("showCount", 10);
        body.put("news_category", "2");
        // The estate id comes from the stored role, which the null check in initView guarantees is
        // present here.
        body.put("house_estate_id", curreRoleBean.getHouse_estate_id());
        // The body is wrapped by getRequestHeader and then getParams before it is posted. This
        // activity is passed as the callback, so the reply arrives in onResponse.
        Xutils.getInstance().post(this, Constant.EstateActivitylist, RequestUtils.getParams(RequestUtils.getRequestHeader(body)), false, this);
    }

    @Override
    public void onResponse(String str) {
        // Replies arrive encrypted, and everything below reads the decrypted text.
        String response = JsonUtil.decrypt(str);
        // When isCallBack fails, the server's errorMsg is shown in a toast and the list is left as
        // it was.
        if (JsonUtil.isCallBack(response)) {
            String data = JsonUtil.getTargetString(response, "data");
            // The items are read from the estatelist field inside data.
            List<HeadLines> list = JsonUtil.fromJson(JsonUtil.getTargetString(data, "estatelist"), new TypeToken<List<HeadLines>>() {
            }.getType());
            // A null or empty list leaves the adapter's current rows in place and only makes
            // empty_ll visible.
            if (list != null && list.size() > 0) {
                // The field is reassigned before setData so item clicks index the same list the
                // adapter now shows.
                headLinesList = list;
                headLinesAdapter.setData(headLinesList);
                empty_ll.setVisibility(View.GONE);
            } else {
                empty_ll.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(this, JsonUtil.getTargetString(response, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
