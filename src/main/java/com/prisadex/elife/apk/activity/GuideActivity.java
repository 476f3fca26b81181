/*
 * Shows a single enter button. Tapping it reads the stored islogin flag, which LoginActivity sets
 * to true after a successful login, and opens the main screen if the flag is set or the login
 * screen otherwise. It then finishes this screen, so back does not return to it.
 */
package com.prisadex.elife.apk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;

/**
 * First-launch screen: leads on to the main screen when logged in, else to login.
 */
public class GuideActivity extends BaseActivty {

    private Button enter_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    @Override
    public void initView() {
        enter_btn = (Button) findViewById(R.id.enter_btn);
        enter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = MyApplication.sp.getBoolean("islogin", false);
                startActivity(new Intent(GuideActivity.this, isLogin ? MainActivity.class : LoginActivity.class));
                finish();
            }
        });
    }
}
