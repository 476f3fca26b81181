/*
 * Shows a paged list of coupons loaded from a server, with pull-down refresh and pull-up
 * load-more. initView connects the refresh layout and the adapter, then asks for page 1.
 * requestData sends the page size and a page number chosen by the request state. Its callback
 * decrypts and parses the reply, stops the matching refresh or load-more indicator, and passes any
 * rows to bindData. bindData either replaces or appends to couponsBeanList, which the adapter
 * shares. currentPage only moves forward after a load-more returns rows.
 */
package com.prisadex.elife.apk.activity.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.CouponListAdapter;
import com.prisadex.elife.apk.bean.CouponsBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 电子卡   优惠卷列表界面
 *
 */

public class Coupons_Activity extends BaseActivty {
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tex)
    TextView title_tex;
    @BindView(R.id.coupons_trl)
    TwinklingRefreshLayout coupons_trl;
    @BindView(R.id.coupons_list)
    ListView coupons_list;
    private CouponListAdapter couponListAdapter;
    /**
     * These request states travel from requestData into its callback and into bindData. There they
     * decide whether the list is reset or appended to, and which indicator to stop.
     */
    public static final int INITDATA_STATE = 0;
    public static final int LOADMORE_STATE = 1;
    public static final int REFRESH_STATE = 2;
    /**
     * Page size, sent as showCount with every request.
     */
    private int showCount = 5;
    /**
     * The last page shown. Init and refresh reset it to 1, and only a load-more that returns rows
     * raises it.
     */
    private int currentPage = 1;
    /**
     * This same list instance is handed to the adapter. bindData clears it or appends to it, then
     * hands it back through setData.
     */
    List<CouponsBean> couponsBeanList = new ArrayList<CouponsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        title_tex.setText("电子券列表");
        /** 底部刷新 */
        BallPulseView loadingView = new BallPulseView(this);
        /** 顶部刷新 */
        coupons_trl.setHeaderView(new SinaRefreshView(this));
        // The Sina-style header is shown while pulling down, and the ball-pulse footer while
        // loading more.
        coupons_trl.setBottomView(loadingView);
        couponListAdapter = new CouponListAdapter(this, couponsBeanList);
        coupons_list.setAdapter(couponListAdapter);
        /** 添加刷新监听 */
        coupons_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                /** 下拉刷新业务 */
                requestData(REFRESH_STATE);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                /** 上拉加载业务 */
                requestData(LOADMORE_STATE);
            }
        });
        // Runs after the listener is set, so the first page loads as soon as the screen opens.
        requestData(INITDATA_STATE);
    }

    @OnClick({R.id.back_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }

    /**
     * Builds the request for the given state, then posts it; results reach the list only through
     * bindData.
     */
    public void requestData(final int requestState) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("showCount", showCount);
        switch (requestState) {
            case INITDATA_STATE:
                // Init and refresh both restart from page 1, so the next load-more asks for page
                // 2.
                currentPage = 1;
                params.put("currentPage", currentPage);
                break;
            case REFRESH_STATE:
                currentPage = 1;
                params.put("currentPage", currentPage);
                break;
            case LOADMORE_STATE:
                // Asks for the next page without changing currentPage. For example, with
                // currentPage 3 it sends 4, and the counter becomes 4 only in bindData once rows
                // arrive. A failed or empty load-more therefore asks for page 4 again.
                params.put("currentPage", currentPage + 1);
                break;
        }
        /** 请求网络 */
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/coup/listAll", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The reply is decrypted before any check or parse.
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    // The coupon array is read from the "data" field and parsed into CouponsBean
                    // objects.
                    String data = JsonUtil.getTargetString(result, "data");
                    List<CouponsBean> couponsBeans = JsonUtil.fromJson(data, new TypeToken<List<CouponsBean>>() {
                    }.getType());
                    //关闭刷新
                    switch (requestState) {
                        // The first load starts no refresh gesture, so there is no indicator to
                        // stop.
                        case INITDATA_STATE:
                            break;
                        case LOADMORE_STATE:
                            coupons_trl.finishLoadmore();
                            break;
                        case REFRESH_STATE:
                            coupons_trl.finishRefreshing();
                            break;
                    }
//                    刷新列表，将request传入
                    if (couponsBeans != null && couponsBeans.size() > 0) {
                        bindData(requestState, couponsBeans);
                    }
                } else if (requestState == REFRESH_STATE) {
                    coupons_trl.finishRefreshing();
                } else if (requestState == LOADMORE_STATE) {
                    coupons_trl.finishLoadmore();
                }
            }
        });
    }

    /**
     * 绑定列表数据
     *
     * @param bindState
     * @param couponsBeans
     */
    public void bindData(int bindState, List<CouponsBean> couponsBeans) {
        // Init and refresh replace the whole list. Load-more appends rows and advances the page
        // counter.
        switch (bindState) {
            case INITDATA_STATE:
                couponsBeanList.clear();//首先清空集合
                couponsBeanList.addAll(couponsBeans);
                couponListAdapter.setData(couponsBeanList);
                break;
            case LOADMORE_STATE:
                // The page counter is raised here, after rows arrive, rather than when the request
                // is sent.
                currentPage++;
                couponsBeanList.addAll(couponsBeans);
                couponListAdapter.setData(couponsBeanList);
                break;
            case REFRESH_STATE:
                couponsBeanList.clear();//首先清空集合
                couponsBeanList.addAll(couponsBeans);
                couponListAdapter.setData(couponsBeanList);
                break;
        }
    }
}
