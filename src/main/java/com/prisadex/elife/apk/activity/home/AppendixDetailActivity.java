/*
 * Shows the attachments of one record on a single screen: image attachments as a three-column
 * thumbnail grid that opens a full-screen preview, and other files as a list whose rows open in an
 * external viewer. Both lists arrive in the starting intent as Parcelable Appendix lists under
 * "picList" and "attachList". Every address shown is the picture-server prefix from BaseUrl joined
 * directly to the item's pic_url. initView must run after ButterKnife.bind, because it writes to
 * the bound views.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.CheckImageAdapter;
import com.prisadex.elife.apk.adapter.FileItemAdapter;
import com.prisadex.elife.apk.bean.Appendix;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.widget.FullyGridLayoutManager;
import com.prisadex.elife.apk.widget.ItemListView;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class AppendixDetailActivity extends BaseActivty {
    @BindView(R.id.annex_lvs)
    ItemListView annexLvs;
    @BindView(R.id.pic_rv)
    RecyclerView picRv;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;

    private CheckImageAdapter.onAddPicClickListener onAddPicClickListener;
    private List<LocalMedia> selectImage = new ArrayList<>();
    private ArrayList<Appendix> attachList; //附件列表
    private ArrayList<Appendix> picList;  //图片列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_appendix_detail);
        // Binding has to come before initView, which uses titleTex, picRv and annexLvs; while they
        // are still null, the first setText would throw.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void initView() {
        titleTex.setText("附件文件");

        attachList = getIntent().getParcelableArrayListExtra("attachList");
        picList = getIntent().getParcelableArrayListExtra("picList");

        //展示答复图片列表
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRv.setLayoutManager(manager);
        // With no "picList" extra, or an empty one, selectImage stays empty and the grid shows no
        // images; otherwise each Appendix becomes one LocalMedia in the same order, so grid
        // position n maps to picList entry n.
        if (picList != null && picList.size()>0){
            for (Appendix appendix : picList) {
                // The MIME type is fixed as image/jpeg for every entry, and the path is a remote
                // address: the prefix and a pic_url such as "a/1.png" are joined into one string
                // with no separator added.
                LocalMedia localMedia = new LocalMedia(BaseUrl.getPictureServer() + appendix.getPic_url(), 0, 0, "image/jpeg");
                selectImage.add(localMedia);
            }
        }
        onAddPicClickListener = new CheckImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PictureSelector.create(AppendixDetailActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(3)
                        .selectionMode(2)
                        .previewImage(true)// 是否可预览图片
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩
                        .selectionMedia(selectImage)// 传入已选图片 List<LocalMedia> list
                        .forResult(188);//结果回调onActivityResult code
            }
        };
        CheckImageAdapter checkImageAdapter = new CheckImageAdapter(this, null);
        // The adapter is given the same list object that the preview click reads, so the clicked
        // position indexes straight into selectImage: tapping the third thumbnail previews from
        // index 2.
        checkImageAdapter.setList(selectImage);
        picRv.setAdapter(checkImageAdapter);
        checkImageAdapter.setOnItemClickListener(new CheckImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                //预览图片
                PictureSelector.create(AppendixDetailActivity.this).externalPicturePreview(position, selectImage);
            }
        });

        //展示附件列表
        FileItemAdapter fileItemAdapter = new FileItemAdapter(this,attachList);
        annexLvs.setAdapter(fileItemAdapter);
        //跳转到浏览器展示附件
        annexLvs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is used directly on attachList, the list the FileItemAdapter was
                // built from, so row order and list order must match. ACTION_VIEW lets the system
                // pick an app, such as a browser, for the address.
                Uri uri = Uri.parse(BaseUrl.getPictureServer()+attachList.get(i).getPic_url());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.back_ll)
    public void onViewClicked() {
        finish();
    }


}
