/*
 * Fills a read-only preview of a flea post from intent extras and the stored user profile.
 * initView binds the views and shows the current user's nickname and head picture. It then sets
 * the title, content, price, new/used label and area, and turns the local image paths into
 * LocalMedia entries for the grid. The same imageList feeds both the grid adapter and the
 * full-screen viewer opened by a tap, so a tap's position indexes that list directly.
 */
package com.prisadex.elife.apk.activity.serve;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.FleaGridImageAdapter;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.widget.CircleImageView;
import com.prisadex.elife.apk.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a flea post the way it will look before SendInfoActivity publishes it. Extras: title,
 * content, price, area_name (String), selectImage (the local compressed image paths) and is_new
 * (1 new, 0 used). Nothing is sent from here.
 */
public class FealPreviewActivity extends BaseActivty {

    private LinearLayout back_ll;
    private TextView title_tex;
    private CircleImageView user_icom;
    private TextView name_tex;
    private TextView preview_title_tex;
    private TextView preview_price_tex;
    private TextView preview_new_tex;
    private TextView preview_content_tex;
    private TextView preview_location_tex;
    private MyGridView preview_img_gv;
    /**
     * Filled once in initView from the selectImage paths; only the path is set on each entry.
     */
    private List<LocalMedia> imageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feal_preview);
        initView();
    }

    @Override
    public void initView() {
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        title_tex = (TextView) findViewById(R.id.title_tex);
        user_icom = (CircleImageView) findViewById(R.id.user_icom);
        name_tex = (TextView) findViewById(R.id.name_tex);
        preview_title_tex = (TextView) findViewById(R.id.preview_title_tex);
        preview_price_tex = (TextView) findViewById(R.id.preview_price_tex);
        preview_new_tex = (TextView) findViewById(R.id.preview_new_tex);
        preview_content_tex = (TextView) findViewById(R.id.preview_content_tex);
        preview_location_tex = (TextView) findViewById(R.id.preview_location_tex);
        preview_img_gv = (MyGridView) findViewById(R.id.preview_img_gv);

        title_tex.setText("预览");
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The poster is the current user.
        UserInfo userInfo = (UserInfo) JsonUtil.fromJson(MyApplication.sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
        }.getType());
        // With no stored user, the name and head picture stay as the layout leaves them.
        if (userInfo != null) {
            name_tex.setText(userInfo.getNickname());
            // The head picture is loaded only when head_url is set. It is joined to the picture
            // server with a slash and cropped to a circle, and the app logo shows while it loads
            // or if loading fails.
            if (!TextUtils.isEmpty(userInfo.getHead_url())) {
                Glide.with(this).load(BaseUrl.getPictureServer() + "/" + userInfo.getHead_url())
                        .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.logo_icon).error(R.mipmap.logo_icon))
                        .into(user_icom);
            }
        }

        String price = getIntent().getStringExtra("price");
        preview_title_tex.setText(getIntent().getStringExtra("title"));
        preview_content_tex.setText(getIntent().getStringExtra("content"));
        // An empty or missing price hides the price field instead of showing a bare currency sign;
        // for example, "25" shows as ￥25.
        if (TextUtils.isEmpty(price)) {
            preview_price_tex.setVisibility(View.GONE);
        } else {
            preview_price_tex.setVisibility(View.VISIBLE);
            preview_price_tex.setText("￥" + price);
        }
        // is_new defaults to 0, so a missing extra shows the used label.
        preview_new_tex.setText(getIntent().getIntExtra("is_new", 0) == 1 ? "全新" : "二手");
        preview_location_tex.setText("发布于" + getIntent().getStringExtra("area_name"));

        ArrayList<String> paths = getIntent().getStringArrayListExtra("selectImage");
        // A missing selectImage extra leaves the grid empty.
        if (paths != null) {
            for (String path : paths) {
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                imageList.add(media);
            }
        }
        // Three pictures per row.
        preview_img_gv.setNumColumns(3);
        preview_img_gv.setAdapter(new FleaGridImageAdapter(this, imageList));
        preview_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the library's full-screen viewer at the tapped picture, able to page
                // through every selected image.
                PictureSelector.create(FealPreviewActivity.this).externalPicturePreview(position, imageList);
            }
        });
    }
}
