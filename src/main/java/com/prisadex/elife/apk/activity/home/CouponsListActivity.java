/*
 * Lets the user choose electronic coupons for one item and returns the choice to the calling
 * screen. Before loading, it turns two comma-separated extras into id lists. tmc_list holds this
 * item's previously chosen coupon ids, and alltms_list holds the full set of ids already chosen.
 * After the coupon list is fetched and decrypted, coupons already chosen for this item are shown
 * preselected, and ids in the full set that are not this item's are hidden. The chosen ids in
 * coupons and their summed amount in totalCoupon grow and shrink through addCoupon and delCoupon.
 * The confirm button returns them.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.Coupon_List_Adapter;
import com.prisadex.elife.apk.bean.CouponsBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class CouponsListActivity extends BaseActivty {
    /**
     * Ids of the coupons currently chosen; this list is returned under the "coupons" key.
     */
    private ArrayList<String> coupons = new ArrayList<>();
    private ListView coupons_lv;
    private Button confir_btn;
    private List<CouponsBean> couponsBeanList = new ArrayList<>();
    private Coupon_List_Adapter coupon_list_adapter;
    private String manufactor_id;
    private String merchant_id;
    /**
     * Running sum of dist_amt over the chosen coupons, returned as "cash".
     */
    private int totalCoupon = 0;
    /**
     * Passed back unchanged so the caller can tell which of its entries this result belongs to.
     */
    private int position;
    private String tmc_ids;
    private List<String> tmc_list = new ArrayList<>();
    private String all_tmc;
    private List<String> alltms_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_list);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        TextView title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("电子券列表");
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        coupons_lv = (ListView) findViewById(R.id.coupons_lv);
        confir_btn = (Button) findViewById(R.id.confir_btn);
        manufactor_id = getIntent().getStringExtra("manufactor_id"); //电子券对应供应商ID
        merchant_id = getIntent().getStringExtra("merchant_id"); //电子券对应商家ID
        tmc_ids = getIntent().getStringExtra("tmc_ids");
        all_tmc = getIntent().getStringExtra("all_tmc");
        if (!TextUtils.isEmpty(tmc_ids)) {
            tmc_list.clear();
            // split drops trailing empty strings, so "a,b," gives a and b, but "a,,b" keeps an
            // empty entry.
            String[] tmc = tmc_ids.split(",");
            for (String s : tmc) {
                tmc_list.add(s);
            }
        }
        if (!TextUtils.isEmpty(all_tmc)) {
            alltms_list.clear();
            String[] tmc = all_tmc.split(",");
            for (String s : tmc) {
                alltms_list.add(s);
            }
        }
        position = getIntent().getIntExtra("position", 0);
        coupon_list_adapter = new Coupon_List_Adapter(this, couponsBeanList);
        coupons_lv.setAdapter(coupon_list_adapter);
        confir_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result carries the chosen ids, the original position, and the total amount,
                // and is sent with RESULT_OK.
                intent.putStringArrayListExtra("coupons", coupons);
                intent.putExtra("position", position);
                intent.putExtra("cash", totalCoupon);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        requestData();
    }

    /**
     * position is an index into couponsBeanList as it currently stands; the coupon's id is added
     * to the chosen list and its dist_amt to the total.
     */
    public void addCoupon(int position) {
        coupons.add(couponsBeanList.get(position).getTmc_id());
        totalCoupon = totalCoupon + couponsBeanList.get(position).getDist_amt();
    }

    public void delCoupon(int position) {
        // remove takes the id as an object, so the first matching id is removed, not an index. The
        // amount is subtracted even if the id was not in the list.
        coupons.remove(couponsBeanList.get(position).getTmc_id());
        totalCoupon = totalCoupon - couponsBeanList.get(position).getDist_amt();
    }

    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("manufactor_id", manufactor_id);
        params.put("merchant_id", merchant_id);
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/coup/goodsCouplist", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The reply is decrypted before any JSON is read; isCallBack decides whether it
                // counts as a success.
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    List<CouponsBean> temp = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<CouponsBean>>() {
                    }.getType());
                    if (temp != null) {
                        couponsBeanList.clear();
                        //拿到电子券数据，加载
                        for (CouponsBean couponsBean : temp) {
                            // With no ids for this item, every coupon is shown when the full set
                            // is empty, and otherwise only coupons outside the full set are shown.
                            if (tmc_list.size() <= 0) {
                                if (alltms_list.size() <= 0) {
                                    couponsBeanList.add(couponsBean);
                                    continue;
                                }
                                if (!alltms_list.contains(couponsBean.getTmc_id())) {
                                    couponsBeanList.add(couponsBean);
                                }
                                continue;
                            }
                            // This item's own earlier choices are kept and marked selected, even
                            // though they also appear in the full set. For example, with tmc_ids
                            // "a", all_tmc "a,b", and coupons a, b and c returned, the list shows
                            // a (selected) and c.
                            if (tmc_list.contains(couponsBean.getTmc_id())) {
                                couponsBean.setSelect(true);
                                couponsBeanList.add(couponsBean);
                                continue;
                            }
                            if (!alltms_list.contains(couponsBean.getTmc_id())) {
                                couponsBeanList.add(couponsBean);
                            }
                        }
                        // The preselected coupons seed the chosen ids and the total, so confirming
                        // without a change returns the earlier choice.
                        for (CouponsBean couponsBean : couponsBeanList) {
                            if (couponsBean.isSelect()) {
                                coupons.add(couponsBean.getTmc_id());
                                totalCoupon = totalCoupon + couponsBean.getDist_amt();
                            }
                        }
                        coupon_list_adapter.setData(couponsBeanList);
                    }
                }
            }
        });

    }

}
