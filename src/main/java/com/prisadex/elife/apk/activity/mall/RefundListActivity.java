/*
 * Lists the user's refund and after-sales records in pages, with pull-to-refresh and load-more
 * driven by a TwinklingRefreshLayout. requestData posts showCount and a page number chosen by the
 * request state. On a good response it copies the response-level refund_validity into each
 * AfterSales item and passes the page to bindData. bindData replaces or extends afterSalesList,
 * which RefundAdapter shares, and advances currentPage only when a load-more page is appended.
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
import com.prisadex.elife.apk.adapter.RefundAdapter;
import com.prisadex.elife.apk.bean.AfterSales;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class RefundListActivity extends BaseActivty {
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tex)
    TextView title_tex;
    @BindView(R.id.refund_trl)
    TwinklingRefreshLayout refund_trl;
    @BindView(R.id.refund_list)
    ListView refund_list;

    /**
     * Built over the same afterSalesList instance, and setData is called again after each change
     * to that list.
     */
    private RefundAdapter refundAdapter;
    /**
     * Page size sent with every request.
     */
    private int showCount = 5;
    /**
     * One-based number of the last page shown. It resets to 1 on initial load and refresh, and
     * grows only in bindData.
     */
    private int currentPage = 1;
    /**
     * These request states choose the page to ask for, which refresh animation to stop, and
     * whether bindData replaces or appends.
     */
    public static final int INITDATA_STATE = 0;
    public static final int LOADMORE_STATE = 1;
    public static final int REFRESH_STATE = 2;
    private List<AfterSales> afterSalesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_refund_list);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    public void initView() {
        title_tex.setText("退款/售后");

        BallPulseView loadingView = new BallPulseView(this);
        refund_trl.setHeaderView(new SinaRefreshView(this));
        refund_trl.setBottomView(loadingView);
        refundAdapter = new RefundAdapter(this, afterSalesList);
        refund_list.setAdapter(refundAdapter);
        refund_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                requestData(REFRESH_STATE);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestData(LOADMORE_STATE);
            }
        });
        // The first load runs without any refresh animation, so its response has nothing to
        // finish.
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

    public void requestData(final int requestState) {
        Map<String, Object> params = new HashMap<>();
        params.put("showCount", showCount);
        switch (requestState) {
            case INITDATA_STATE:
                currentPage = 1;
                params.put("currentPage", currentPage);
                break;
            case REFRESH_STATE:
                currentPage = 1;
                params.put("currentPage", currentPage);
                break;
            // Load-more asks for the next page without advancing currentPage. With currentPage 2
            // it requests 3, and currentPage becomes 3 only after the page is bound, so a failed
            // load-more asks for 3 again.
            case LOADMORE_STATE:
                params.put("currentPage", currentPage + 1);
                break;
        }
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v2/auth/order/myRefundList", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String json=JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(json)){
                    List<AfterSales> afterSales = (List<AfterSales>) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(json,"data"), "refundList"), new TypeToken<List<AfterSales>>(){}.getType());
                    // refund_validity sits beside refundList under "data", so one value is applied
                    // to every item in the page.
                    String refund_validity=(String) JsonUtil.fromJson(JsonUtil.getTargetString(JsonUtil.getTargetString(json,"data"), "refund_validity"), new TypeToken<String>(){}.getType());
                    switch (requestState) {
                        case INITDATA_STATE:
                            break;
                        case REFRESH_STATE:
                            refund_trl.finishRefreshing();
                            break;
                        case LOADMORE_STATE:
                            refund_trl.finishLoadmore();
                            break;
                    }
                    // A null list is skipped in every state. An empty list is still bound on
                    // initial load or refresh, which clears the screen, but is dropped on
                    // load-more so currentPage does not advance past the last real page.
                    if (afterSales!=null&&(afterSales.size()>0||requestState!=LOADMORE_STATE)){
                        for (AfterSales afterSales1:afterSales){
                            afterSales1.setRefund_validity(refund_validity);
                        }
                        bindData(requestState,afterSales);
                    }
                } else if (requestState == REFRESH_STATE) {
                    refund_trl.finishRefreshing();
                } else if (requestState == LOADMORE_STATE) {
                    refund_trl.finishLoadmore();
                }
            }
        });
    }

    public void bindData(int bindState, List<AfterSales> afterSales) {
        switch (bindState) {
            // Initial load and refresh both replace the whole list with page 1.
            case INITDATA_STATE:
                afterSalesList.clear();
                afterSalesList.addAll(afterSales);
                refundAdapter.setData(afterSalesList);
                break;
            case REFRESH_STATE:
                afterSalesList.clear();
                afterSalesList.addAll(afterSales);
                refundAdapter.setData(afterSalesList);
                break;
            case LOADMORE_STATE:
                // Example: with 5 items showing and currentPage 1, a load-more page of 5 makes
                // currentPage 2 and the list 10 items long.
                currentPage++;
                afterSalesList.addAll(afterSales);
                refundAdapter.setData(afterSalesList);
                break;
        }
    }
}
