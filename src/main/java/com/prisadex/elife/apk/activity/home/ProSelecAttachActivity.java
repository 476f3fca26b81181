/*
 * Lists paged CompanyTender entries for the current user's estate in a pull-to-refresh layout,
 * read from the reply's companyTenderExtendsList key. After binding, initView loads the saved
 * user, sets up the adapter and the refresh callbacks, and starts the first load. Refresh,
 * load-more and that first load all go through requestData, which stores the request kind in
 * request_state for onResponse to read. A row tap opens ProSelectAttDetailActivity with that row's
 * extend_vote_id.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.ProSelecAttAdapter;
import com.prisadex.elife.apk.bean.CompanyTender;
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

public class ProSelecAttachActivity extends BaseActivty implements Xutils.XCallBack{

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.pro_selec_att_lv)
    ListView proSelecAttLv;
    @BindView(R.id.pro_selec_att_trl)
    TwinklingRefreshLayout proSelecAttTrl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    //当前用户信息
    private RoleBean currentRoleBean;
    //每页展示条数
    private int showCount = 10;
    //当前页
    private int currentPage = 1;
    //接口请求状态
    private int request_state = 0; // 0:初始化 1：下拉 2：上拉
    //适配器
    private ProSelecAttAdapter mProSelecAttAdapter;
    //物业公司招聘列表
    private List<CompanyTender> companyTenderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this,false,true);
        setContentView(R.layout.activity_pro_selec_attach);
        // ButterKnife.bind must run after setContentView and before initView, which touches the
        // bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("物业公司选聘附签");
        //获取当前小区、角色信息
        currentRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""),new TypeToken<RoleBean>() {}.getType());

        //初始化适配器
        mProSelecAttAdapter = new ProSelecAttAdapter(this,companyTenderList);
        proSelecAttLv.setAdapter(mProSelecAttAdapter);
        proSelecAttLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // companyTenderList is the list last passed to the adapter, so position selects
                // the tapped row's extend_vote_id.
                startActivity(new Intent(ProSelecAttachActivity.this,ProSelectAttDetailActivity.class).putExtra("extend_vote_id",companyTenderList.get(position).getExtend_vote_id()));
            }
        });

        //设置主题
        BallPulseView footerView = new BallPulseView(this);
        proSelecAttTrl.setBottomView(footerView);
        SinaRefreshView headerView = new SinaRefreshView(this);
        proSelecAttTrl.setHeaderView(headerView);
        // Pull-down maps to refresh and pull-up maps to LoadMore, and both end in requestData.
        proSelecAttTrl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }
        });

        //请求数据
        requestData(0);

    }

    /*下拉刷新*/
    private void refresh(){
        // Going back to page 1 before the request makes a refresh replace everything with the
        // first page.
        currentPage = 1;
        requestData(1);
    }

    /*上拉加载*/
    private void LoadMore(){
        // The counter stays put here: the request asks for currentPage + 1, and onResponse bumps
        // currentPage only if that page has rows.
        requestData(2);
    }



    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResponse(String result) {
        // Only the decrypted text is parsed, and isCallBack separates success from an error reply
        // carrying errorMsg.
        String decrypt = JsonUtil.decrypt(result);
        if(JsonUtil.isCallBack(decrypt)){
            String data = JsonUtil.getTargetString(decrypt,"data");
            String companyTenderListStr = JsonUtil.getTargetString(data,"companyTenderExtendsList");
            List<CompanyTender> companyTenderListAma = (List<CompanyTender>) JsonUtil.fromJson(companyTenderListStr,new TypeToken<List<CompanyTender>>() {}.getType());
            switch (request_state){
                case 0:
                    // A null or empty list counts as no data here and shows the empty layout.
                    if(companyTenderListAma != null && companyTenderListAma.size() > 0){
                        // Reassigning the field and then calling setData keeps the click handler
                        // and the adapter on one list.
                        companyTenderList = companyTenderListAma;
                        mProSelecAttAdapter.setData(companyTenderList);
                        emptyLl.setVisibility(View.GONE);
                    }else {
                        // Neither empty branch in this class changes the refresh layout's
                        // visibility.
                        companyTenderList.clear();
                        mProSelecAttAdapter.setData(companyTenderList);
                        //数据为空显示空布局
                        emptyLl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // The old rows are cleared before the check, so an empty refresh reply keeps
                    // nothing from earlier pages.
                    companyTenderList.clear();
                    if(companyTenderListAma != null && companyTenderListAma.size() > 0){
                        companyTenderList = companyTenderListAma;
                        mProSelecAttAdapter.setData(companyTenderList);
                        emptyLl.setVisibility(View.GONE);
                    }else {
                        //数据为空显示空布局
                        emptyLl.setVisibility(View.VISIBLE);
                    }
                    // The refresh header stops in both branches.
                    proSelecAttTrl.finishRefreshing();
                    break;
                case 2:
                    if(companyTenderListAma != null && companyTenderListAma.size() > 0){
                        // Example: with currentPage 1, the request sent page 2. A non-empty reply
                        // sets currentPage to 2 and appends the rows. An empty reply keeps 1, so
                        // the next load-more asks for page 2 again.
                        currentPage++;
                        companyTenderList.addAll(companyTenderListAma);
                        mProSelecAttAdapter.setData(companyTenderList);
                    }
                    // The footer animation ends even for an empty page.
                    proSelecAttTrl.finishLoadmore();
                    break;
            }
        }else{
            // An error reply shows errorMsg and stops any running animation. The list and
            // currentPage stay as they were.
            Toast.makeText(ProSelecAttachActivity.this,JsonUtil.getTargetString(decrypt,"errorMsg"),Toast.LENGTH_SHORT).show();
            // State 0 has no running animation, so only refresh and load-more need stopping.
            if(request_state == 1){
                proSelecAttTrl.finishRefreshing();
            }else if(request_state == 2){
                proSelecAttTrl.finishLoadmore();
            }
        }
    }


    /**
     * 请求数据
     * */
    private void requestData(int type){
        // request_state must be set before the post, because the reply comes back through
        // onResponse with no other sign of which request it answers.
        request_state = type;
        Map<String,Object> maps = new HashMap<>();
        //当前页
        if(request_state == 2){
            // Load-more asks for one page past currentPage. The initial load and a refresh send
            // currentPage itself, which refresh has just reset to 1.
            maps.put("currentPage",currentPage+1);
        }else {
            maps.put("currentPage",currentPage);
        }
        //每页展示条数
        maps.put("showCount",showCount);
        //小区id
        maps.put("house_estate_id",currentRoleBean.getHouse_estate_id());
        // The estate id comes from currentRoleBean, which initView reads from the saved curentUser
        // preference before the first request. showCount is 10 in every request.
        Xutils.getInstance().post(this, Constant.ExtendsCompanyTenderList, RequestUtils.getParams(RequestUtils.getRequestHeader(maps)),false,this);
    }

}
