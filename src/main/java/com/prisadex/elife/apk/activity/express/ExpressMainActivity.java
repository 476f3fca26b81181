/*
 * Hosts the courier area as two tabs, grab and mine, each a fragment placed in express_content. On
 * start it registers the courier's stored tags with JPush, adds the grab fragment and registers a
 * receiver for the app's broadcast action. Tab taps and that broadcast both go through
 * switchContent, which hides the visible fragment and then shows or adds the chosen one, while
 * lastFragment tracks which fragment is visible. The broadcast also calls swithGrabFragment on the
 * grab fragment.
 */
package com.prisadex.elife.apk.activity.express;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.fragment.express.GrabFragment;
import com.prisadex.elife.apk.fragment.express.MineFragment;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.widget.timeselector.Utils.TextUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import qiu.niorgai.StatusBarCompat;

public class ExpressMainActivity extends FragmentActivity implements View.OnClickListener {

    private LinearLayout grab_ll,mine_ll;
    private TextView grab_tex,mine_tex;
    private ImageView grab_img,mine_img;


    private GrabFragment grabFragment;
    private MineFragment mineFragment;

    /**
     * Always the fragment currently shown; switchContent hides it before showing another, so it
     * must be updated on every switch.
     */
    private Fragment lastFragment;
    private static final String ACTION = "com.yiji.elife.SENDBROADCAST";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_main);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#62c0fe"),1);
        initView();
    }

    private void initView(){
        MyApplication.getInstance();
        // The stored value is a JSON array of strings; an empty or absent entry leaves the tag set
        // empty.
        String express_user=MyApplication.sp.getString("express_user","");
        // LinkedHashSet drops duplicate tags while keeping their stored order.
        Set<String> tagSet = new LinkedHashSet<String>();
        if(!TextUtil.isEmpty(express_user)){
            List<String> targ= (List) JsonUtil.fromJson(express_user, new TypeToken<List<String>>(){}.getType());
            for (String tag : targ) {
                tagSet.add(tag);
            }
        }
        // The result code passed to this callback is not inspected.
        JPushInterface.setAliasAndTags(this, null, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        grab_ll= (LinearLayout) findViewById(R.id.grab_ll);
        grab_ll.setOnClickListener(this);
        grab_img= (ImageView) findViewById(R.id.grab_img);
        grab_tex= (TextView) findViewById(R.id.grab_tex);

        mine_ll= (LinearLayout) findViewById(R.id.mine_ll);
        mine_ll.setOnClickListener(this);
        mine_img= (ImageView) findViewById(R.id.mine_img);
        mine_tex= (TextView) findViewById(R.id.mine_tex);


        // Both fragments are created once and reused; only the grab fragment is added now, and the
        // mine fragment is added the first time it is selected.
        grabFragment= new GrabFragment();
        mineFragment= new MineFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.express_content,grabFragment);
        transaction.commit();

        lastFragment=grabFragment;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        GrabReceiver myReceiver = new GrabReceiver();
        // The receiver is a non-static inner class, so it can reach this activity's views and
        // fragments when the broadcast arrives.
        registerReceiver(myReceiver, filter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.grab_ll:
                mine_img.setBackgroundResource(R.drawable.mine_nomal);
                mine_tex.setTextColor(this.getResources().getColor(R.color.black));
                grab_img.setBackgroundResource(R.drawable.grab_single_select);
                grab_tex.setTextColor(Color.parseColor("#62c0fe"));
                // Icons and text colours are updated before the switch, so the selected tab is
                // highlighted even when it is already showing, in which case switchContent does
                // nothing.
                switchContent(lastFragment, grabFragment);
                break;
            case R.id.mine_ll:
                grab_img.setBackgroundResource(R.drawable.grab_single_nomal);
                grab_tex.setTextColor(this.getResources().getColor(R.color.black));
                mine_img.setBackgroundResource(R.drawable.mine_select);
                mine_tex.setTextColor(Color.parseColor("#62c0fe"));
                switchContent(lastFragment,mineFragment);
                break;
        }
    }

    /**
     * 替换显示界面 (fragment)
     */
    private void switchContent(Fragment from, Fragment to) {
        // Calls for the fragment already showing are ignored, so tapping the active tab starts no
        // transaction.
        if (from != to) {
            lastFragment = to;

            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(from).add(R.id.express_content, to)
                        .commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(from).show(to).commit();
            }
        }
    }


    //广播定义
    class GrabReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Besides the same tab reset as a grab tap, the grab fragment gets a swithGrabFragment
            // call after it has been made visible.
            if (intent.getAction().equals(ACTION)) {
                mine_img.setBackgroundResource(R.drawable.mine_nomal);
                mine_tex.setTextColor(ExpressMainActivity.this.getResources().getColor(R.color.black));
                grab_img.setBackgroundResource(R.drawable.grab_single_select);
                grab_tex.setTextColor(Color.parseColor("#62c0fe"));
                switchContent(lastFragment, grabFragment);
                grabFragment.swithGrabFragment();
            }
        }
    }
}
