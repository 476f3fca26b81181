/*
 * Shows a paged list of pushed news items with pull-to-refresh and load-more. requestData posts a
 * page request to Constant.news through Xutils with this activity as the callback, and records in
 * request_state whether it is the first load, a refresh or a load-more. onResponse decrypts the
 * reply and uses that state to replace or extend newInfos and to stop the matching refresh
 * animation. currentPage holds the last page shown, and tapping an item opens WaiLianActivity with
 * its title and view URL.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.prisadex.elife.apk.adapter.NewsItemAdapter;
import com.prisadex.elife.apk.bean.NewInfo;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsListActivity extends BaseActivty implements Xutils.XCallBack {


    @BindView(R.id.c_head_layout_left_ll_back1)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.news_list)
    ListView newsList;
    @BindView(R.id.news_list_trl)
    TwinklingRefreshLayout newsListTrl;
    /**
     * Page size sent with every request as showCount.
     */
    private int showCount = 10;
    /**
     * Pages start at 1. Load-more asks for currentPage + 1 and only advances this field after a
     * non-empty page arrives.
     */
    private int currentPage = 1;//当前页数
    /**
     * Only one mode is tracked, so each response is handled according to whichever requestData
     * call ran last.
     */
    private int request_state = 0;//0首次，1刷新，2加载更多
    private List<NewInfo> newInfos = new ArrayList<NewInfo>();
    private NewsItemAdapter newsItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("消息推送列表");
        BallPulseView ballPulseView = new BallPulseView(this);
        newsListTrl.setBottomView(ballPulseView);

        SinaRefreshView refreshView = new SinaRefreshView(this);
        newsListTrl.setHeaderView(refreshView);

        newsListTrl.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }
        });

        String activity_title = getIntent().getStringExtra("title");
        String h5_url = getIntent().getStringExtra("h5_url");
        newsItemAdapter = new NewsItemAdapter(newInfos,this);
        newsList.setAdapter(newsItemAdapter);
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes newInfos directly, which matches the adapter rows because
                // every update passes newInfos to setData.
                startActivity(new Intent(NewsListActivity.this,WaiLianActivity.class)
                        .putExtra("title",newInfos.get(position).getTitle())
                        .putExtra("url",newInfos.get(position).getView_url()));
            }
        });
        // The first load uses mode 0 with currentPage 1 and has no refresh animation to finish.
        requestData(0);
    }

    private void refresh() {
        //下拉刷新
        currentPage= 1;
        requestData(1);
    }


    private void LoadMore() {
        //加载更多
        requestData(2);
    }


    @OnClick(R.id.c_head_layout_left_ll_back1)
    public void onViewClicked() {
        finish();
    }

    public void requestData(int type){
        request_state = type;
        Map<String, Object> map = new HashMap<String, Object>();
        // Example: with currentPage 2, load-more sends 3, while a refresh or the first load sends
        // the stored value.
        if(type == 2){
            map.put("currentPage", currentPage + 1);//当前页数
        }else{
            map.put("currentPage", currentPage);
        }
        map.put("showCount", showCount);//每页显示条目数

        // The parameter map is wrapped by the RequestUtils helpers before posting, and the reply
        // arrives in onResponse.
        Xutils.getInstance().post(NewsListActivity.this, Constant.news, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, this);
    }

    @Override
    public void onResponse(String s) {
        String decrypt = JsonUtil.decrypt(s);
        if (JsonUtil.isCallBack(decrypt)) {

            String data = JsonUtil.getTargetString(decrypt, "data");
            // A null list, from missing or unparsable data, is handled separately in each mode
            // below.
            List<NewInfo> newInfo = JsonUtil.fromJson(data, new TypeToken<List<NewInfo>>() {}.getType());
            switch (request_state) {
                case 0://初次进入activity
                    if (newInfo != null) {
                        // The parsed list replaces newInfos itself, so later load-more pages are
                        // appended to this list.
                        newInfos = newInfo;
                        newsItemAdapter.setData(newInfos);
                    }else{
                        newInfos.clear();
                        newsItemAdapter.setData(newInfos);
                    }
                    break;
                case 1:
                    //下拉刷新
                    newInfos.clear();
                    if(newInfo != null){
                        newInfos = newInfo;
                        newsItemAdapter.setData(newInfos);
                    }
                    newsListTrl.finishRefreshing();
                    break;
                case 2:
                    //加载更多
                    if(newInfo != null && newInfo.size()>0){
                        currentPage++;
                        newInfos.addAll(newInfo);
                        newsItemAdapter.setData(newInfos);

                    }
                    newsListTrl.finishLoadmore();
                    break;
            }
        } else {
            // On an error reply, the message under errorMsg is shown and any running refresh or
            // load-more animation is stopped. Mode 0 has no animation to stop.
            String errorMessage = JsonUtil.getTargetString(decrypt, "errorMsg");
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            if (request_state == 1) {
                newsListTrl.finishRefreshing();
            } else if (request_state == 2) {
                newsListTrl.finishLoadmore();
            }
        }
    }
}
