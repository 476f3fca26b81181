/*
 * Courier station home screen with two buttons: one opens the QR scanner and the other opens
 * Me_Inn_Activity. scan makes sure the camera and storage permissions are held, then starts
 * CaptureActivity for a result. onActivityResult accepts only codes whose text carries the marker
 * and a comma-separated id, and opens InnListActivity for that id.
 */
package com.prisadex.elife.apk.activity.express;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;

import qiu.niorgai.StatusBarCompat;

public class InnMainActivity extends BaseActivty implements View.OnClickListener {

    // request code for the QR code scanner
    private static final int BAR_CODE = 201;

    private ImageView zing_image,me_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inn_main);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#62c0fe"),1);
        initView();
    }

    @Override
    public void initView() {
        zing_image= (ImageView) findViewById(R.id.zing_image);
        me_image= (ImageView) findViewById(R.id.me_image);

        zing_image.setOnClickListener(this);
        me_image.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zing_image:
                scan();
                break;
            case R.id.me_image:
                startActivity(new Intent(this,Me_Inn_Activity.class));
                break;
        }
    }

    public void scan(){
        // Runtime permissions exist from API 23, which is the range greater than LOLLIPOP_MR1
        // selects; older versions grant them at install, so the scanner opens directly.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA)
                    &&PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    &&PermissionsUtil.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, BAR_CODE);
            }else {
                // If the user denies any of the three permissions, the empty denial callback means
                // no scanner opens and no message is shown.
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        Intent intent = new Intent(InnMainActivity.this, CaptureActivity.class);
                        startActivityForResult(intent,BAR_CODE );
                    }
                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }else {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent,BAR_CODE );
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored, and data may be null when the scanner returns no
        // intent, in which case nothing happens.
        if (requestCode == BAR_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 is a decoded code and 2 is a decode failure; any other value is
                // ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result=bundle.getString("result_string");
                    // The text needs the marker and at least two comma-separated parts, and the
                    // second part is taken as the courier id. For example, text of the form
                    // marker,42 opens the list for 42, and any further parts are dropped.
                    if(result!=null&&result.contains("快递人员")&&result.split("\\,").length>1){
                        startActivity(new Intent(this,InnListActivity.class).putExtra("id",result.split("\\,")[1]));
                    }else{
                        Toast.makeText(this,"不是本系统二维码",Toast.LENGTH_LONG).show();
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
