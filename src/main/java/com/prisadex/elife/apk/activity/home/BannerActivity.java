/*
 * Shows one advertisement, chosen by the "id" extra passed in the intent. initView sends a request
 * with that id and names this activity as the callback, so the answer arrives in onResponse.
 * onResponse parses the "data" part into the info field and calls bindData only when parsing
 * yields an object. bindData therefore always runs after info is set, and it fills both the
 * WebView and the title.
 */
package com.prisadex.elife.apk.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.Info;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class BannerActivity extends BaseActivty implements Xutils.XCallBack {
    private WebView banner_wv;
    private TextView title_tex;
    private Info info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        StatusBarCompat.setStatusBarColor(this,Color.parseColor("#ffb901"),1);
        initView();
    }

    @Override
    public void initView() {
        banner_wv= (WebView) findViewById(R.id.banner_wv);
        title_tex= (TextView) findViewById(R.id.title_tex);
        String id=getIntent().getStringExtra("id");
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Map<String, String> params=new HashMap<>();
        params.put("id",id);
        // This activity implements XCallBack, so the reply is delivered to onResponse below.
        Xutils.getInstance().get("http://api.example/sys_api/app/ad_show.php", params, this);
    }

    @Override
    public void onResponse(String result) {
        Log.i("lp", result);
        // Any non-null "result" value is accepted; it is not compared with a particular code. If
        // the key is missing or parsing returns null, nothing is bound and the page stays empty.
        if (JsonUtil.getTargetString(result, "result") != null) {
            info=JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"),new TypeToken<Info>(){}.getType());
            if (info!=null){
                bindData();
            }
        }
    }

    public void bindData() {
        // The head sets the viewport to the device width with zooming off, removes default
        // spacing, and limits images to the page width, so server-supplied HTML fits the screen.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>" + "*{padding:0;margin:0;border:0;}" + "img{max-width: 100%; width:auto; height:auto;}" + "</style></head>";
        String content = "<html>" + head + "<body>" + info.getContent() + "</body></html>";
        // The page is built from a string in UTF-8 and loaded with no base URL, rather than being
        // fetched from an address.
        banner_wv.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
        title_tex.setText(info.getTitle());
    }
}
