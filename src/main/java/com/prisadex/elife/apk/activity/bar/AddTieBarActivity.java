/*
 * Lets the user write a forum post for the community id passed in as "xq_id", attach one optional
 * photo from the camera or gallery, and upload both. Tapping the image opens UpLoadDialog: its
 * camera button captures into the fixed cache file elife.jpg, and its album button opens the
 * gallery picker. Both return through onActivityResult with request codes 1 and 2, which show a
 * 200x200 thumbnail and leave the upload path in tempPath. The publish button runs sendTie, which
 * requires non-empty trimmed text, passes it through EmojiMapUtil.replaceUnicodeEmojis and uploads
 * it with the file at tempPath if set; a "9" result closes the screen. On newer Android versions
 * with a permission missing, requestCam asks for camera and storage access and then repeats the
 * capture steps.
 */
package com.prisadex.elife.apk.activity.bar;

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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.reflect.TypeToken;
import com.hall.emojimap.EmojiMapUtil;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 贴吧-发帖
 */

public class AddTieBarActivity extends BaseActivty {
    private LinearLayout share_ll;
    private EditText tie_content;
    private ImageView select_img;
    /**
     * Path of the image to upload. It is set when a capture starts or a gallery image is picked,
     * and cleared when a capture is cancelled; null means the post goes out without a picture.
     */
    private String tempPath;
    /**
     * Kept in a field so that the permission callbacks in requestCam can dismiss the dialog that
     * started them.
     */
    private UpLoadDialog upLoadDialog;
    /**
     * Community id from the "xq_id" extra, sent as bbs_id.
     */
    private String xq_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tie_bar);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);

        initView();
    }

    @Override
    public void initView() {
        xq_id = getIntent().getStringExtra("xq_id");
        //返回
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.title_tex)).setText("发帖");
        share_ll = (LinearLayout) findViewById(R.id.share_ll);
        share_ll.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.share_title_tex)).setText("发布");

        //获取发帖内容
        tie_content = (EditText) findViewById(R.id.tie_content);

        //发帖点击事件
        share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTie();
            }
        });


        //选择图片
        select_img = (ImageView) findViewById(R.id.select_img);
        select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popuDialog();//弹出选择图片对话框
            }
        });
    }

    //发帖向后台发送
    private void sendTie() {

        // The stored profile is read before the content check; only its nickname is used, sent as
        // user_name.
        UserInfo userInfo = (UserInfo) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
        }.getType());
        //判断内容是否为空
        if (checkeNotNull(tie_content.getText().toString().trim(), "内容不能为空")) {
            Map<String, String> params = new HashMap<>();
            params.put("bbs_id", xq_id);                //小区id
            params.put("content", EmojiMapUtil.replaceUnicodeEmojis(tie_content.getText().toString().trim()));//贴子内容
            params.put("user_tel", MyApplication.getInstance().sp.getString("user", ""));         //用户
            params.put("user_name", userInfo.getUser_name()); //用户名
            // File parts go in their own map; with no picture it stays empty and the upload
            // carries only the text fields.
            Map<String, File> params1 = new HashMap<>();

            if (tempPath != null) {
                params1.put("pic", new File(tempPath));
            }
            Xutils.getInstance().upLoadFile("http://app-backend.example/sys_api/app/bbs_add.php", params, params1, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // Only "9" reacts; any other result leaves the screen open with no message.
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        finish();
                        Toast.makeText(AddTieBarActivity.this, "发帖成功！" , Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    //判断字符串是否为空
    public boolean checkeNotNull(String content, String message) {
        // Returns true only for a non-null, non-empty string; otherwise it shows the given message
        // and returns false.
        boolean isValid = false;
        if (content != null && content.length() > 0) {
            isValid = true;
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    //获取返回图片时候回到的值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回拍照照片
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bitmap bm = BitmapFactory.decodeFile(tempPath);
            select_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm,200,200));
        } else if (requestCode == 1) {
            tempPath = null;
        }
        //返回相册照片
        if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
            try {
                Uri uri = data.getData();
                Bitmap bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                select_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm,200,200));
               //获取照片路径
                tempPath = Utils.getThumbnailPath(AddTieBarActivity.this, uri);
            } catch (IOException e) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reached only from the dialog's camera button on versions above Lollipop MR1 when any of the
     * three permissions is missing. If they are granted it repeats the dialog's capture steps, and
     * either outcome dismisses upLoadDialog.
     */
    public void requestCam() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = new File(Utils.getSdCachePath(AddTieBarActivity.this) + "/elife.jpg");
                    tempPath = Utils.getSdCachePath(AddTieBarActivity.this) + "/elife.jpg";
                    //创建文件
                    try {
                        // Removes any earlier capture and creates an empty file, so the camera
                        // writes a fresh photo at the same fixed path.
                        if (photoFile.exists())
                            photoFile.delete();
                        photoFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (photoFile != null) {
                        try {
                            // If getUriForFile throws, the exception is caught and the camera
                            // still starts, but without EXTRA_OUTPUT.
                            Uri photoURI = FileProvider.getUriForFile(AddTieBarActivity.this,
                                    "com.prisadex.elife.apk.fileprovider", photoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        } catch (Exception e) {

                        }
                        startActivityForResult(intent, 1);
                        upLoadDialog.dismiss();
                    }
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                upLoadDialog.dismiss();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    //选择图片弹出框
    public void popuDialog() {
        // A new dialog is built on each tap and replaces the one held in the field.
        upLoadDialog = new UpLoadDialog(this, R.style.MyDialogStyleBottom);
        Window dialogWindow = upLoadDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        // Offsets the dialog downward by a quarter of DisplayUtil.getHeight(this); for a height of
        // 1920 that is y = 480.
        lp.y = DisplayUtil.getHeight(this) / 4;
        upLoadDialog.onWindowAttributesChanged(lp);
        upLoadDialog.show();
    }

    //选择图片弹出框
    class UpLoadDialog extends Dialog {
        /**
         * Used by the click handlers for permission checks, package manager lookup and the cache
         * path.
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
                public void onClick(View view) {
                    // Above Lollipop MR1, runtime permissions apply, so capture first checks all
                    // three permissions and passes a FileProvider content URI; older versions take
                    // the else branch with a plain file URI.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (PermissionsUtil.hasPermission(context, Manifest.permission.CAMERA)
                                && PermissionsUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && PermissionsUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                File photoFile = new File(Utils.getSdCachePath(context) + "/elife.jpg");
                                tempPath = Utils.getSdCachePath(AddTieBarActivity.this) + "/elife.jpg";
                                //创建文件
                                try {
                                    if (photoFile.exists())
                                        photoFile.delete();
                                    photoFile.createNewFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (photoFile != null) {
                                    try {
                                        Uri photoURI = FileProvider.getUriForFile(context,
                                                "com.prisadex.elife.apk.fileprovider", photoFile);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    } catch (Exception e) {
                                        Log.i("lp", "!!!!!!!!!" + e.toString());
                                    }
                                    // This resolves to the enclosing activity's method, so the
                                    // result arrives in AddTieBarActivity.onActivityResult with
                                    // code 1.
                                    startActivityForResult(intent, 1);
                                    dismiss();
                                }
                            }
                        } else {
                            // If any permission is missing, requestCam asks for them and this
                            // dialog stays open until that outcome dismisses it.
                            requestCam();
                        }
                    } else {
                        // On older versions no permission check is made and the file URI goes
                        // straight into EXTRA_OUTPUT.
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
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        startActivityForResult(intent, 1);
                        dismiss();
                    }
                }
            });
            findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 2 routes the picked image to the gallery branch of
                    // onActivityResult.
                    Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(picture, 2);
                    dismiss();
                }
            });

            findViewById(R.id.cancle_dialog_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
