/*
 * Builds four child fragments, puts them in a ViewPager through FragmentAdapter and labels them
 * with four titles through XViewPagerIndicator. onCreateView fills fragmentList with iniData
 * before initView hands that list to the adapter. The page starts an analytics page record on
 * resume and ends it on pause.
 */
package com.prisadex.elife.apk.fragment.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.FragmentAdapter;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 * A simple {@link Fragment} subclass.
 */
public class DiscoverFragment extends Fragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private RecommendFragment recommendFragment;
    private InfoFragment infoFragment;
    private BeaShiYanFragment beaShiYanFragment;
    private LeiSureFragment leiSureFragment;
    private XViewPagerIndicator mViewPagerindicator;
    private ViewPager viewPager;
    /**
     * Kept across view recreation, which is why iniData clears it before adding.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles match fragmentList by index: the first labels RecommendFragment and the last labels
     * LeiSureFragment.
     */
    private String[] titles = {"今日推荐","最新资讯","大美十堰","休闲娱乐"};

    public DiscoverFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // Must run before initView, because the adapter is built from fragmentList and would
        // otherwise get an empty or stale list.
        iniData();
        initView(view);
        return view;
    }

    public void iniData(){
        // The arguments are the four-character string "null", not a null reference.
        recommendFragment = RecommendFragment.newInstance("null","null");
        // Without this clear, a second onCreateView would add a second set of four pages.
        fragmentList.clear();
        fragmentList.add(recommendFragment);
        infoFragment = InfoFragment.newInstance("null","null");
        fragmentList.add(infoFragment);
        beaShiYanFragment = BeaShiYanFragment.newInstance("null","null");
        fragmentList.add(beaShiYanFragment);
        leiSureFragment = LeiSureFragment.newInstance("null","null");
        fragmentList.add(leiSureFragment);
    }
    public void initView(View view){
        mViewPagerindicator = (XViewPagerIndicator) view.findViewById(R.id.indicator_xpi);
        viewPager = (ViewPager) view.findViewById(R.id.indicator_vp);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList));
        mViewPagerindicator.setTitles(titles, viewPager);

        mViewPagerindicator.setIndicatorColor(Color.parseColor("#3cc48d"));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity"); //统计页面 ("MainActivity"为页面名称，可自定义)
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }
}
