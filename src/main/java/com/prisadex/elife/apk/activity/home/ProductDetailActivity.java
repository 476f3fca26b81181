/*
 * Shows either a product page or a page handed in by a caller inside a WebView, under a title bar
 * with a back button that finishes the activity. When the intent has no "title" extra, it builds
 * the product page address from the "id" extra and the stored "user" value. Otherwise it shows the
 * given title and loads the "url" extra. Each loaded page gets a JavaScript bridge named "elife".
 * Its and_open starts another instance of this activity in title mode, so nested pages stack as
 * separate activities, and its and_close finishes the current one.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

import qiu.niorgai.StatusBarCompat;

public class ProductDetailActivity extends BaseActivty {

    /**
     * Read from the intent in initView and used only in the product address; a missing extra is
     * concatenated as the text "null".
     */
    private String id;
    private WebView product_wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),1);
        initView();
    }

    @Override
    public void initView() {
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title_tex = (TextView) findViewById(R.id.title_tex);
        product_wv = (WebView) findViewById(R.id.product_wv);
        // The page's calls into the elife bridge can only run with JavaScript enabled.
        product_wv.getSettings().setJavaScriptEnabled(true);
        JavaScriptInterface JSInterface = new JavaScriptInterface(ProductDetailActivity.this);
        product_wv.addJavascriptInterface(JSInterface, "elife");
        id = getIntent().getStringExtra("id");
        // Falls back to an empty string when no user is stored, so the tel parameter is then sent
        // empty.
        String tel = MyApplication.getInstance().sp.getString("user","");
        String title = getIntent().getStringExtra("title");
        // The title extra acts as the mode switch: whoever passes a title must also pass a "url"
        // extra, as and_open does.
        if (title == null) {
            title_tex.setText("商品详情");
            String url = "http://shop.example/html/h5_mall_pro_show.php?id="+id+"&tel="+tel;
            product_wv.loadUrl(url);
        } else {
            title_tex.setText(title);
            String url = getIntent().getStringExtra("url");
            product_wv.loadUrl(url);
        }
    }

    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void and_open(String url, String title){
            // The new instance gets both extras, so it always takes the title branch of initView.
            startActivity(new Intent(ProductDetailActivity.this,ProductDetailActivity.class)
                    .putExtra("url",url)
                    .putExtra("title",title));
        }

        @JavascriptInterface
        public void and_close(){
            finish();
        }
    }
}
