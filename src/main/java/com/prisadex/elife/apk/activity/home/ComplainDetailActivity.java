/*
 * Shows one complaint or suggestion, fetched by the complainId intent extra, and marks the related
 * message as read when a msg_id extra is given. The activity is itself the callback for the detail
 * request. Its reply is decrypted, parsed into a ComplainBean and bound to the views by bindData.
 * The read-mark request has its own callback, which only reports errors. Both requests are sent
 * one after the other without waiting, so their replies may arrive in either order.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.Images_Adapter;
import com.prisadex.elife.apk.bean.ComplainBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.timeselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class ComplainDetailActivity extends BaseActivty implements Xutils.XCallBack {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.complaoin_detial_type)
    TextView complaoinDetialType;
    @BindView(R.id.complaoin_detial_title)
    TextView complaoinDetialTitle;
    @BindView(R.id.complaoin_detial_content)
    TextView complaoinDetialContent;
    @BindView(R.id.complain_grv)
    GridView complainGrv;
    /**
     * 0 when the extra is absent; the detail request is still sent with that id.
     */
    private long complainId;
    @BindView(R.id.reply_content)
    TextView replyContent;
    @BindView(R.id.property_reply)
    LinearLayout propertyReply;
    @BindView(R.id.images_ll)
    LinearLayout images_ll;
    /**
     * Boxed and filled from an extra that defaults to 0, so 0 means there is no message to mark.
     */
    private Long msg_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_detail);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("投诉建议详情");
        complainId = this.getIntent().getLongExtra("complainId", 0L);
        msg_id = this.getIntent().getLongExtra("msg_id", 0L);
        requsetDate();
        // 有消息id时 标记消息为已读
        alreadyRead();
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    private void alreadyRead() {
        // Unboxes msg_id, and 0 skips the request. A success is silent; only a failure shows the
        // server's errorMsg.
        if (msg_id != 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("msg_id", msg_id);
            Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/auth/updatehomePageMessage", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    String s = JsonUtil.decrypt(result);
                    if (!JsonUtil.isCallBack(s)) {
                        Toast.makeText(ComplainDetailActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void requsetDate() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", complainId);
        params.put("app_type", 1);
        Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/auth/complaintAdviseDetails", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, this);
    }

    @Override
    public void onResponse(String result) {
        String s = JsonUtil.decrypt(result);
        // On a failed reply the views keep their layout defaults and the server's errorMsg is
        // shown.
        if (JsonUtil.isCallBack(s)) {
            ComplainBean complainBean = JsonUtil.fromJson(JsonUtil.getTargetString(s, "data"), new TypeToken<ComplainBean>() {
            }.getType());
            bindData(complainBean);
        } else {
            Toast.makeText(ComplainDetailActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }

    private void bindData(ComplainBean complainBean) {
        List<String> imageList = new ArrayList<>();
        // Type codes 1 to 4 map to the complaint, suggestion, opinion and consultation-feedback
        // labels; any other code leaves the type text as laid out.
        switch (complainBean.getType()) {
            case 1:
                complaoinDetialType.setText("投诉");
                break;
            case 2:
                complaoinDetialType.setText("建议");

                break;
            case 3:
                complaoinDetialType.setText("意见");
                break;
            case 4:
                complaoinDetialType.setText("咨询反馈");
                break;
        }
        complaoinDetialTitle.setText(complainBean.getTitle());
        complaoinDetialContent.setText(complainBean.getContent());
        // pic_url holds comma-separated image URLs. When it is empty the whole image block is
        // hidden; otherwise each piece becomes one grid cell, so "a,b" gives two cells.
        if (TextUtil.isEmpty(complainBean.getPic_url())) {
            images_ll.setVisibility(View.GONE);
        } else {
            String[] imgs = complainBean.getPic_url().split(",");
            for (String img : imgs) {
                imageList.add(img);
            }
            Images_Adapter images_adapter = new Images_Adapter(this, imageList);
            complainGrv.setAdapter(images_adapter);
        }


        // The reply panel is made visible and filled only for state 3; for any other state it
        // keeps its layout visibility.
        if (complainBean.getState() == 3) {
            propertyReply.setVisibility(View.VISIBLE);
            replyContent.setText(complainBean.getReply_content());
        }
    }
}
