/*
 * Builds the app's home screen: a rotating ad banner, one headline news card, a grid of feature
 * tiles and a short list of recommended flea-market items. The three network loads run as a chain.
 * getBannerData's response arrives in this fragment's onResponse, which calls getNews, whose
 * callback calls getFealRecom. showRoleInfo commits a loginState of 0, 1 or 2 to shared
 * preferences, and the role label and tile click handlers read it back to decide what a tap opens.
 * Tiles are built from type codes by createLinearlayout, and a user's chosen set returns from
 * MoreRecommendedActivity through onActivityResult.
 */
package com.prisadex.elife.apk.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.LoginActivity;
import com.prisadex.elife.apk.activity.MainActivity;
import com.prisadex.elife.apk.activity.RoleListActivity;
import com.prisadex.elife.apk.activity.home.BaoFixActivity;
import com.prisadex.elife.apk.activity.home.FangKeActivity;
import com.prisadex.elife.apk.activity.home.KarmaVoteListActivity;
import com.prisadex.elife.apk.activity.home.MaintenanceFundsActivity;
import com.prisadex.elife.apk.activity.home.MoreRecommendedActivity;
import com.prisadex.elife.apk.activity.home.MyHouseActivity;
import com.prisadex.elife.apk.activity.home.NewMoveCarActivity;
import com.prisadex.elife.apk.activity.home.NewsListActivity;
import com.prisadex.elife.apk.activity.home.OftenNumActivity;
import com.prisadex.elife.apk.activity.home.OnLineActivity;
import com.prisadex.elife.apk.activity.home.OtherVoteListActivity;
import com.prisadex.elife.apk.activity.home.PayPropertyActivit;
import com.prisadex.elife.apk.activity.home.ProSelecActivity;
import com.prisadex.elife.apk.activity.home.ProSelecAttachActivity;
import com.prisadex.elife.apk.activity.home.SatisfiedActivity;
import com.prisadex.elife.apk.activity.home.SecondTraceActivity;
import com.prisadex.elife.apk.activity.home.WaiLianActivity;
import com.prisadex.elife.apk.activity.home.XiaoQuActivity;
import com.prisadex.elife.apk.activity.home.XiaoQuInfoActivity;
import com.prisadex.elife.apk.activity.serve.FealDetalsActivity;
import com.prisadex.elife.apk.adapter.FealItemAdapter;
import com.prisadex.elife.apk.adapter.FunctionAdaper;
import com.prisadex.elife.apk.bean.Adver;
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.bean.Message;
import com.prisadex.elife.apk.bean.NewInfo;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.GlideImageLoader;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.CustomLinearlayout;
import com.prisadex.elife.apk.widget.ItemListView;
import com.prisadex.elife.apk.widget.MixtureTextView;
import com.prisadex.elife.apk.widget.MyGridView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the Xutils callback for the banner request only; the news and flea requests use
 * anonymous callbacks, so each response lands in its own handler.
 */
public class HomeFragment extends Fragment implements Xutils.XCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Banner banner;
    private List<String> images = new ArrayList<>();
    private LinearLayout infoMsg_ll;
    private MixtureTextView msgTitleMTV;
    private TextView diffTime_tex;
    private TextView fromTex;
    private LinearLayout checkMore_ll;
    private LinearLayout currenRole_ll;
    private TextView currenRole_tex;
    private MyGridView function_igv;
    private List<Message> infoLists = new ArrayList<>();
    private TwinklingRefreshLayout homeRefresh;
    private ItemListView recom_flea_list;

    /**
     * Mirrors the data last given to fealItemAdapter, so the list click handler can look up the
     * tapped item's id by row index.
     */
    private List<FealBean> fealBeanList = new ArrayList<>();
    private ScrollView homeSv;
    private ImageView newsImag;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Tiles shown in the function grid, in display order. The grid click handler indexes into this
     * field at click time, so any replacement must be paired with functionAdaper.setData to keep
     * positions aligned.
     */
    private List<CustomLinearlayout> customLinearlayoutList;
    /**
     * Copied from preferences in showRoleInfo; a true value leads to loginState 2 and a parsed
     * roleBean.
     */
    private boolean isNotRole;
    /**
     * Set only by showRoleInfo when logged in with the 'isNotRole' flag true, and otherwise left
     * as it was; goToOther and the per-role tile list in initView read it.
     */
    private RoleBean roleBean;
    private FunctionAdaper functionAdaper;
    /**
     * Parsed from the index response; banner positions equal indexes here because bindAdData adds
     * one image per entry in order.
     */
    private List<Adver> banners;
    public MainActivity activity;
    private FealItemAdapter fealItemAdapter;
    private List<NewInfo> newInfoList;

    /**
     * All view setup, and the start of the load chain, happens in initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        return view;
    }

    /**
     * Derives loginState from two preference flags and shows the matching label. It stores 0 when
     * 'islogin' is false, 1 when logged in with 'isNotRole' false, and 2 when both are true.
     * commit writes synchronously, so click handlers that read 'loginState' afterwards see the new
     * value. In state 2 the stored 'curentUser' JSON is parsed into roleBean, and its house estate
     * name becomes the label.
     */
    private void showRoleInfo() {
        boolean b = MyApplication.getInstance().sp.getBoolean("islogin", false);
        if (b) {
            isNotRole = MyApplication.getInstance().sp.getBoolean("isNotRole", false);
            if (isNotRole) {
                MyApplication.sp.edit().putInt("loginState", 2).commit();
                roleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
                }.getType());
                currenRole_tex.setText(roleBean.getHouse_estate_name());
            } else {
                MyApplication.sp.edit().putInt("loginState", 1).commit();
                currenRole_tex.setText("游客");
            }
        } else {
            MyApplication.sp.edit().putInt("loginState", 0).commit();
            currenRole_tex.setText("请登录");
        }
    }

    /**
     * Runs on both hide and show, so the role label is refreshed whenever this fragment is
     * switched back into view after a login or role change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        showRoleInfo();
    }



    /**
     * Icon resource ids for the function tiles, used by the default tile list in initView and by
     * createLinearlayout.
     */
    int tuijian = R.mipmap.tuijian;
    int tuotiao = R.mipmap.tuotiao;
    int huodong = R.mipmap.huodong;
    int baoxiu = R.mipmap.baoxiu;
    int weixiu = R.mipmap.weixiu;
    int fangke = R.mipmap.fangke;
    int xiaoqu = R.mipmap.xiaoqu;
    int dianhua = R.mipmap.dianhua;
    int fangwu = R.mipmap.fangwu;
    int second = R.mipmap.second;

    int car = R.mipmap.car;
    int shop = R.mipmap.shop;
    int karma = R.mipmap.karma;
    int other_voting = R.mipmap.other_voting;
    int online = R.mipmap.online;
    int satisfied = R.mipmap.satisfied;
    int select_engage = R.mipmap.select_engage;

    /**
     * Request code 2222 comes from the 'more' tile (type "4") opening MoreRecommendedActivity, and
     * 2233 comes from the role label opening RoleListActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not RESULT_OK or carries no data leaves the tiles unchanged.
        if (requestCode == 2222 && resultCode == Activity.RESULT_OK && null != data) {
            List<String> listtype = data.getStringArrayListExtra("listtype");
            List<CustomLinearlayout> linearlayoutList = new ArrayList<>();
            // An empty selection also keeps the current tiles. Otherwise "4" is appended so the
            // 'more' tile stays last, since getCrrentListType strips it before sending. For
            // example, a result of ["8","13"] becomes tiles 8, 13, 4.
            if (listtype.size() > 0) {
                listtype.add("4");
                for (String type : listtype) {
                    linearlayoutList.add(createLinearlayout(type));
                }
                customLinearlayoutList = linearlayoutList;
                functionAdaper.setData(customLinearlayoutList);
            }
        } else if (requestCode == 2233) {
            if (roleBean != null) {
                showRoleInfo();
            }
        }
    }

    /**
     * Third step of the load chain: requests page one with three flea items. An empty or
     * unsuccessful response leaves the previous list and adapter data in place. A non-empty one
     * replaces both together, so row indexes in the click handler stay aligned.
     */
    private void getFealRecom() {
        Map<String, Object> params = new HashMap<>();
        params.put("showCount", 3);
        params.put("currentPage", 1);
        Xutils.getInstance().post(getContext(), Constant.FLEA_NEWLIST, RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    List<FealBean> fealBeans = (List<FealBean>) JsonUtil.fromJson(JsonUtil.getTargetString(decrypt, "data"), new TypeToken<List<FealBean>>() {
                    }.getType());
                    if (fealBeans != null && fealBeans.size() > 0) {
                        fealBeanList = fealBeans;
                        fealItemAdapter.setData(fealBeans);
                    }
                }
            }
        });
    }

    /**
     * Callback for getBannerData. The ad list is read from data.homelist and bound to the banner;
     * on an error response the server's errorMsg is toasted instead. getNews runs in both cases,
     * so the rest of the page still loads when the banner call fails.
     */
    @Override
    public void onResponse(String result) {
        String decrypt = JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(decrypt)) {
            String data = JsonUtil.getTargetString(decrypt, "data");
            String bar = JsonUtil.getTargetString(data, "homelist");
            banners = (List<Adver>) JsonUtil.fromJson(bar, new TypeToken<List<Adver>>() {
            }.getType());
            bindAdData();
        } else {
            Toast.makeText(getActivity(), JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
        getNews();

    }

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Second step of the chain: asks for one item on page one, used as the headline card. The item
     * is bound only when it exists and has a non-null source; otherwise the card is just made
     * visible. getFealRecom is called after any response, successful or not.
     */
    public void getNews(){
        Map<String, Object> parems = new HashMap<>();
        parems.put("showCount", 1);
        parems.put("currentPage", 1);
        Xutils.getInstance().post(getContext(), Constant.news, RequestUtils.getParams(RequestUtils.getRequestHeader(parems)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    newInfoList = (List<NewInfo>) JsonUtil.fromJson(JsonUtil.getTargetString(decrypt, "data"), new TypeToken<List<NewInfo>>() {
                    }.getType());
                    if (newInfoList != null && newInfoList.size() > 0&&newInfoList.get(0).getSource()!=null) {
                        bindNews(newInfoList.get(0));
                    }else {
                        infoMsg_ll.setVisibility(View.VISIBLE);
                    }
                }
                getFealRecom();
            }
        });
    }

    /**
     * Fills the news card from one item: title, source, thumbnail, and the elapsed time from its
     * creation date to now followed by the '前' suffix.
     */
    public void bindNews(NewInfo newInfo) {
        msgTitleMTV.setText(newInfo.getTitle());
        diffTime_tex.setText(Utils.getDisTime(newInfo.getCreate_date(), Utils.changeDateStamp3(System.currentTimeMillis())) + "前");
        fromTex.setText(newInfo.getSource());
        // The corner radius is given in pixels, while the 95 x 66 dp target size is converted to
        // pixels for the screen density. The image URL is the picture server base followed by the
        // item's head_img path.
        RoundedCorners roundingParams = new RoundedCorners(10);
        RequestOptions options = new RequestOptions()
                .transform(roundingParams)
                .override(DisplayUtil.dip2px(getActivity(), 95), DisplayUtil.dip2px(getActivity(), 66)).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(getActivity()).load(BaseUrl.getPictureServer()+newInfo.getHead_img()).apply(options).into(newsImag);
    }

    /**
     * onResume and onPause report page start and end under the same name, so each visible period
     * is counted as one page view.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity"); //统计页面
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }


    /**
     * Rebuilds the image list from scratch, so repeated refreshes don't append duplicates; a null
     * ad list leaves the banner with no images.
     */
    public void bindAdData() {
        //设置图片集合
        images.clear();
        if (banners != null) {
            for (Adver adver : banners) {
                images.add(adver.getAd_pic_url());
            }
        }
        banner.setImages(images);
        banner.start();
    }

    /**
     * Finds the views, wires every click handler, starts the load chain and builds the function
     * grid. showRoleInfo must run before the tile list is built, because it sets roleBean, which
     * selects the per-role saved tiles.
     */
    public void initView(View view) {
        currenRole_ll = (LinearLayout) view.findViewById(R.id.currenRole_ll);
        currenRole_tex = (TextView) view.findViewById(R.id.currenRole_tex);
        currenRole_tex.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        function_igv = (MyGridView) view.findViewById(R.id.function_igv);
        // A transparent selector removes the grid's default pressed highlight on tiles.
        function_igv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        banner = (Banner) view.findViewById(R.id.banner);
        infoMsg_ll = (LinearLayout) view.findViewById(R.id.infoMsg_ll);
        msgTitleMTV = (MixtureTextView) view.findViewById(R.id.msgTitleMTV);
        diffTime_tex = (TextView) view.findViewById(R.id.diffTime_tex);
        fromTex = (TextView) view.findViewById(R.id.fromTex);
        checkMore_ll = (LinearLayout) view.findViewById(R.id.checkMore_ll);
        recom_flea_list = (ItemListView) view.findViewById(R.id.recom_flea_list);
        newsImag = (ImageView) view.findViewById(R.id.newsImag);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // 设置切换动画
        banner.setBannerAnimation(Transformer.Default);
        homeRefresh = (TwinklingRefreshLayout) view.findViewById(R.id.homeRefresh);
        homeSv = (ScrollView) view.findViewById(R.id.home_sv);
        checkMore_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), NewsListActivity.class));
            }
        });
        showRoleInfo();
        msgTitleMTV.setTextColor(Color.parseColor("#252525"));
        msgTitleMTV.setTextSize(DensityUtil.dip2px(getActivity(), 15));
        homeRefresh.setHeaderView(new SinaRefreshView(getActivity()));
        // Pull-to-refresh restarts the whole chain from the banner request; finishRefreshing is
        // called right after the request is issued.
        homeRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getBannerData();
                refreshLayout.finishRefreshing();
            }

        });
        // Opens the headline's view_url in WaiLianActivity; does nothing until getNews has stored
        // a non-empty list.
        infoMsg_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newInfoList != null && newInfoList.size() > 0) {
                    startActivity(new Intent(getActivity(), WaiLianActivity.class).putExtra("url",newInfoList.get(0).getView_url()));
                }
            }
        });
        // Taps on the role label follow loginState. 0 opens login, and 2 opens the role list with
        // request code 2233. 1 or any other value shows the visitor toast, because default falls
        // through into case 1.
        currenRole_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int loginState = MyApplication.sp.getInt("loginState", 0);
                switch (loginState) {
                    case 0:
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                        break;
                    default:
                    case 1:
                        Toast.makeText(getActivity(), "你当前是游客,没有其他角色！", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        startActivityForResult(new Intent(getActivity(), RoleListActivity.class), 2233);
                        break;
                }
            }
        });
        new SinaRefreshView(getActivity());
        // 设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        // 设置切换时间间隔
        banner.setDelayTime(4000);
        // 设置指示器的位置，小点的位置
        banner.setIndicatorGravity(6);
        // Ads with ad_type 2 act on the host MainActivity by target: "2" calls changeFeal, "1"
        // calls changeMall, and any other target does nothing. Every other ad type opens its h5
        // url, with its title, in WaiLianActivity.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Adver adver = banners.get(position);
                if (adver.getAd_type() == 2) {
                    if (adver.getTarget().equals("2")) {
                        MainActivity activity = (MainActivity) getActivity();
                        activity.changeFeal();
                    }
                    if (adver.getTarget().equals("1")) {
                        MainActivity activity = (MainActivity) getActivity();
                        activity.changeMall();
                    }
                } else {
                    startActivity(new Intent(getActivity(), WaiLianActivity.class).putExtra("url", banners.get(position).getAd_h5_url()).putExtra("title", banners.get(position).getAd_title()));
                }
            }
        });
        // Row i maps to fealBeanList.get(i) because getFealRecom replaces the list and the adapter
        // data together.
        recom_flea_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(getActivity(), FealDetalsActivity.class).putExtra("feal_id", fealBeanList.get(i).getId()));
            }
        });
        // Starts the load chain before the grid is built; the responses only touch the banner,
        // news card and flea list.
        getBannerData();
        // Default twelve tiles, used when no role is loaded; their order matches getAllListType.
        customLinearlayoutList = new ArrayList<>();
        CustomLinearlayout linearlayout1 = new CustomLinearlayout(getActivity(), baoxiu, "物业报修", "8");
        CustomLinearlayout linearlayout2 = new CustomLinearlayout(getActivity(), fangke, "访客通行", "12");
        CustomLinearlayout linearlayout3 = new CustomLinearlayout(getActivity(), R.mipmap.wuyefei, "物业缴费", "13");
        CustomLinearlayout linearlayout4 = new CustomLinearlayout(getActivity(), car, "扫码挪车", "23");
        CustomLinearlayout linearlayout5 = new CustomLinearlayout(getActivity(), weixiu, "维修资金", "9");
        CustomLinearlayout linearlayout6 = new CustomLinearlayout(getActivity(), online, "专家在线", "29");
        CustomLinearlayout linearlayout7 = new CustomLinearlayout(getActivity(), satisfied, "满意度调查", "27");
        CustomLinearlayout linearlayout8 = new CustomLinearlayout(getActivity(), karma, "业委会选举", "25");
        CustomLinearlayout linearlayout9 = new CustomLinearlayout(getActivity(), second, "二手房", "30");
        CustomLinearlayout linearlayout10 = new CustomLinearlayout(getActivity(), other_voting, "其他投票", "26");
        CustomLinearlayout linearlayout11 = new CustomLinearlayout(getActivity(), select_engage, "物业选聘", "28");
        CustomLinearlayout linearlayout12 = new CustomLinearlayout(getActivity(), tuijian, "更多推荐", "4");
        customLinearlayoutList.add(linearlayout1);
        customLinearlayoutList.add(linearlayout2);
        customLinearlayoutList.add(linearlayout3);
        customLinearlayoutList.add(linearlayout4);
        customLinearlayoutList.add(linearlayout5);
        customLinearlayoutList.add(linearlayout6);
        customLinearlayoutList.add(linearlayout7);
        customLinearlayoutList.add(linearlayout8);
        customLinearlayoutList.add(linearlayout9);
        customLinearlayoutList.add(linearlayout10);
        customLinearlayoutList.add(linearlayout11);
        customLinearlayoutList.add(linearlayout12);
        // With a role, the tiles first come from getListByRoleBean. They are then replaced by the
        // user's saved selection, if one exists under the key role type + role id. The saved list
        // omits "4", so it is appended; a saved ["12","15"] gives tiles 12, 15, 4. An empty string
        // or "[]" keeps the role list.
        if (roleBean != null) {
            customLinearlayoutList.clear();
            customLinearlayoutList = getListByRoleBean(roleBean);
            String functionListData = MyApplication.getInstance().sp.getString(roleBean.getType() + roleBean.getId(), "");
            if (!functionListData.isEmpty() && !"[]".equals(functionListData)) {
                List<String> type = new ArrayList<>();
                type = (List<String>) JsonUtil.fromJson(functionListData, new TypeToken<List<String>>() {
                }.getType());
                type.add("4");
                customLinearlayoutList.clear();
                for (String s : type
                        ) {
                    customLinearlayoutList.add(createLinearlayout(s));
                }
            }

        }

        functionAdaper = new FunctionAdaper(customLinearlayoutList);
        // Tile taps are gated by loginState. 0 shows the certification toast, and 1 allows only
        // types 24, 13, 23 and 30. 2 hands the type to goToOther, and any other value does
        // nothing.
        function_igv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int loginState = MyApplication.sp.getInt("loginState", 0);
                switch (loginState) {
                    default:
                        break;
                    case 0:
                        Toast.makeText(getActivity(), "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        if (customLinearlayoutList.get(i).getType().equals("24")) {
                            MainActivity activity = (MainActivity) getActivity();
                            activity.changeMall();
                        } else if (customLinearlayoutList.get(i).getType().equals("13")) {
                            startActivity(new Intent(getActivity(), PayPropertyActivit.class));
                        } else if (customLinearlayoutList.get(i).getType().equals("23")) {
                            startActivity(new Intent(getActivity(), NewMoveCarActivity.class));
                        } else if (customLinearlayoutList.get(i).getType().equals("30")) { //二手房
                            startActivity(new Intent(getActivity(), SecondTraceActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        goToOther(customLinearlayoutList.get(i).getType());
                        break;
                }
            }
        });
        function_igv.setAdapter(functionAdaper);
        fealItemAdapter = new FealItemAdapter(fealBeanList, getActivity());
        recom_flea_list.setAdapter(fealItemAdapter);

    }

    /**
     * First step of the chain: posts empty parameters to the index endpoint with this fragment as
     * callback, so the response arrives in onResponse above.
     */
    private void getBannerData() {

        HashMap<String, String> parems = new HashMap<>();
        Xutils.getInstance().post(getActivity(), Constant.INDEX, RequestUtils.getParams(RequestUtils.getRequestHeader(parems)), false, this);
    }

    /**
     * Routes a tile type to its screen according to the role type. Only "yw" and "yz" are handled,
     * and any other role type does nothing. It needs roleBean, which showRoleInfo sets together
     * with loginState 2.
     */
    private void goToOther(String type) {
        switch (roleBean.getType()) {
            // For "yw", type 24 switches MainActivity to the mall, and 28 opens the attach variant
            // of the selection screen only when 'isNotRole' is set. Unlisted types show a toast
            // asking to switch to the owner role.
            case "yw":
                switch (type) {
                    case "12":
                        startActivity(new Intent(getActivity(), FangKeActivity.class));
                        break;
                    case "13":
                        startActivity(new Intent(getActivity(), PayPropertyActivit.class));
                        break;
                    case "15":
                        startActivity(new Intent(getActivity(), OftenNumActivity.class));
                        break;
                    case "23":
                        startActivity(new Intent(getActivity(), NewMoveCarActivity.class));
                        break;
                    case "24":  //宜商城
                        ((MainActivity) getActivity()).changeMall();
                        break;
                    case "28":
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(getActivity(), ProSelecAttachActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Sends the current types, minus "4", to MoreRecommendedActivity; the chosen
                    // list comes back in onActivityResult under request code 2222.
                    case "4":
                        startActivityForResult(new Intent(getActivity(), MoreRecommendedActivity.class).putStringArrayListExtra("listtype", getCrrentListType(customLinearlayoutList)), 2222);
                        break;
                    default:
                        Toast.makeText(getActivity(), "切换业主角色，获取此功能！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // For "yz", types 25, 27, 28 and 29 also require the 'isNotRole' flag, otherwise the
            // certification toast shows. Type 24 calls Utils.jumpWeiXin rather than switching to
            // the mall, and unlisted types do nothing.
            case "yz":
                switch (type) {
                    // Types 6 and 7 open the same XiaoQuActivity, told apart by the extra type "1"
                    // or "2".
                    case "6": //小区头条
                        startActivity(new Intent(getActivity(), XiaoQuActivity.class).putExtra("type", "1"));
                        break;
                    case "7":  //小区活动
                        startActivity(new Intent(getActivity(), XiaoQuActivity.class).putExtra("type", "2"));
                        break;
                    case "8":
                        startActivity(new Intent(getActivity(), BaoFixActivity.class));
                        break;
                    case "9":
                        startActivity(new Intent(getActivity(), MaintenanceFundsActivity.class));
                        break;
                    case "12":
                        startActivity(new Intent(getActivity(), FangKeActivity.class));
                        break;
                    case "13":
                        startActivity(new Intent(getActivity(), PayPropertyActivit.class));
                        break;
                    case "14":
                        startActivity(new Intent(getActivity(), XiaoQuInfoActivity.class));
                        break;
                    case "15":
                        startActivity(new Intent(getActivity(), OftenNumActivity.class));
                        break;
                    case "16":
                        startActivity(new Intent(getActivity(), MyHouseActivity.class));
                        break;
                    case "23":
                        startActivity(new Intent(getActivity(), NewMoveCarActivity.class));
                        break;
                    case "24":  //宜商城
                        Utils.jumpWeiXin(getActivity());
                        break;
                    case "25":
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(getActivity(), KarmaVoteListActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "26":
                        startActivity(new Intent(getActivity(), OtherVoteListActivity.class));
                        break;
                    case "27":
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(getActivity(), SatisfiedActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "28":
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(getActivity(), ProSelecActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "29":
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(getActivity(), OnLineActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "30": //二手房
                        startActivity(new Intent(getActivity(), SecondTraceActivity.class));
                        break;
                    case "4":
                        startActivityForResult(new Intent(getActivity(), MoreRecommendedActivity.class).putStringArrayListExtra("listtype", getCrrentListType(customLinearlayoutList)), 2222);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Maps a tile type code to a new tile with its icon and label, storing the same code on the
     * tile so getType returns it. A code not listed here, such as "5", yields null.
     */
    public CustomLinearlayout createLinearlayout(String type) {
        CustomLinearlayout linearlayout = null;
        switch (type) {
            case "4":
                linearlayout = new CustomLinearlayout(getActivity(), tuijian, "更多推荐", "4");
                break;
            case "6":
                linearlayout = new CustomLinearlayout(getActivity(), tuotiao, "小区头条", "6");
                break;
            case "7":
                linearlayout = new CustomLinearlayout(getActivity(), huodong, "小区活动", "7");
                break;
            case "8":
                linearlayout = new CustomLinearlayout(getActivity(), baoxiu, "物业报修", "8");
                break;
            case "9":
                linearlayout = new CustomLinearlayout(getActivity(), weixiu, "维修资金", "9");
                break;
            case "12":
                linearlayout = new CustomLinearlayout(getActivity(), fangke, "访客通行", "12");
                break;
            case "13":
                linearlayout = new CustomLinearlayout(getActivity(), R.mipmap.wuyefei, "物业缴费", "13");
                break;
            case "14":
                linearlayout = new CustomLinearlayout(getActivity(), xiaoqu, "小区概况", "14");
                break;
            case "15":
                linearlayout = new CustomLinearlayout(getActivity(), dianhua, "常用电话", "15");
                break;
            case "16":
                linearlayout = new CustomLinearlayout(getActivity(), fangwu, "我的房屋", "16");
                break;
            case "23":
                linearlayout = new CustomLinearlayout(getActivity(), car, "扫码挪车", "23");
                break;
            case "24":
                linearlayout = new CustomLinearlayout(getActivity(), shop, "宜商城", "24");
                break;
            case "25":
                linearlayout = new CustomLinearlayout(getActivity(), karma, "业委会选举", "25");
                break;
            case "26":
                linearlayout = new CustomLinearlayout(getActivity(), other_voting, "其他投票", "26");
                break;
            case "27":
                linearlayout = new CustomLinearlayout(getActivity(), satisfied, "满意度调查", "27");
                break;
            case "28":
                linearlayout = new CustomLinearlayout(getActivity(), select_engage, "物业选聘", "28");
                break;
            case "29":
                linearlayout = new CustomLinearlayout(getActivity(), online, "专家在线", "29");
                break;
            case "30":
                linearlayout = new CustomLinearlayout(getActivity(), second, "二手房", "30");
                break;
        }
        return linearlayout;
    }


    /**
     * Builds one tile per type from getAllListType, keeping that order.
     */
    public List<CustomLinearlayout> getListByRoleBean(RoleBean bean) {
        List<CustomLinearlayout> layoutList = new ArrayList<>();
        List<String> listTypyeList = new ArrayList<>();
        listTypyeList = getAllListType(bean);
        for (String listType : listTypyeList
                ) {
            CustomLinearlayout linearlayout = createLinearlayout(listType);
            layoutList.add(linearlayout);
        }
        return layoutList;
    }

    /**
     * Returns the same twelve types whatever role is passed, ending with "4" so the 'more' tile
     * sits last.
     */
    public List<String> getAllListType(RoleBean roleBean) {
        List<String> typeList = new ArrayList<>();
        typeList.add("8"); //物业报修
        typeList.add("12"); //访客通行
        typeList.add("13"); //物业缴费
        typeList.add("23"); //扫码挪车
        typeList.add("9"); //维修资金
        typeList.add("29"); //专家在线
        typeList.add("27");//满意度调查
        typeList.add("25");//业委会选举
        typeList.add("30"); //二手房
        typeList.add("26");//其他投票
        typeList.add("28");//物业选聘
        typeList.add("4"); //更多推荐
        return typeList;
    }

    /**
     * Collects each tile's type except "4", keeping order; for example, tiles 8, 12, 4 give
     * ["8","12"], and an empty list gives an empty result. This is what MoreRecommendedActivity
     * receives, and onActivityResult adds "4" back.
     */
    public ArrayList<String> getCrrentListType(List<CustomLinearlayout> list) {
        ArrayList<String> typeList = new ArrayList<>();
        if (list.size() > 0) {
            for (CustomLinearlayout linearlayout : list
                    ) {
                if (linearlayout.getType().equals("4")) {
                    continue;
                } else {
                    typeList.add(linearlayout.getType());
                }
            }

        }

        return typeList;
    }
}
