/*
 * Shows a paged list of CompanyTender entries for the current user's room inside a pull-to-refresh
 * layout. initView loads the saved user, wires the adapter and the refresh callbacks, and starts
 * the first load. The initial load, pull-down refresh and pull-up load all go through requestData,
 * which records the request kind in request_state. onResponse reads request_state to decide
 * whether to replace or append rows and which animation to stop. Tapping a row opens
 * ProSelectDetailActivity with that row's tender_id.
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
import com.prisadex.elife.apk.adapter.ProSelecAdapter;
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

public class ProSelecActivity extends BaseActivty implements Xutils.XCallBack{

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.pro_selec_lv)
    ListView proSelecLv;
    @BindView(R.id.pro_selec_trl)
    TwinklingRefreshLayout proSelecTrl;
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
    private ProSelecAdapter mProSelecAdapter;
    //物业公司招聘列表
    private List<CompanyTender> companyTenderList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this,false,true);
        setContentView(R.layout.activity_pro_selec);
        // Binding has to follow setContentView so the layout views exist, and it must come before
        // initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("物业公司选聘");

        //获取当前小区、角色信息
        currentRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""),new TypeToken<RoleBean>() {}.getType());

        //初始化适配器
        mProSelecAdapter = new ProSelecAdapter(this,companyTenderList);
        proSelecLv.setAdapter(mProSelecAdapter);
        proSelecLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes companyTenderList, which onResponse keeps equal to the list
                // last handed to the adapter, so the extra carries the tapped row's tender_id.
                startActivity(new Intent(ProSelecActivity.this,ProSelectDetailActivity.class).putExtra("tender_id",companyTenderList.get(position).getTender_id()));
            }
        });

        //设置主题
        BallPulseView footerView = new BallPulseView(this);
        proSelecTrl.setBottomView(footerView);
        SinaRefreshView headerView = new SinaRefreshView(this);
        proSelecTrl.setHeaderView(headerView);
        proSelecTrl.setOnRefreshListener(new RefreshListenerAdapter() {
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
        // Resetting to 1 before the request makes a refresh ask for the first page again, whatever
        // page load-more had reached.
        currentPage = 1;
        requestData(1);
    }

    /*上拉加载*/
    private void LoadMore(){
        // currentPage is not changed here: requestData sends currentPage + 1, and onResponse
        // advances the counter only when that page comes back with rows.
        requestData(2);
    }


    /**
     * 请求数据
     * */
    private void requestData(int type){
        // The kind is stored in a field because onResponse gets only the reply text. room_id comes
        // from currentRoleBean, which initView fills before the first call. Example: with
        // currentPage 1, a load-more sends page 2, while a refresh or the initial load sends 1.
        request_state = type;
        Map<String,Object> maps = new HashMap<>();
        //当前页
        if(request_state == 2){
            maps.put("currentPage",currentPage+1);
        }else {
            maps.put("currentPage",currentPage);
        }
        //每页展示条数
        maps.put("showCount",showCount);
        //房间id
        maps.put("room_id",currentRoleBean.getRoom_id());
        Xutils.getInstance().post(this, Constant.CompanyTenderList, RequestUtils.getParams(RequestUtils.getRequestHeader(maps)),false,this);
    }


    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onResponse(String result) {
        // The reply is decrypted before anything is read, and isCallBack on the decrypted text
        // picks the success branch or the errorMsg branch.
        String decrypt = JsonUtil.decrypt(result);
        if(JsonUtil.isCallBack(decrypt)){
            String data = JsonUtil.getTargetString(decrypt,"data");
            String companyTenderListStr = JsonUtil.getTargetString(data,"companyTenderList");
            // The rows sit under data.companyTenderList, and the branches below treat a null list
            // the same as an empty one.
            List<CompanyTender> companyTenderListAma = (List<CompanyTender>) JsonUtil.fromJson(companyTenderListStr,new TypeToken<List<CompanyTender>>() {}.getType());
            switch (request_state){
                case 0:
                    if(companyTenderListAma != null && companyTenderListAma.size() > 0){
                        // The field is pointed at the new list and then handed to the adapter, so
                        // the click handler and the adapter index the same rows.
                        companyTenderList = companyTenderListAma;
                        mProSelecAdapter.setData(companyTenderList);
                        emptyLl.setVisibility(View.GONE);
                    }else {
                        companyTenderList.clear();
                        mProSelecAdapter.setData(companyTenderList);
                        //数据为空显示空布局
                        emptyLl.setVisibility(View.VISIBLE);
                        // The refresh layout stays visible so a pull-down refresh can still run.
                        proSelecTrl.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // Clearing first means an empty refresh reply keeps no rows from earlier
                    // pages.
                    companyTenderList.clear();
                    if(companyTenderListAma != null && companyTenderListAma.size() > 0){
                        companyTenderList = companyTenderListAma;
                        emptyLl.setVisibility(View.GONE);
                        proSelecTrl.setVisibility(View.VISIBLE);
                        mProSelecAdapter.setData(companyTenderList);
                    }else {
                        //数据为空显示空布局
                        emptyLl.setVisibility(View.VISIBLE);
                        proSelecTrl.setVisibility(View.VISIBLE);
                    }
                    // The refresh header stops whether or not rows came back.
                    proSelecTrl.finishRefreshing();
                    break;
                case 2:
                    if(companyTenderListAma != null && companyTenderListAma.size() > 0){
                        // The page counter moves only when rows arrive. From currentPage 2, a
                        // reply with rows makes it 3. An empty reply leaves it at 2, so the next
                        // load-more again asks for page 3.
                        currentPage++;
                        companyTenderList.addAll(companyTenderListAma);
                        mProSelecAdapter.setData(companyTenderList);
                    }
                    // This runs for an empty page too, so the footer animation still ends.
                    proSelecTrl.finishLoadmore();
                    break;
            }
        }else{
            // An error reply shows errorMsg and stops any refresh or load animation. The list and
            // currentPage stay as they were.
            Toast.makeText(ProSelecActivity.this,JsonUtil.getTargetString(decrypt,"errorMsg"),Toast.LENGTH_SHORT).show();
            // The initial load (state 0) started no animation, so only states 1 and 2 have one to
            // stop.
            if(request_state == 1){
                proSelecTrl.finishRefreshing();
            }else if(request_state == 2){
                proSelecTrl.finishLoadmore();
            }
        }
    }
}
