/*
 * Holds the list of waybills waiting to be grabbed. The list is filled only from broadcasts
 * carrying ACTION, never from a request. A receiver registered on the host activity when the view
 * is built parses each broadcast into a WayBillInfo and appends it while its countdown still has
 * more than a second left. delGrabItme removes an entry by position. The receiver lives from
 * initView until onDestroy, which unregisters it.
 */
package com.prisadex.elife.apk.fragment.express;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.Express_Adapter;
import com.prisadex.elife.apk.bean.WayBillInfo;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Waiting_List_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Waiting_List_Fragment extends Fragment {
    /**
     * Must match the action used by whatever sends the new-order broadcast, or onReceive never
     * runs.
     */
    private static final String ACTION = "com.yiji.elife.SENDBROADCAST";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ListView waitingList;
    private Express_Adapter express_adapter;
    /**
     * Starts empty. It grows only through the receiver and shrinks only through delGrabItme.
     */
    private List<WayBillInfo> wayBillInfoList = new ArrayList<>();
    private MyReceverData myReceiver;

    public Waiting_List_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Waiting_List_Fragment.
     */
    public static Waiting_List_Fragment newInstance(String param1, String param2) {
        Waiting_List_Fragment fragment = new Waiting_List_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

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
        View view = inflater.inflate(R.layout.fragment_waiting_list_, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        waitingList = (ListView) view.findViewById(R.id.waitingList);
        express_adapter = new Express_Adapter(getActivity(), wayBillInfoList,Waiting_List_Fragment.this);
        waitingList.setAdapter(express_adapter);
        // The null check keeps registration to one receiver per fragment, even when the view is
        // rebuilt. The receiver is registered on the activity, so onDestroy unregisters it through
        // the same activity.
        if (myReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION);
            myReceiver = new MyReceverData();
            getActivity().registerReceiver(myReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    /**
     * position must be a valid index into wayBillInfoList, otherwise List.remove throws
     * IndexOutOfBoundsException.
     */
    public void delGrabItme(int position){
        wayBillInfoList.remove(position);
        express_adapter.setData(wayBillInfoList);
    }

    class MyReceverData extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "data" extra holds JSON whose own "data" field is the order object parsed below.
            if (intent.getAction().equals(ACTION)) {
                WayBillInfo wayBillInfo = (WayBillInfo) JsonUtil.fromJson(JsonUtil.getTargetString(intent.getStringExtra("data"), "data"), new TypeToken<WayBillInfo>() {
                }.getType());
                Date date = null;
                try {
                    // Deadline is delivery_time plus countDown seconds. Example: delivery at
                    // 10:00:00 with countDown 30 gives 10:00:30. Received at 10:00:20, 10 s remain
                    // and the order is kept; received at 10:00:29.5, only 500 ms remain and it is
                    // dropped.
                    date = Utils.stringToDate(wayBillInfo.getDelivery_time(), "yyyy-MM-dd HH:mm:ss");
                    // only keep orders with more than one second of countdown left
                    if (((date.getTime() + (wayBillInfo.getCountDown()*1000)) - System.currentTimeMillis()) > 1000) {
                        wayBillInfoList.add(wayBillInfo);
                        express_adapter.setData(wayBillInfoList);
                    }
                } catch (Exception e) {
                    // A parse failure, a null order or a null date ends up here. The order is
                    // logged and dropped, and the list stays unchanged.
                    Log.e("Waiting_List_Fragment", "Failed to handle new order broadcast", e);
                }
            }
        }
    }
}
