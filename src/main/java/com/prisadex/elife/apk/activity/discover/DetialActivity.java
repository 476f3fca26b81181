/*
 * Shows one article. It reads an id and a category code from the launching intent, sets the header
 * title from the code, and fetches the article with a GET whose endpoint depends on the code. The
 * network callback onResponse parses the reply into the info field and calls bindData, which fills
 * the title, date, view count and a WebView. The share button reads the same info field, so it
 * does nothing until a reply has been parsed, and it reuses the id to build every share link.
 */
package com.prisadex.elife.apk.activity.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.Info;
import com.prisadex.elife.apk.onekeyshare.OnekeyShare;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * Network replies come back through Xutils.XCallBack, which is why this activity itself is passed
 * as the callback to the request in initView.
 */
public class DetialActivity extends BaseActivty implements Xutils.XCallBack {

    private WebView content_wv;
    private  String id,type;
    /**
     * Null until onResponse parses a reply; share() relies on that null check to ignore taps made
     * before the article loads.
     */
    private Info info;
    private TextView article_views_tex,article_date_tex,article_title_tex,title_tex,share_title_tex;
    private LinearLayout share_ll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detial);
        MyApplication.getInstance().removeActivity(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),1);
        initView();
    }

    @Override
    public void initView() {

        // Both extras must be present, because type is switched on and compared below and a switch
        // on a null String throws NullPointerException.
        type=getIntent().getStringExtra("type");
        id=getIntent().getStringExtra("id");
        share_title_tex= (TextView) findViewById(R.id.share_title_tex);

        share_ll= (LinearLayout) findViewById(R.id.share_ll);
        share_ll.setVisibility(View.VISIBLE);
        share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        title_tex= (TextView) findViewById(R.id.title_tex);
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Codes not listed here leave the header title as the layout defines it; codes 11 to 14
        // match the categories DiscDetialActivity passes when opening an article.
        switch (type){
            case "0":
                title_tex.setText("消息通知");
                break;
            case "1":
                title_tex.setText("今日推荐");
                break;
            case "2":
                title_tex.setText("最新资讯");
                break;

            case "3":
                title_tex.setText("大美十堰");
                break;
            case "4":
                title_tex.setText("娱乐休闲");
                break;
            case "11":
                title_tex.setText("天下美食");
                break;
            case "12":
                title_tex.setText("运动健身");
                break;
            case "13":
                title_tex.setText("养生保健");
                break;
            case "14":
                title_tex.setText("旅游户外");
                break;
            case "21":
                title_tex.setText("常见问题");
                break;
            case "100":
                title_tex.setText("小区头条");
                break;
            case "200":
                title_tex.setText("小区活动");
                break;
        }

        article_title_tex= (TextView) findViewById(R.id.article_title_tex);
        article_date_tex= (TextView) findViewById(R.id.article_date_tex);
        article_views_tex= (TextView) findViewById(R.id.article_views_tex);
        content_wv= (WebView) findViewById(R.id.content_wv);

        Map<String,String> params=new HashMap<>();
        params.put("id",id);
        // Codes 100 and 200 are fetched from a separate show endpoint, and every other code, such
        // as "11", uses the general one; both send the id as the only parameter.
        if(type.equals("100")||type.equals("200")) {
            Xutils.getInstance().get("http://app-server.example/sys_api/app/xq_info_show.php", params, this);
        } else {
            Xutils.getInstance().get("http://app-server.example/sys_api/app/info_show.php", params, this);
        }
    }


    @Override
    public void onResponse(String result) {
        // The reply is used whenever JsonUtil finds a result field, whatever its value, while the
        // list screen requires "9".
        if(JsonUtil.getTargetString(result,"result")!=null){
            info= (Info) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"),new TypeToken<Info>(){}.getType());
            if(info!=null){
                bindData();
            }
        }
    }

    /**
     * Builds the share sheet from the loaded article: the title and picture come from info, with
     * the picture path appended to the server root, and every link field points at the share page
     * for the current id.
     */
    public void share() {
         if (info == null) {
             return;
         }
         OnekeyShare oks = new OnekeyShare();
         //关闭sso授权
         oks.disableSSOWhenAuthorize();

         // title标题，微信、QQ和QQ空间等平台使用
         oks.setTitle(info.getTitle());
        // titleUrl QQ和QQ空间跳转链接
         oks.setTitleUrl("http://app-server.example//html/share/info.php?id="+id);
        oks.setImageUrl("http://app-server.example//"+info.getPic());
        // url在微信、微博，Facebook等平台中使用
         oks.setUrl("http://app-server.example//html/share/info.php?id="+id);
         // comment是我对这条分享的评论，仅在人人网和QQ空间使用
         oks.setComment("http://app-server.example//html/share/info.php?id="+id);
         // site是分享此内容的网站名称，仅在QQ空间使用
         oks.setSite("http://app-server.example//html/share/info.php?id="+id);
         // siteUrl是分享此内容的网站地址，仅在QQ空间使用
         oks.setSiteUrl("http://app-server.example//html/share/info.php?id="+id);
        // 启动分享GUI
        oks.show(this);


    }

    public void bindData(){
        article_title_tex.setText(info.getTitle());
        article_date_tex.setText(info.getDate());
        article_views_tex.setText("阅读量 "+info.getHit());
        // The viewport meta lays the page out at device width, and the img rule caps images at the
        // WebView width so wide pictures scale down instead of overflowing.
        String header = "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head>";
        String content="<html>"+header+"<body>"+info.getContent()+"</body></html>";
        // The article body is inserted as raw HTML between the body tags and loaded with no base
        // URL.
        content_wv.loadDataWithBaseURL(null, content,"text/html","utf-8",null);
    }
}
