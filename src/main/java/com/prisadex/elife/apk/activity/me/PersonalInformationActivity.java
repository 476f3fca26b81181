/*
 * Shows the signed-in user's avatar, nickname and sex from the "userInfo" JSON cached in
 * MyApplication.sp, and lets the user change each one through dialogs. An avatar change goes
 * through the camera (request 1) or the gallery (request 2). onActivityResult then puts the image
 * in bm, shows a 200x200 thumbnail and calls upUserIocn, which saves bm to a cache file and
 * uploads it. On success it stores the returned url in header_url and calls updataUserInfo. The
 * nickname and sex dialogs update the label or the sex field first and then call updataUserInfo,
 * so each save posts nickname, sex and head_url together and, on success, writes the same values
 * back into the cached profile. The other rows open the app's permission page or the
 * draw-over-other-apps setting.
 */
package com.prisadex.elife.apk.activity.me;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.PermissionPageUtils;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.CircleImageView;

import crossoverone.statuslib.StatusUtil;

import ezy.assist.compat.SettingsCompat;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息页
 */
public class PersonalInformationActivity extends BaseActivty implements View.OnClickListener {
    private LinearLayout back_ll;
    private TextView title_tex;
    private CircleImageView user_img;
    private RelativeLayout user_info_rl, nick_info_rl, sex_info_rl, readWrite, location_rl,float_rl;
    private TextView nick_info_tex, sex_info_tex;
    /**
     * Image file that onActivityResult reads: the cache-dir elife.jpg before a camera launch, or
     * the path Utils.getThumbnailPath gives for a gallery pick.
     */
    private String tempPath;
    /**
     * Bitmap that upUserIocn saves and uploads; before each upload it is replaced by the result of
     * Utils.getSmallBitmap(tempPath, 200, 200).
     */
    private Bitmap bm;
    /**
     * header_url is null until an avatar upload succeeds on this screen; sex holds "1" or "2" once
     * a choice is made, or whatever the cached profile had.
     */
    private String header_url, sex;
    /**
     * A new instance is created on each permission-row click.
     */
    private PermissionPageUtils mPermissionPageUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_personal_information);
        // initView looks up views in the layout, so it must run after setContentView.
        initView();
    }


    /**
     * 控件初始化
     */
    @Override
    public void initView() {
        MyApplication.getInstance();
        // Every value shown on this screen comes from this cached profile, which is used below
        // without a null check, so a profile must already be stored under "userInfo".
        UserInfo userInfoBean = (UserInfo) JsonUtil.fromJson(MyApplication.sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
        }.getType());
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        back_ll.setOnClickListener(this);
        title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("个人信息");
        user_img = (CircleImageView) findViewById(R.id.user_img);
        user_info_rl = (RelativeLayout) findViewById(R.id.user_info_rl);
        user_info_rl.setOnClickListener(this);
        nick_info_rl = (RelativeLayout) findViewById(R.id.nick_info_rl);
        nick_info_rl.setOnClickListener(this);
        sex_info_rl = (RelativeLayout) findViewById(R.id.sex_info_rl);
        sex_info_rl.setOnClickListener(this);
        nick_info_tex = (TextView) findViewById(R.id.nick_info_tex);
        sex_info_tex = (TextView) findViewById(R.id.sex_info_tex);
        readWrite = (RelativeLayout) findViewById(R.id.readwrite_rl);
        readWrite.setOnClickListener(this);
        location_rl = (RelativeLayout) findViewById(R.id.location_rl);
        location_rl.setOnClickListener(this);
        float_rl = (RelativeLayout) findViewById(R.id.float_rl);
        float_rl.setOnClickListener(this);
        // A relative head_url is appended to the picture-server base; a null or empty one shows
        // the app logo instead.
        if (userInfoBean.getHead_url() != null && !userInfoBean.getHead_url().isEmpty()) {
            Glide.with(this).load(BaseUrl.getPictureServer() + userInfoBean.getHead_url()).into(user_img);
        } else {
            Glide.with(this).load(R.mipmap.logo).into(user_img);
        }
        sex = userInfoBean.getSex();
        // A null sex leaves the label as the layout has it; "1" shows 男 and any other value, such
        // as "2", shows 女.
        if (sex != null) {
            if (userInfoBean.getSex().equals("1")) {
                sex_info_tex.setText("男");
            } else {
                sex_info_tex.setText("女");
            }
        }
        if (userInfoBean.getNickname() != null) {
            nick_info_tex.setText(userInfoBean.getNickname());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.user_info_rl:
                popuDialog();
                break;
            case R.id.nick_info_rl:
                // The current label text becomes the dialog's hint.
                popuNickNameDialog(nick_info_tex.getText().toString());
                break;
            case R.id.sex_info_rl:
                popuSexDialog();
                break;
            // This row and the location row open the same permission page.
            case R.id.readwrite_rl:
                mPermissionPageUtils = new PermissionPageUtils(PersonalInformationActivity.this);
                mPermissionPageUtils.jumpPermissionPage();
                break;
            case R.id.location_rl:
                mPermissionPageUtils = new PermissionPageUtils(PersonalInformationActivity.this);
                mPermissionPageUtils.jumpPermissionPage();
                break;
            case R.id.float_rl:
                // Opens the system setting for drawing over other apps.
                SettingsCompat.manageDrawOverlays(PersonalInformationActivity.this);
                break;
        }
    }

    /**
     * 底部弹窗选择昵称
     */
    public void popuNickNameDialog(String nickName) {
        NickNameDialog selectDialog = new NickNameDialog(this, nickName, R.style.MyDialogStyleBottom);
        selectDialog.getWindow();
        selectDialog.show();
    }

    /**
     * 底部弹窗选择性别
     */
    public void popuSexDialog() {
        SelectSexDialog selectDialog = new SelectSexDialog(this, R.style.MyDialogStyleBottom);
        Window window = selectDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        // Moves the dialog down by a quarter of DisplayUtil.getHeight; for a height of 1920 that
        // gives params.y = 480.
        params.y = DisplayUtil.getHeight(this) / 4;
        // Pushes the changed params back to the dialog's window before it is shown.
        selectDialog.onWindowAttributesChanged(params);
        selectDialog.show();
    }

    /**
     * 头像选择弹出框结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo was written to tempPath through EXTRA_OUTPUT, so data is not
        // read here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            bm = BitmapFactory.decodeFile(tempPath);
            // The preview is center-cropped to 200x200 from the full decode, and bm is then
            // replaced by the smaller bitmap that gets uploaded.
            user_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
            bm = Utils.getSmallBitmap(tempPath, 200, 200);
            upUserIocn();
        }
        // Gallery result: needs data to carry the picked image's Uri.
        if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            try {
                // On IOException nothing is shown or uploaded, and a short message is given.
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                user_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
                // Turns the Uri into a file path because getSmallBitmap reads from a path.
                tempPath = Utils.getThumbnailPath(this, selectedImage);
                bm = Utils.getSmallBitmap(tempPath, 200, 200);
                upUserIocn();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(PersonalInformationActivity.this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * 底部弹窗（上传头像）
     */
    private UpLoadDialog upLoadDialog;

    /**
     * The dialog is kept in upLoadDialog so the permission callbacks in requestCam can dismiss it;
     * each call replaces it.
     */
    public void popuDialog() {
        upLoadDialog = new UpLoadDialog(this, R.style.MyDialogStyleBottom);
        Window window = upLoadDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        params.y = DisplayUtil.getHeight(this) / 4;
        upLoadDialog.onWindowAttributesChanged(params);
        upLoadDialog.show();
    }

    /**
     * 上传用户资料
     */
    public void updataUserInfo() {
        // All three fields are sent on every save; head_url goes as null if no avatar was uploaded
        // since the screen opened.
        Map<String, Object> bodyparams = new HashMap<String, Object>();
        bodyparams.put("nickname", nick_info_tex.getText().toString());
        bodyparams.put("sex", sex);
        bodyparams.put("head_url", header_url);
        String url = Constant.user_set;
        Xutils.getInstance().post(this, url, RequestUtils.getParams(RequestUtils.getRequestHeader(bodyparams)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The reply is decrypted before JsonUtil.isCallBack checks it.
                String callBackJson = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(callBackJson)) {
                    MyApplication.getInstance();
                    // On success the cached profile is read again, given the same values that were
                    // sent, and written back with commit, which writes synchronously.
                    UserInfo userInfoBean = (UserInfo) JsonUtil.fromJson(MyApplication.sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
                    }.getType());
                    userInfoBean.setSex(sex);
                    userInfoBean.setNickname(nick_info_tex.getText().toString());
                    // Only head_url is guarded, so a cached avatar url is kept when none was
                    // uploaded.
                    if (header_url != null) {
                        userInfoBean.setHead_url(header_url);
                    }
                    MyApplication.sp.edit().putString("userInfo", JsonUtil.toJson(userInfoBean)).commit();
                } else {
                    // On failure the server's errorMsg is shown, but the label and sex field keep
                    // their new values.
                    Toast.makeText(PersonalInformationActivity.this, JsonUtil.getTargetString(callBackJson, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 上传用户头像
     */
    private void upUserIocn() {
        Map<String, Object> bodyparams = new HashMap<String, Object>();
        // The same upImage.jpg in the cache dir is overwritten on each upload; if bm is null,
        // nothing is written and whatever file is already at that path is sent.
        String path = Utils.getSdCachePath(this).concat("/").concat("upImage.jpg");
        if (bm != null) {
            Utils.saveFile(bm, path);
        }
        bodyparams.put("gname", "elife");
        bodyparams.put("file", new File(path));
        bodyparams.put("type", 4);
        String url = BaseUrl.getRootPath() + "/upload/interface/uploadFile";
        Xutils.getInstance().upLoadFile(url, bodyparams, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // This upload reply is read as plain JSON, without the decrypt step used in
                // updataUserInfo, and "flag" must be the string "true".
                if (JsonUtil.getTargetString(result, "flag").equals("true")) {
                    // The returned url is chained into updataUserInfo so the profile points at the
                    // new avatar.
                    header_url = JsonUtil.getTargetString(result, "url");
                    updataUserInfo();
                } else {
                    Toast.makeText(PersonalInformationActivity.this, JsonUtil.getTargetString(result, "msg"), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * 拍照
     */
    public void requestCam() {

        // Reached when the dialog finds any of the three permissions missing; on a grant it
        // launches the same capture as the dialog does, and on a denial it only closes the dialog.
        PermissionsUtil.requestPermission(PersonalInformationActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                //权限获取成功调用拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断是否有可处理拍照的应用
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // Deleting and recreating the file makes the camera write into an empty
                    // elife.jpg, and tempPath names the same file for onActivityResult.
                    File tempFile = new File(Utils.getSdCachePath(PersonalInformationActivity.this) + "/elife.jpg");
                    tempPath = Utils.getSdCachePath(PersonalInformationActivity.this) + "/elife.jpg";
                    try {
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        tempFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // A content Uri from FileProvider under this authority; if getUriForFile
                        // throws, the intent is started without EXTRA_OUTPUT.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(PersonalInformationActivity.this, "com.prisadex.elife.apk.provider", tempFile));
                    } catch (Exception e) {
                    }
                    // Request code 1 routes the result to the camera branch of onActivityResult.
                    startActivityForResult(intent, 1);
                    upLoadDialog.dismiss();
                }
            }


            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                // A denial only closes the dialog; no message is shown.
                upLoadDialog.dismiss();
            }
        }, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 上传头像弹出框
     */
    class UpLoadDialog extends Dialog {
        /**
         * Context passed in at construction, used for permission checks, cache paths and resolving
         * the camera intent.
         */
        private Context context;

        public UpLoadDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.image_dialog);
            findViewById(R.id.takephoto_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Above API 22 (Android 6.0 and up) all three permissions must be granted
                    // before a direct launch; otherwise requestCam asks for them.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (PermissionsUtil.hasPermission(context, Manifest.permission.CAMERA) && PermissionsUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionsUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            //调用拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 判断是否有可处理拍照的应用
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                File tempFile = new File(Utils.getSdCachePath(context) + "/elife.jpg");
                                // Both this path and tempFile come from Utils.getSdCachePath, so
                                // tempPath names the file the camera writes.
                                tempPath = Utils.getSdCachePath(PersonalInformationActivity.this) + "/elife.jpg";
                                try {
                                    if (tempFile.exists()) {
                                        tempFile.delete();
                                    }
                                    tempFile.createNewFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.prisadex.elife.apk.provider", tempFile));
                                } catch (Exception e) {
                                }
                                startActivityForResult(intent, 1);
                                dismiss();
                            }
                        } else {
                            requestCam();
                        }
                    } else {
                        //调用拍照
                        tempPath = Utils.getSdCachePath(context) + "/elife.jpg";
                        File tempFile = new File(tempPath);
                        try {
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                            tempFile.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Below API 23 a plain file Uri is passed and no permission check is made.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        startActivityForResult(intent, 1);
                        dismiss();
                    }


                }
            });
            findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用相册
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 2 routes the picked image to the gallery branch of
                    // onActivityResult.
                    startActivityForResult(i, 2);
                    dismiss();
                }
            });
            findViewById(R.id.cancle_dialog_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    /**
     * 性别选择弹出框
     */
    class SelectSexDialog extends Dialog {
        public SelectSexDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.sex_dialog);
            findViewById(R.id.man_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label and sex are set before updataUserInfo because it reads the
                    // nickname from the label and the sex field directly; 男 is sent as "1" and 女
                    // as "2".
                    sex_info_tex.setText("男");
                    sex = "1";
                    updataUserInfo();
                    dismiss();
                }
            });
            findViewById(R.id.woman_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sex_info_tex.setText("女");
                    sex = "2";
                    updataUserInfo();
                    dismiss();
                }
            });
            findViewById(R.id.cancle_dialog_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * 修改昵称弹出框
     */
    class NickNameDialog extends Dialog {
        /**
         * Used only as the input's hint, so the field starts empty.
         */
        private String nickName;
        private EditText nickName_edt;

        public NickNameDialog(Context context, String nickName, int theme) {
            super(context, theme);
            this.nickName = nickName;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.nick_dialog);
            nickName_edt = (EditText) findViewById(R.id.nickName_edt);
            nickName_edt.setHint(nickName);
            findViewById(R.id.sure_dialog_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank or whitespace-only input is rejected, but the untrimmed text is saved,
                    // so " Tom " is stored with its spaces.
                    if (!TextUtils.isEmpty(nickName_edt.getText().toString().trim())) {
                        // The label is the source updataUserInfo reads the nickname from, so it
                        // must be set before the call.
                        nick_info_tex.setText(nickName_edt.getText().toString());
                        updataUserInfo();
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), "昵称不能为空！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            findViewById(R.id.cancle_dialog_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

}
