/*
 * Builds a repair request for the role stored under curentUser. It shows that role's house
 * address, lets the user pick one compressed photo through PictureSelector, and uploads the text
 * and photo as a multipart request to ADD_URL. A reply whose result is 9 counts as success: the
 * form is cleared, a push notice goes to PUSH_URL with values from the reply, and the history list
 * opens. The screen registers itself in MyApplication's screen list in onCreate and removes itself
 * in onDestroy.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.CheckImageAdapter;
import com.prisadex.elife.apk.bean.JpushBean;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FullyGridLayoutManager;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报修: the owner describes the fault of the current house, adds a photo and submits it.
 * "历史" opens the repair list. Started with the extra "detail" it shows that list at once.
 */
public class BaoFixActivity extends BaseActivty {

    private static final String ADD_URL = "http://api.example/sys_api/app/xiu_yz_add.php";
    private static final String PUSH_URL = "http://api.example/sys_api/push/send_jpush.php";
    /**
     * The repair form takes one picture (its file field "pic").
     */
    private static final int MAX_PIC = 1;

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.share_title_tex)
    TextView shareTitleTex;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.cellLocation)
    TextView cellLocation;
    @BindView(R.id.commitc_context)
    EditText commitc_context;
    @BindView(R.id.repair_rv)
    RecyclerView repair_rv;
    @BindView(R.id.repair_btn)
    Button repair_btn;

    /**
     * Null when no role is stored; the form then refuses to submit.
     */
    private RoleBean currentRoleBean;
    /**
     * The picked photos: they are passed to the adapter, handed back to PictureSelector as the
     * current selection, and read by commit for the upload.
     */
    private List<LocalMedia> selectImage = new ArrayList<>();
    private CheckImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_bao_fix);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();
        // With the detail extra, the history list opens on top right away and this form stays
        // beneath it.
        if (getIntent().getStringExtra("detail") != null) {
            changeBaoXiuList();
        }
    }

    @Override
    public void initView() {
        titleTex.setText("报修");
        shareLl.setVisibility(View.VISIBLE);
        shareTitleTex.setText("历史");

        // A null role leaves the address blank and makes commit refuse to submit.
        currentRoleBean = JsonUtil.fromJson(MyApplication.sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        if (currentRoleBean != null) {
            // The address is the estate, a space, then building, unit with 单元 and room run
            // together. For example, estate E, building 3, unit 2 and room 401 give "E 32单元401".
            cellLocation.setText(currentRoleBean.getHouse_estate_name() + " " + currentRoleBean.getBuilding_name()
                    + currentRoleBean.getUnit_name() + "单元" + currentRoleBean.getRoom_num());
        } else {
            cellLocation.setText("");
        }

        repair_rv.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapter = new CheckImageAdapter(this, new CheckImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // Request code 188 ties this picker to the check in onActivityResult. The current
                // selection is passed in, so the picker opens with it already ticked.
                PictureSelector.create(BaoFixActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(MAX_PIC)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(true)
                        .glideOverride(160, 160)
                        .selectionMedia(selectImage)
                        .forResult(188);
            }
        });
        adapter.setList(selectImage);
        adapter.setSelectMax(MAX_PIC);
        repair_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new CheckImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                PictureSelector.create(BaoFixActivity.this).externalPicturePreview(position, selectImage);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, a cancelled picker among them, keeps the previous selection.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // The picker returns the whole new selection, so the list is replaced rather than
            // appended to.
            selectImage.clear();
            selectImage.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.back_ll, R.id.share_ll, R.id.repair_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.share_ll:
                changeBaoXiuList();
                break;
            case R.id.repair_btn:
                commit();
                break;
        }
    }

    /**
     * Shows the repair history.
     */
    public void changeBaoXiuList() {
        startActivity(new Intent(this, ListofRepairsActivity.class));
    }

    private void commit() {
        String content = commitc_context.getText().toString().trim();
        // The checks run in order (role, empty text, emoji), and each stops with a toast, so no
        // request is sent for a rejected form.
        if (currentRoleBean == null) {
            Toast.makeText(this, "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.isEmpty()) {
            Toast.makeText(this, "请填写报修内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isContainsEmoji(content)) {
            Toast.makeText(this, "报修内容不能包含emoji表情符！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_tel", MyApplication.sp.getString("user", ""));
        // The form has no title of its own: the first line of the text, at most 20 characters.
        String title = content.split("\n")[0];
        // Example: a first line of 28 characters keeps only its first 20, and a 12-character line
        // is sent whole. Text with no newline is its own first line.
        params.put("title", title.length() > 20 ? title.substring(0, 20) : title);
        params.put("content", content);
        params.put("fw_id", currentRoleBean.getId());
        // A missing owner name is sent as an empty string rather than left out.
        params.put("user_name", currentRoleBean.getOwner_name() == null ? "" : currentRoleBean.getOwner_name());
        Map<String, File> files = new HashMap<>();
        if (selectImage.size() > 0) {
            LocalMedia media = selectImage.get(0);
            // Only the first picture is sent. The compressed file is preferred, and the original
            // path is used when there is no compressed path.
            files.put("pic", new File(media.getCompressPath() != null ? media.getCompressPath() : media.getPath()));
        }
        // The button stays disabled until the reply arrives, which stops a second upload while one
        // is under way; onResponse enables it again on success and failure alike.
        repair_btn.setEnabled(false);
        Xutils.getInstance().upLoadFile(ADD_URL, params, files, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                repair_btn.setEnabled(true);
                // Only the string 9 in the result field counts as success. Any other value, or a
                // missing field, shows the failure toast and keeps the form as typed.
                if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                    Toast.makeText(BaoFixActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                    commitc_context.setText("");
                    selectImage.clear();
                    adapter.notifyDataSetChanged();
                    // The push uses values from this same reply, and the history list opens while
                    // that request is still under way.
                    pushJg(result);
                    changeBaoXiuList();
                } else {
                    Toast.makeText(BaoFixActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Tells the property staff about the new repair, as the reply asks.
     */
    private void pushJg(String result) {
        // The reply is parsed as a JpushBean for msg, lx and id, while receive is read from it
        // directly. If parsing gives null, nothing is sent.
        JpushBean jpushBean = JsonUtil.fromJson(result, new TypeToken<JpushBean>() {
        }.getType());
        if (jpushBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tel", MyApplication.sp.getString("user", ""));
        params.put("receive", JsonUtil.getTargetString(result, "receive"));
        params.put("msg", jpushBean.getMsg());
        params.put("lx", jpushBean.getLx());
        params.put("id", jpushBean.getId());
        // The reply to the push is ignored, so a failed notice does not change this screen.
        Xutils.getInstance().get(PUSH_URL, params, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
            }
        });
    }
}
