/*
 * Shows the signed-in phone number and the app version, opens an about screen, and signs the user
 * out. Both the phone number and the sign-out state live in the application's shared preferences.
 * The exit handler wipes those preferences, then writes back only the phone number and the
 * is_first flag.
 */
package com.prisadex.elife.apk.activity.express;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.activity.me.WithActivity;
import com.prisadex.elife.apk.utils.Utils;

import java.util.LinkedHashSet;
import java.util.Set;

import qiu.niorgai.StatusBarCompat;

public class Me_Inn_Activity extends BaseActivty{

    private TextView phone_num;
    private TextView version_num;
    private Button about_btn;
    private Button exit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me__inn);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#62c0fe"),1);
        initView();
    }

    @Override
    public void initView() {
        phone_num = (TextView) findViewById(R.id.phone_Num);
        version_num = (TextView) findViewById(R.id.version_num);
        about_btn= (Button) findViewById(R.id.about_btn);
        exit_btn= (Button) findViewById(R.id.exit_btn);
        // The label is the fixed prefix "当前版本:" followed by whatever version name Utils returns
        // for this context.
        version_num.setText("当前版本:"+ Utils.getVersionName(this));
        // When no "user" key is stored, the label is set to an empty string.
        phone_num.setText(MyApplication.getInstance().sp.getString("user",""));
        about_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Me_Inn_Activity.this, WithActivity.class));
            }
        });

        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read before the wipe so it can be written back afterwards;
                // every other stored key is lost by the clear below.
                String tel = MyApplication.getInstance().sp.getString("user","");
                MyApplication.getInstance().sp.edit().clear().commit();
                MyApplication.getInstance().exitAll();
                // This write and the is_first write below come after exitAll and go to the same
                // preferences object.
                MyApplication.getInstance().sp.edit().putString("user",tel).commit();
                // The JPush alias is set to the empty string, and the tag set holds one empty
                // string, so the device's earlier alias and tags are replaced.
                Set<String> tagSet = new LinkedHashSet<>();
                tagSet.add("");
                // The callback ignores the result code, so a failed alias or tag update is neither
                // retried nor reported.
                JPushInterface.setAliasAndTags(Me_Inn_Activity.this, "", tagSet, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                MyApplication.getInstance().sp.edit().putBoolean("is_first", true).commit();
                finish();
            }
        });
    }
}
