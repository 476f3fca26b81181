/*
 * Lets the user rate and review each goods item of one order, identified by the orderId intent
 * extra. On start it fetches the order's items into discussBeanList, which the adapter displays.
 * getImageList opens the picker for one item, and the chosen images come back through
 * onActivityResult. Submitting first uploads the compressed file of every attached image. Once all
 * uploads have succeeded, commit() builds one review per item, links each review to its uploaded
 * URLs by position, posts them, and closes the screen on success.
 */
package com.prisadex.elife.apk.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.Discuss_Adapter;
import com.prisadex.elife.apk.bean.CommentContent;
import com.prisadex.elife.apk.bean.DiscussBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class CommentListActivity extends BaseActivty {

    private ListView commentlist;
    private Discuss_Adapter discuss_adapter;
    /**
     * Replaced as a whole by iniData when the server returns items, so every other method reads
     * the field again rather than holding on to an older list.
     */
    private List<DiscussBean> discussBeanList = new ArrayList<>();
    private TextView commit_comment;
    private LinearLayout back_ll;
    private List<LocalMedia> selectImage = new ArrayList<>();
    /**
     * Row whose images are being picked; set by getImageList and read by onActivityResult to know
     * which item receives the picker's result.
     */
    int crruentpistion = 0;

    private String orderId;


    /**
     * URLs returned by successful uploads, each at its file's position in the round. commit()
     * reads them by position, one per attached image.
     */
    private List<String> upFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();

    }


    @Override
    public void initView() {

        orderId = getIntent().getStringExtra("orderId");
        commentlist = (ListView) findViewById(R.id.commentlist);
        discuss_adapter = new Discuss_Adapter(this, discussBeanList);
        commentlist.setAdapter(discuss_adapter);

        commit_comment = (TextView) findViewById(R.id.commit_comment);
        commit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitComment();
            }
        });

        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Storage permission is requested on each start; when granted, the picture cache directory
        // is cleared, otherwise a toast tells the user the permission is needed.
        RxPermissions permissions =new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // 删除所有图片缓存
                    PictureFileUtils.deleteCacheDirFile(CommentListActivity.this);
                } else {
                    Toast.makeText(CommentListActivity.this,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        iniData();
    }

    /**
     * 提交评论 先上传图片  如果没有图片 直接提交
     */

    public void commitComment() {

        // fileList and goodsNames are parallel: entry i is one image's compressed file and the
        // goods id of the item it belongs to, ordered by item and then by image. commit() relies
        // on this same order to match uploaded URLs back to items.
        List<File> fileList = new ArrayList<>();
        List<String> goodsNames = new ArrayList<>();
        for (DiscussBean discussBean : discussBeanList) {
            if (discussBean.getLocalMediaList() != null && discussBean.getLocalMediaList().size() > 0) {
                for (LocalMedia localMedia : discussBean.getLocalMediaList()) {
                    fileList.add(new File(localMedia.getCompressPath()));
                    goodsNames.add(discussBean.getGoods_id());
                }

            }
        }

        // With no images there is nothing to upload, so the review is posted at once.
        if (fileList.size() > 0) {
            upFile(fileList, goodsNames);
        } else {
            commit();
        }


    }


    /**
     * Number of successful uploads in the current round; reset by upFile and compared with the
     * file count to decide when to post.
     */
    int count = 0;

    public void upFile(final List<File> tempList, List<String> goodsNames) {

        count = 0;
        // Pre-sized with nulls so each callback can set its own slot, since responses may arrive
        // in any order.
        upFiles = new ArrayList<>(Collections.<String>nCopies(tempList.size(), null));

        for (int i = 0; i < tempList.size(); i++) {
            // Copied into a final local so each callback knows which slot it fills.
            final int index = i;
            Map<String, Object> upPrarms = new HashMap<>();
            upPrarms.put("file", tempList.get(i));
            upPrarms.put("gname", goodsNames.get(i));
            upPrarms.put("type", 1);

            Xutils.getInstance().upLoadFile("http://203.0.113.44/upload/interface/uploadFile", upPrarms, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    boolean flag = JsonUtil.getTargetString(result, "flag").equals("true") ? true : false;
                    // Only a success advances count. A failed upload shows a toast, and because
                    // count can then no longer reach the file total, the review is not posted this
                    // round. Example: three files answering in the order 2, 0, 1 fill slots 2, 0,
                    // 1, and the third success calls commit().
                    if (flag) {
                        count++;
                        upFiles.set(index, JsonUtil.getTargetString(result, "url"));
                    } else {
                        Toast.makeText(CommentListActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    if (tempList.size() == count) {
                        commit();
                    }

                }
            });
        }


    }


    /**
     * 提交评论到商城服务器
     */
    public void commit() {

        Map<String, Object> params = new HashMap<>();
        List<CommentContent> commentContentList = new ArrayList<>();
        List<CommentContent> temp = new ArrayList<>();

        // position walks upFiles in the order commitComment listed the files. Example: item A with
        // two images, B with none and C with one gives A slots 0 and 1 and C slot 2.
        int position = 0;
        for (DiscussBean discussBean : discussBeanList) {
            final CommentContent commentContent = new CommentContent();
            commentContent.setGid(discussBean.getGoods_id());
            commentContent.setIs_anonymous("0");
            commentContent.setStar(discussBean.getGoodsDes_stat());
            commentContent.setServe_star(discussBean.getServe_star());
            commentContent.setLogistics_star(discussBean.getLogistics_star());
            commentContent.setDetails(discussBean.getShareContent());
            if (discussBean.getLocalMediaList() != null && discussBean.getLocalMediaList().size() > 0) {
                // is_image is 0 when the item has images and 1 when it has none.
                commentContent.setIs_image(0);
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < discussBean.getLocalMediaList().size(); i++) {
                    sb.append(upFiles.get(position)).append(",");
                    position++;
                }

                // Drops the trailing comma, so two URLs become "u0,u1".
                commentContent.setImageList(sb.substring(0, sb.lastIndexOf(",")));

            } else {
                commentContent.setIs_image(1);
            }

            commentContentList.add(commentContent);
        }

        params.put("is_append", "1");
        params.put("orderid", orderId);
        // temp is never filled. The next steps depend on every literal "[]" in the built request
        // string being replaced by the JSON of commentContentList, so the reviews are spliced in
        // as text after the header is built.
        params.put("commentlist", temp);

        String request_str = RequestUtils.getRequestHeader(params);
        request_str = request_str.replace("[]", JsonUtil.toJson(commentContentList));

        Xutils.getInstance().post(this, "http://203.0.113.37/mallserver/v1/auth/post/product/evaluate", RequestUtils.getParams(request_str), true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    Toast.makeText(CommentListActivity.this, "评价成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(CommentListActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * Opens the image picker for the item at position and preselects its current images, so
     * picking again edits the existing set. The picker allows one to four images with compression
     * on, and commitComment later reads each image's compressed path. Results return under request
     * code 188.
     */
    public void getImageList(int position) {
        crruentpistion = position;
        selectImage = discussBeanList.get(position).getLocalMediaList();
        PictureSelector.create(CommentListActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(4)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .compressGrade(3)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .compressMode(2)
                .glideOverride(160, 160)
                .selectionMedia(selectImage)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any OK result, whatever its request code, replaces the
        // media list of the item at crruentpistion.
        switch (resultCode) {
            case RESULT_OK:
                discussBeanList.get(crruentpistion).setLocalMediaList(PictureSelector.obtainMultipleResult(data));
                discuss_adapter.notifyDataSetChanged();

                break;
        }
    }

    /**
     * 获取订单评论 商品类表
     */
    public void iniData() {

        Map<String, Object> params = new HashMap<>();
        params.put("orderid", orderId);
        String str = RequestUtils.getRequestHeader(RequestUtils.getParams((params)));

        Xutils.getInstance().post(this, "http://203.0.113.37/mallserver/v1/auth/post/product/goevaluate", RequestUtils.getParams(str), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {

                String s = JsonUtil.decrypt(result);

                if (JsonUtil.isCallBack(s)) {

                    List<DiscussBean> temp = JsonUtil.fromJson(JsonUtil.getTargetString(s, "data"), new TypeToken<List<DiscussBean>>() {
                    }.getType());

                    // An empty reply keeps the current list. Otherwise the new list is also passed
                    // to the adapter, because the adapter was built around the previous list
                    // object.
                    if (!temp.isEmpty()) {
                        discussBeanList = temp;
                        discuss_adapter.setData(discussBeanList);
                    }

                }
            }
        });
    }


}
