/*
 * Collects a refund request for one order, whose id arrives as the "oid" intent extra: a required
 * reason, an optional contact name and phone number, and up to three images. The image grid, the
 * picker and the upload step all share the selectImage list, which each picker result replaces in
 * full. On commit the text is checked, then each image is uploaded in its own request and the
 * returned URLs are gathered in alreadUpLoad. Once the number of successful uploads equals the
 * number of images, applyRefund posts everything; with no images it posts straight away.
 */
package com.prisadex.elife.apk.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.CheckImageAdapter;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FullyGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class RefundReasonActivity extends BaseActivty {
    @BindView(R.id.refund_reason_edt)
    EditText refund_reason_edt;
    @BindView(R.id.refund_Contact)
    EditText refund_Contact;
    @BindView(R.id.contact_Info)
    EditText contact_Info;
    @BindView(R.id.imgs_rv)
    RecyclerView imgs_rv;
    @BindView(R.id.commit_Reason)
    Button commit_Reason;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tex)
    TextView title_tex;
    private String orderId;
    private String refundReason;
    private String refundContact;
    private String contactInfo;
    /**
     * Current picks: handed to the adapter, used to preselect in the picker and to preview, and
     * read as the upload source.
     */
    private List<LocalMedia> selectImage = new ArrayList<>();
    private CheckImageAdapter adapter;
    /**
     * URLs returned by the successful uploads of the current commit, in the order their callbacks
     * arrive; joined with commas into the images parameter.
     */
    private List<String> alreadUpLoad = new ArrayList<>();
    private String imgs;
    /**
     * Successful uploads in the current commit; compared with selectImage.size() to decide when to
     * post the refund.
     */
    int count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_reason);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        title_tex.setText("申请退款");
        orderId=getIntent().getStringExtra("oid");
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        imgs_rv.setLayoutManager(manager);
        CheckImageAdapter.onAddPicClickListener onAddPicClickListener = new CheckImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Passing selectImage to selectionMedia reopens the picker with the current picks
                // checked, so the result holds the whole new selection rather than only additions;
                // compress(true) is what gives each item the compressed path that upLoadImage
                // reads.
                PictureSelector.create(RefundReasonActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3)
                        .minSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .compressGrade(1)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(true)
                        .compressMode(1)
                        .glideOverride(160, 160)
                        .selectionMedia(selectImage)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        };
        adapter = new CheckImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectImage);
        // Caps the grid at three, matching maxSelectNum in the picker.
        adapter.setSelectMax(3);
        imgs_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new CheckImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                PictureSelector.create(RefundReasonActivity.this).externalPicturePreview(position, selectImage);
            }
        });
    }

    @OnClick({R.id.back_ll,R.id.commit_Reason})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_ll:
                finish();
                break;
            case R.id.commit_Reason:
                commitReason();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker returns the whole selection, so the list is cleared rather than
                    // appended to, which avoids duplicates.
                    selectImage.clear();
                    selectImage.addAll( PictureSelector.obtainMultipleResult(data));
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    private void commitReason() {
        refundReason=refund_reason_edt.getText().toString().trim();
        refundContact=refund_Contact.getText().toString().trim();
        contactInfo=contact_Info.getText().toString().trim();
        // The reason is required and may be at most 120 characters after trimming; 121 characters
        // shows the limit toast and nothing is sent.
        if (TextUtils.isEmpty(refundReason)){
            Toast.makeText(this,"请填写退款原因！",Toast.LENGTH_SHORT ).show();
            return;
        }else if (refundReason.length()>120){
            Toast.makeText(this,"超过字数限制120！",Toast.LENGTH_SHORT ).show();
            return;
        }
        // The contact name is optional but, when given, is limited to 11 characters.
        if (!TextUtils.isEmpty(refundContact)){
            if (refundContact.length()>11){
                Toast.makeText(this,"超过字数限制11！",Toast.LENGTH_SHORT ).show();
                return;
            }
        }else {
            refundContact="";
        }
        // The phone is optional; when given it must pass Utils.isMobileNum, or submission stops.
        if (!TextUtils.isEmpty(contactInfo)){
            if (!Utils.isMobileNum(contactInfo)){
                Toast.makeText(this,"请填写正确的手机号码！",Toast.LENGTH_SHORT ).show();
                return;
            }
        }else {
            contactInfo="";
        }
        if (selectImage.size()>0) {
            upLoadImage();
        }else {
            applyRefund();
        }
    }

    private void upLoadImage() {
        // Reset so that a repeated commit counts only its own uploads.
        count = 0;
        alreadUpLoad.clear();
        for (int i = 0; i < selectImage.size(); i++) {
            Map<String, Object> upPrarms = new HashMap<String, Object>();
            upPrarms.put("file", new File(selectImage.get(i).getCompressPath()));
            upPrarms.put("gname", "elife");
            upPrarms.put("type", 3);
            Xutils.getInstance().upLoadFile("http://203.0.113.10/upload/interface/uploadFile", upPrarms, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // Only a "flag" of "true" counts as success. A failed upload shows a toast and
                    // is not counted, so with three images and one failure count stops at 2 and
                    // applyRefund is not called for this commit.
                    if (JsonUtil.getTargetString(result, "flag").equals("true")) {
                        count++;
                        alreadUpLoad.add(JsonUtil.getTargetString(result, "url"));
                    } else {
                        Toast.makeText(RefundReasonActivity.this, "图片上传失败，请重新提交！", Toast.LENGTH_SHORT).show();
                    }
                    // Checked after every response; the refund is posted from whichever callback
                    // brings the count level with the selection.
                    if (selectImage.size() == count) {
                        applyRefund();
                    }
                }
            });
        }
    }

    private void applyRefund() {
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("orderid",orderId);
        params.put("reason",refundReason);
        params.put("phone",contactInfo);
        params.put("linkman",refundContact);
        if (selectImage.size()>0){
            StringBuffer sb=new StringBuffer();
            for (String s:alreadUpLoad){
                sb.append(s)
                        .append(",");
            }
            // Cuts the trailing comma: URLs a and b build "a,b," and become "a,b".
            imgs=sb.substring(0,sb.lastIndexOf(",")).toString();
            params.put("images",imgs);
        }
        // The parameters are wrapped by RequestUtils before posting, and the reply is decrypted
        // with JsonUtil.decrypt before its status is checked. The screen closes on both outcomes,
        // and a failure shows the server's errorMsg.
        Xutils.getInstance().post(this, "http://203.0.113.11/mallserver/v2/auth/order/postRefund", RequestUtils.getParams(RequestUtils.getRequestHeader(params)),true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s=JsonUtil.decrypt(result);
                if(JsonUtil.isCallBack(s)){
                    Toast.makeText(RefundReasonActivity.this, "提交成功，后台正在审核...!", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(RefundReasonActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }
}
