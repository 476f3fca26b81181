/*
 * Shows a vertical list of XqTieBar posts fetched from bbs_list.php for the current user, and
 * opens XqTieBarActivity for a tapped post. Each time the view is created, initView builds the
 * list and adapter, sends the GET request with user_tel and wires item clicks. onResponse later
 * parses the reply and hands the list to the adapter. The reply handler and the click listener
 * share the xqTieBarList field, so clicks read the list that was parsed last. Pull-to-refresh and
 * load-more only close their indicators and send no request.
 */
package com.prisadex.elife.apk.fragment.bar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.bar.XqTieBarActivity;
import com.prisadex.elife.apk.adapter.XqAdapter;
import com.prisadex.elife.apk.bean.XqTieBar;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BarFragment extends Fragment implements Xutils.XCallBack,XRecyclerView.LoadingListener{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Replaced wholesale by each reply that parses; starts as the empty list the adapter is built
     * with.
     */
    private List<XqTieBar> xqTieBarList;
    private XqAdapter xqAdapter;


    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BarFragment.
     */
    public static BarFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle rather than in constructor fields so the framework can restore
        // them when it recreates the fragment through the empty constructor.
        BarFragment fragment = new BarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public BarFragment() {
        // Required empty public constructor
    }
    private XRecyclerView xq_tie_xrx;
    private ViewPager bar_vp;
    private XViewPagerIndicator bar_xpi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bar, container, false);
        initView(view);

        return view;
    }

    public void initView(View view){
        xqTieBarList = new ArrayList<>();


        xq_tie_xrx = (XRecyclerView) view.findViewById(R.id.xq_tie_xrx);
        xq_tie_xrx.setLoadingListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xq_tie_xrx.setLayoutManager(linearLayoutManager);
        xqAdapter = new XqAdapter(getActivity(),xqTieBarList);
        xq_tie_xrx.setAdapter(xqAdapter);

        // The phone number is the stored "user" value, with "" passed as the fallback, and it is
        // sent as user_tel.
        String u_tel =MyApplication.getInstance().sp.getString("user","");
        Map<String,String> params = new HashMap<>();
        params.put("user_tel",u_tel);
        Xutils.getInstance().get("http://api.app-server.example/sys_api/app/bbs_list.php",params,this);
        xqAdapter.setOnItemClickListener(new XqAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes xqTieBarList directly, so it must match the list last given to
                // the adapter. The cast needs XqTieBar items to be Serializable, or it throws
                // ClassCastException.
                startActivity(new Intent(getActivity(),XqTieBarActivity.class).putExtra("bbs", (Serializable) xqTieBarList.get(position)));
            }
        });

    }

    @Override
    public void onRefresh() {
        // No request is sent here; the header indicator is simply closed at once.
        xq_tie_xrx.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        xq_tie_xrx.loadMoreComplete();
    }

    @Override
    public void onResponse(String result) {
        // The null check guards the equals call below. Data is read and parsed only when result is
        // "9".
        if (JsonUtil.getTargetString(result,"result") != null){
            String status = JsonUtil.getTargetString(result,"result");
            if (status.equals("9")){
                String data = JsonUtil.getTargetString(result,"data");
                xqTieBarList = JsonUtil.fromJson(data,new TypeToken<List<XqTieBar>>(){}.getType());
                // An empty parsed list is not passed on, so the adapter keeps whatever it showed
                // before.
                if (xqTieBarList.size() > 0) xqAdapter.setData(xqTieBarList);
            }
        }
    }
}
