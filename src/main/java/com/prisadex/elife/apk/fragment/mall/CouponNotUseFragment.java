/*
 * Lists coupons requested with type 0 in a pull-to-refresh list backed by
 * CouponListFragmentAdapter. The view setup attaches the header and footer, builds the adapter
 * over notUseList and fires the first load. A pull down refetches page 1, and a pull up fetches
 * currentPage plus one. Replies are decrypted, checked and parsed, then bindData either replaces
 * notUseList or appends to it, keeping currentPage in step with the pages actually shown.
 */
package com.prisadex.elife.apk.fragment.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.CouponListFragmentAdapter;
import com.prisadex.elife.apk.bean.CouponsBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待使用优惠券
 */
public class CouponNotUseFragment extends Fragment {

    private TwinklingRefreshLayout coupons_notuse_trl;
    private ListView coupons_notuse_list;
    private CouponListFragmentAdapter couponListAdapter;
    /**
     * Page size, sent with every request regardless of mode.
     */
    private int showCount = 5;
    /**
     * Reset to 1 by initial loads and refreshes. It is incremented only in bindData, after a
     * load-more brings back rows.
     */
    private int currentPage = 1;
    public static final int INITDATA_STATE = 0;
    public static final int LOADMORE_STATE = 1;
    public static final int REFRESH_STATE = 2;
    /**
     * The adapter is built over this exact list, which is mutated in place and handed to setData
     * after each change.
     */
    private List<CouponsBean> notUseList = new ArrayList<CouponsBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_not_use, container, false);
        iniView(view);
        return view;
    }

    private void iniView(View view) {
        coupons_notuse_trl = (TwinklingRefreshLayout) view.findViewById(R.id.coupons_notuse_trl);
        coupons_notuse_list = (ListView) view.findViewById(R.id.coupons_notuse_list);
        BallPulseView loadingView = new BallPulseView(getActivity());
        coupons_notuse_trl.setHeaderView(new SinaRefreshView(getActivity()));
        coupons_notuse_trl.setBottomView(loadingView);
        // This adapter receives only the context and the list, without a fragment reference.
        couponListAdapter = new CouponListFragmentAdapter(getActivity(), notUseList);
        coupons_notuse_list.setAdapter(couponListAdapter);
        coupons_notuse_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                requestData(REFRESH_STATE);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestData(LOADMORE_STATE);
            }
        });
        // Passing 0 selects INITDATA_STATE: page 1 is requested and no spinner is waiting to be
        // finished.
        requestData(0);
    }

    /**
     * The final requestState lets the reply callback use the mode the request was built with. An
     * unknown mode still posts, but without currentPage, and binds nothing.
     */
    public void requestData(final int requestState) {
        Map<String, Object> params = new HashMap<>();
        params.put("showCount", showCount);
        params.put("type", 0);
        switch (requestState) {
            case INITDATA_STATE:
                currentPage = 1;
                params.put("currentPage", currentPage);
                break;
            case LOADMORE_STATE:
                // the page counter only advances in bindData once the next page actually arrives
                params.put("currentPage", currentPage + 1);
                break;
            case REFRESH_STATE:
                currentPage = 1;
                params.put("currentPage", currentPage);
                break;
            default:
                break;
        }
        Xutils.getInstance().post(getActivity(), "http://203.0.113.10/mallserver/v1/auth/member/coup/list", RequestUtils.getParams(RequestUtils
                .getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    // The TypeToken subclass keeps the generic List<CouponsBean> type so Gson can
                    // build the element objects.
                    List<CouponsBean> temp = (List<CouponsBean>) JsonUtil.fromJson(JsonUtil.getTargetString(s, "data"),
                            new TypeToken<List<CouponsBean>>() {
                            }.getType());
                    // The pull spinner is stopped before binding, whether or not rows came back.
                    // The initial load has no spinner.
                    switch (requestState) {
                        case LOADMORE_STATE:
                            coupons_notuse_trl.finishLoadmore();
                            break;
                        case REFRESH_STATE:
                            coupons_notuse_trl.finishRefreshing();
                            break;
                        default:
                            break;
                    }
                    // An empty or null result leaves currentPage and the list unchanged for
                    // initial loads and load-more, so a later pull-up retries the same page. A
                    // refresh clears the list instead, because no rows on page 1 means no coupons.
                    if (temp != null && temp.size() > 0) {
                        bindData(requestState, temp);
                    } else {
                        switch (requestState) {
                            case REFRESH_STATE:
                                notUseList.clear();
                                couponListAdapter.setData(notUseList);
                                break;
                            default:
                                break;
                        }
                    }
                } else if (requestState == REFRESH_STATE) {
                    coupons_notuse_trl.finishRefreshing();
                } else if (requestState == LOADMORE_STATE) {
                    coupons_notuse_trl.finishLoadmore();
                }
            }
        });
    }

    /**
     * Reached from requestData only with a non-empty page. Load-more appends and bumps the page,
     * while the other two modes replace everything. For example, from page 1 with 5 rows, a
     * load-more of 3 rows gives page 2 and 8 rows.
     */
    public void bindData(int bindState, List<CouponsBean> temp) {
        switch (bindState) {
            case INITDATA_STATE:
                notUseList.clear();
                notUseList.addAll(temp);
                couponListAdapter.setData(notUseList);
                break;
            case LOADMORE_STATE:
                currentPage++;
                notUseList.addAll(temp);
                couponListAdapter.setData(notUseList);
                break;
            case REFRESH_STATE:
                notUseList.clear();
                notUseList.addAll(temp);
                couponListAdapter.setData(notUseList);
                break;
            default:
                break;
        }
    }


}
