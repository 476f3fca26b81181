/*
 * Runs the complaint and suggestion form: the user picks a category, enters a title and
 * description, and may attach up to three images before submitting. initView wires the category
 * radio group, the image grid and the gallery picker, and the picker's result comes back through
 * onActivityResult into selectImage. On submit, complainCommit validates the input, then either
 * uploads each image and submits once every upload has succeeded, or submits at once when no image
 * is attached. The fields type, state_str, upFiles and count are shared between the click handler
 * and the asynchronous network callbacks.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.CheckImageAdapter;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.fragment.home.RevertFragment;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FullyGridLayoutManager;
import com.prisadex.elife.apk.widget.timeselector.Utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 投诉建议
 * type：1投诉，2建议，3意见，4咨询反馈
 */
public class ConsultingActivity extends BaseActivty {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.share_title_tex)
    TextView shareTitleTex;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.complaint_type)
    TextView complaintType;
    @BindView(R.id.radGroup)
    RadioGroup radGroup;
    @BindView(R.id.complanit_title_edt)
    EditText complanitTitleEdt;
    @BindView(R.id.complanit_content_edt)
    EditText complanitContentEdt;
    @BindView(R.id.repair_rv)
    RecyclerView repairRv;
    @BindView(R.id.complaint_btn)
    Button complaint_btn;
    /**
     * 投诉建议的种类 默认投诉
     */
    private int type = 1;
    /**
     * 标题
     */
    private String complanitTitle;
    /**
     * 投诉内容
     */
    private String omplanitContent;
    /**
     * 选择的图片
     */
    private List<LocalMedia> selectImage = new ArrayList<>();
    private CheckImageAdapter adapter;
    private List<File> imageList = new ArrayList<>();
    /**
     * Number of images uploaded successfully in the current submit; it is reset to 0 in
     * upComplainImage and compared with selectImage.size() to decide when to submit.
     */
    int count;
    /**
     * 图片上传成功后返回的地址
     */
    private ArrayList<String> upFiles = new ArrayList<>();
    /**
     * app类型
     */
    private int app_type = 1;
    /**
     * 是否匿名
     */
    private int is_anonymous = 1;
    /**
     * 来源
     */
    private int source_type = 2;
    /**
     * User role parsed from preferences in initView; complainCommit refuses to submit while it is
     * null, and commitComplain reads house_estate_id from it.
     */
    private RoleBean currentRoleBean;
    /**
     * 提示语显示
     */
    private String  state_str;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulting);
        // Binding must happen before initView, because initView reads the bound views such as
        // titleTex and radGroup.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"),1);
        initView();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 使用默认配置，忽略系统字体缩放
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh Configuration reset to defaults has a font scale of 1, and it is applied to the
        // shared Resources on every call, so text sizes ignore the system font setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void initView() {
        titleTex.setText("投诉建议");
        shareLl.setVisibility(View.VISIBLE);
        shareTitleTex.setText("历史列表");

        // Reads the stored user JSON under the key "curentUser", with an empty string as the
        // fallback when nothing is stored.
        currentRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());

        // Maps each radio button to the numeric type sent to the server and to the label shown on
        // screen; state_str is later used in the success toast.
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.complaint_rab:
                        type = 1;
                        complaintType.setText("投诉");
                        state_str = "投诉";
                        break;
                    case R.id.suggestion_rab:
                        type = 2;
                        complaintType.setText("建议");
                        state_str = "建议";
                        break;
                    case R.id.opinion_rab:
                        type = 3;
                        complaintType.setText("意见");
                        state_str = "意见";
                        break;
                    case R.id.feedback_rab:
                        type = 4;
                        complaintType.setText("咨询反馈");
                        state_str = "咨询反馈";
                        break;
                }
            }
        });

        // The listener is attached before this call so that it can set type, complaintType and
        // state_str for the default choice of 1 (投诉).
        radGroup.check(R.id.complaint_rab);

        // Five columns, matching imageSpanCount(5) in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        repairRv.setLayoutManager(manager);
          onAddPicClickListener = new CheckImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Passing selectImage keeps the current picks checked in the picker, and the
                // request code 188 must match the case in onActivityResult.
                PictureSelector.create(ConsultingActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(3)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(5)// 每行显示个数
                        .selectionMode(2)// 多选
                        .previewImage(true)// 是否可预览图片
                        .compressGrade(1)
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩
                        .compressMode(1)// 压缩方式
                        .glideOverride(160, 160)// glide 加载宽高
                        .selectionMedia(selectImage)// 传入已选图片
                        .forResult(188);//结果回调onActivityResult code
            }
        };
        adapter = new CheckImageAdapter(ConsultingActivity.this, onAddPicClickListener);
        adapter.setList(selectImage);
        // Limit of 3, matching maxSelectNum(3), so the add tile and the picker agree on the
        // maximum.
        adapter.setSelectMax(3);
        repairRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new CheckImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes into selectImage, the same list the adapter was given.
                PictureSelector.create(ConsultingActivity.this)
                        .externalPicturePreview(position, selectImage);
            }
        });
    }

    CheckImageAdapter.onAddPicClickListener onAddPicClickListener;

    /**
     * Called by FeedBackFragment after a submit: reloads the feedback reply list (RevertFragment).
     */
    public void refresh() {
        // Only attached fragments that are RevertFragment instances are refreshed; if none are
        // attached, nothing happens.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RevertFragment) {
                ((RevertFragment) fragment).refresh();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the current selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectImage.clear();
                    // The selection is cleared and then refilled in place, so it stays the same
                    // list object that the adapter and the picker were given.
                    selectImage.addAll(PictureSelector.obtainMultipleResult(data));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.back_ll, R.id.share_ll, R.id.complaint_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                this.finish();
                break;
            case R.id.share_ll:
                startActivity(new Intent(ConsultingActivity.this, ComplaintHistoryActivity.class));
                break;
            case R.id.complaint_btn:
                complainCommit();
                break;
        }
    }

    private void complainCommit() {
        // The inputs are trimmed, so a field that holds only spaces counts as empty in the checks
        // below.
        complanitTitle = complanitTitleEdt.getText().toString().trim();
        omplanitContent = complanitContentEdt.getText().toString().trim();

        // The checks run in order and only the first failure is shown: missing role, empty title,
        // empty content, emoji in the title, then emoji in the content.
        if (currentRoleBean == null) {
            Toast.makeText(ConsultingActivity.this, "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
        } else if (TextUtil.isEmpty(complanitTitle)) {
            Toast.makeText(ConsultingActivity.this, "请填写标题", Toast.LENGTH_SHORT).show();
        } else if (TextUtil.isEmpty(omplanitContent)) {
            Toast.makeText(ConsultingActivity.this, "请填写描述内容", Toast.LENGTH_SHORT).show();
        } else if (Utils.isContainsEmoji(complanitTitle)) {
            Toast.makeText(ConsultingActivity.this, "标题不能包含emoji表情符！", Toast.LENGTH_SHORT).show();
        } else if (Utils.isContainsEmoji(omplanitContent)) {
            Toast.makeText(ConsultingActivity.this, "描述内容不能包含emoji表情符！", Toast.LENGTH_SHORT).show();
        } else if (selectImage.size() > 0) {
            upComplainImage();
        } else {
            commitComplain();
        }
    }

    /**
     * 上传图片
     */
    private void upComplainImage() {

        // Resetting the counter and both lists lets a repeated submit start from a clean state
        // instead of adding to the URLs from an earlier attempt.
        count = 0;
        imageList.clear();
        upFiles.clear();
        for (LocalMedia localMedia : selectImage) {
            // Uses the compressed copy that the picker produced because compress(true) was set.
            imageList.add(new File(localMedia.getCompressPath()));
        }
        // Each image is uploaded in its own request; the callbacks may arrive in any order, so
        // upFiles follows response order rather than selection order.
        for (int i = 0; i < imageList.size(); i++) {
            Map<String, Object> upPrarms = new HashMap<>();
            upPrarms.put("file", imageList.get(i));
            upPrarms.put("gname", "elife");
            upPrarms.put("type", 6);

            Xutils.getInstance().upLoadFile("http://property.example/property-wechat/upload/interface/uploadFile", upPrarms, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // A failed upload shows a toast but does not increment count.
                    if (JsonUtil.getTargetString(result, "flag").equals("true")) {
                        count++;
                        upFiles.add(JsonUtil.getTargetString(result, "url"));
                    } else {
                        Toast.makeText(ConsultingActivity.this, "图片上传失败，请重新提交", Toast.LENGTH_SHORT).show();
                    }
                    // 全部图片上传成功后提交
                    if (selectImage.size() == count) {
                        commitComplain();
                    }
                }
            });
        }
    }

    private void commitComplain() {

        Map<String, Object> params = new HashMap<>();
        // Joins the uploaded URLs with commas; ["a","b"] builds "a,b," and the substring up to the
        // last comma gives "a,b".
        if (selectImage.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String img : upFiles) {
                sb.append(img).append(",");
            }
            String imgs = sb.substring(0, sb.lastIndexOf(",")).toString();
            params.put("pic_url", imgs);
        }
        // currentRoleBean is non-null here because complainCommit checks it before either path can
        // reach this method.
        params.put("house_estate_id", currentRoleBean.getHouse_estate_id());
        params.put("app_type", 1);
        params.put("type", type);
        params.put("title", complanitTitle);
        params.put("content", omplanitContent);
        params.put("source_type", 2);

        // The parameters are passed through RequestUtils before posting, and the response is
        // decrypted with JsonUtil.decrypt before it is inspected.
        Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/auth/addComplaintAdvise", RequestUtils.getParams(RequestUtils.getRequestHeader(params)), true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                // On success the activity closes; on failure the server's errorMsg is shown and
                // the form stays filled in.
                if (JsonUtil.isCallBack(s)) {
                            Toast.makeText(ConsultingActivity.this, "提交"+state_str+"成功!", Toast.LENGTH_SHORT).show();
                    ConsultingActivity.this.finish();
                } else {
                    Toast.makeText(ConsultingActivity.this, JsonUtil.getTargetString(s,"errorMsg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
