/*
 * Shows one image whose address arrives in the starting intent's "url" extra, under a fixed title,
 * with a back row that closes the screen.
 */
package com.prisadex.elife.apk.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

/**
 * 查看图片
 */

public class ViewsPicActivity extends BaseActivty {
    private ImageView picture_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views_pic);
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
        //activity传递过来的链接
        String intent = getIntent().getStringExtra("url");
        TextView title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("查看图片");
        picture_img = (ImageView) findViewById(R.id.picture_img);

//网络图片地址
        Glide.with(this).load(intent).into(picture_img);


    }
}
