/*
 * Shows a pull-to-refresh, load-more list of FealBuyer entries fetched from the server, and opens
 * FealDetalsActivity for a tapped entry. initView sets up the refresh layout and adapter, then
 * issues the first request. requestData posts the page number and page size, decrypts and parses
 * the reply, stops the spinner for that request kind, and hands any nonempty page to bindData.
 * fealBuyerList is one list object shared with the adapter, and currentPage records the last page
 * actually shown.
 */
package com.prisadex.elife.apk.activity.serve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.FealBuyerAdapter;
import com.prisadex.elife.apk.bean.FealBuyer;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FealBuyerActivity extends BaseActivty {

    @BindView(R.id.back_ll)
    LinearLayout back_ll;

    @BindView(R.id.title_tex)
    TextView title_tex;

    @BindView(R.id.buyer_trl)
    TwinklingRefreshLayout buyer_trl;

    @BindView(R.id.buyer_list)
    ListView buyer_list;

    /**
     * Backing list given to the adapter. bindData changes this same instance in place, so ListView
     * positions index straight into it.
     */
    private List<FealBuyer> fealBuyerList = new ArrayList<>();
    private FealBuyerAdapter fealBuyerAdapter;

    /**
     * Request kinds carried through requestData into its callback and into bindData. The initial
     * load and refresh replace the list; load-more appends to it.
     */
    public static final int INITDATA_STATE = 0;

    public static final int LOADMORE_STATE = 1;

    public static final int REFRESH_STATE = 2;

    /**
     * Page size sent as showCount. currentPage starts at 1, and both the initial load and refresh
     * set it back to 1.
     */
    private int showCount = 8;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feal_buyer);
        // Views must be bound before initView runs, because initView uses title_tex, buyer_trl and
        // buyer_list.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        title_tex.setText("跳蚤消息");
        BallPulseView ballPulseView = new BallPulseView(this);
        buyer_trl.setHeaderView(new SinaRefreshView(this));
        buyer_trl.setBottomView(ballPulseView);
        // The adapter receives the list object that bindData fills later, so the screen is empty
        // until the first successful response.
        fealBuyerAdapter = new FealBuyerAdapter(this, fealBuyerList);
        buyer_list.setAdapter(fealBuyerAdapter);
        buyer_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //刷新数据
                requestData(REFRESH_STATE);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestData(LOADMORE_STATE);
            }
        });
        // The first page is requested once at startup with no spinner running, so its response has
        // no spinner to stop.
        requestData(INITDATA_STATE);
    }

    @OnItemClick(R.id.buyer_list)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter is bound to fealBuyerList, so position maps one-to-one onto it. The entry's
        // topic id goes to the detail screen under the key feal_id.
        startActivity(new Intent(FealBuyerActivity.this, FealDetalsActivity.class).putExtra("feal_id", fealBuyerList.get(position).getTopic_id()));
    }

    @OnClick(R.id.back_ll)
    public void onClick(View v) {
        // Only back_ll is bound to this handler, and it closes the screen.
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;

            default:
                break;
        }
    }

    public void requestData(final int requestState) {
        Map<String, Object> allParams = new HashMap<>();
        allParams.put("showCount", showCount);
        switch (requestState) {
            // With currentPage at 1, a load-more asks for page 2 and leaves currentPage at 1. A
            // failed or empty reply keeps it at 1, so the next pull asks for page 2 again.
            case LOADMORE_STATE:
                // the page counter only advances once the next page has actually arrived
                allParams.put("currentPage", currentPage + 1);
                break;
            case REFRESH_STATE:
                // Refresh and the initial load both reset to page 1 before sending, so a later
                // load-more starts again from page 2.
                currentPage = 1;
                allParams.put("currentPage", currentPage);
                break;
            case INITDATA_STATE:
                currentPage = 1;
                allParams.put("currentPage", currentPage);
                break;
            default:
                break;
        }
        Xutils.getInstance().post(this, Constant.FLEA_LEMSG, RequestUtils.getParams(RequestUtils.getRequestHeader(allParams)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The body is decrypted first, and every later check reads the decrypted text.
                String decrypt = JsonUtil.decrypt(result);
                // Only a response that passes isCallBack is bound; a failure still stops the
                // refresh or load-more animation that started it.
                if (JsonUtil.isCallBack(decrypt)) {
                    String targetString = JsonUtil.getTargetString(decrypt, "data");
                    // TypeToken keeps the generic element type, so Gson parses the data field as a
                    // list of FealBuyer and not as untyped maps.
                    Type type = new TypeToken<List<FealBuyer>>() {
                    }.getType();
                    List<FealBuyer> data = (List<FealBuyer>) JsonUtil.fromJson(targetString, type);
                    // Spinners stop before binding, and they stop even when the parsed list is
                    // null or empty.
                    switch (requestState) {
                        case INITDATA_STATE:

                            break;
                        case LOADMORE_STATE:
                            buyer_trl.finishLoadmore();
                            break;
                        case REFRESH_STATE:
                            buyer_trl.finishRefreshing();
                            break;
                        default:
                            break;
                    }
                    // A null or empty page changes nothing, so the current list and currentPage
                    // are both kept.
                    if (data != null && data.size() > 0) {
                        bindData(requestState, data);
                    }
                } else if (requestState == REFRESH_STATE) {
                    buyer_trl.finishRefreshing();
                } else if (requestState == LOADMORE_STATE) {
                    buyer_trl.finishLoadmore();
                }
            }
        });
    }

    /**
     * Writes a nonempty page into fealBuyerList and passes that same list back to the adapter.
     */
    public void bindData(int requestState, List<FealBuyer> data) {

        switch (requestState) {
            // Initial load and refresh replace the whole list; for example, eight old rows become
            // the eight rows of page 1.
            case INITDATA_STATE:
                fealBuyerList.clear();
                fealBuyerList.addAll(data);
                fealBuyerAdapter.setData(fealBuyerList);
                break;
            case REFRESH_STATE:
                fealBuyerList.clear();
                fealBuyerList.addAll(data);
                fealBuyerAdapter.setData(fealBuyerList);
                break;
            case LOADMORE_STATE:
                // The page count advances only here, after a page has arrived. With showCount 8
                // and currentPage 1, the eight rows of page 2 make the list sixteen long and set
                // currentPage to 2.
                currentPage = currentPage + 1;
                fealBuyerList.addAll(data);
                fealBuyerAdapter.setData(fealBuyerList);
            default:
                break;
        }

    }


}
