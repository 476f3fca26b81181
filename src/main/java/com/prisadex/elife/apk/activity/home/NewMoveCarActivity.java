/*
 * Lets the user scan a move-car QR code and opens the scanned link in a web view. The scan button
 * calls sanImage, which on API 23 and later first checks that camera and external storage
 * read/write permissions are held. It then starts the zxing CaptureActivity with request code 200.
 * onActivityResult reads the capture result bundle, and on success moveCarRequest appends the
 * saved user phone number to the scanned text and opens GeneralWebViewActivity with it.
 */
package com.prisadex.elife.apk.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

public class NewMoveCarActivity extends BaseActivty {

    private LinearLayout back_ll;
    private Button car_scan_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_move_car);
        // The fullscreen flag hides the status bar for this screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }
    @Override
    public void initView() {
        back_ll = (LinearLayout)findViewById(R.id.c_head_layout_left_ll_back1);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        car_scan_btn = findViewById(R.id.car_Scan_btn);
        car_scan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sanImage();
            }
        });
    }
    private void sanImage() {
        // SDK_INT above LOLLIPOP_MR1 (API 22) means API 23 or later, where these permissions are
        // granted at runtime. On older versions they are granted at install, so the scanner opens
        // directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // All three permissions are requested together if any one is missing, so a user who
            // holds only the camera permission is still asked for storage.
            if (!PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)
                    || !PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //请求权限
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        //用户授予了权限
                        Intent intent = new Intent(NewMoveCarActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 200);
                    }
                    // On denial the scanner is not opened and no message is shown.
                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        //用户拒绝了权限
                    }
                },  Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                //跳转到扫描页面
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 200);
            }
        } else {
            //跳转到扫描页面
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 matches the request code used by every startActivityForResult call in sanImage. A
        // returned result with no data or no extras is ignored.
        if (requestCode == 200) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type: 1 扫描成功，2 解析失败
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    moveCarRequest(result);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(NewMoveCarActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void moveCarRequest(String result) {
        // The phone number is the value saved under the "user" preference key. A missing key
        // yields an empty string, which gives a trailing "&phone=".
        String phoneNum = MyApplication.getInstance().sp.getString("user", "");
        if (phoneNum != null) {
            // The scanned text is used as a URL that already has a query string, because the phone
            // is joined with '&'. For example, a result "p?id=5" with saved user "123" becomes
            // "p?id=5&phone=123".
            String finalUrl = result + "&phone=" + phoneNum;
            // The web screen receives the built URL under "url" and a fixed title under "header".
            Intent intent = new Intent(NewMoveCarActivity.this, GeneralWebViewActivity.class).putExtra("url", finalUrl).putExtra("header", "挪车贴挪车");
            startActivity(intent);
        }
    }

}
