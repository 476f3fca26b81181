/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then types the code
 * and a new password twice and submits. `onClick` copies the trimmed inputs into shared String
 * fields, which `amend` reads later, so `amend` only works after `onClick` has filled them. Both
 * network calls go through `Xutils` posts. Each reply is decrypted by `JsonUtil` before being
 * judged. A successful reset stores the user and hashed password in the application preferences
 * and moves on to the login screen.
 */
package com.prisadex.elife.apk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class ForgetActivity extends BaseActivty implements View.OnClickListener {

    private EditText user_amend_edt;
    private Button authcode_amend_btn;
    private EditText authcode_amend_edt;
    private EditText pwd_amend_edt;
    private EditText surepwd_amend_edt;
    private Button regist_amend_btn;
    private Button tourist_amend_btn;
    private Button login_amend_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        StatusBarCompat.setStatusBarColor(this,
                Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        user_amend_edt = (EditText) findViewById(R.id.user_amend_edt);
        authcode_amend_edt = (EditText) findViewById(R.id.authcode_amend_edt);
        authcode_amend_btn = (Button) findViewById(R.id.authcode_amend_btn);
        authcode_amend_btn.setOnClickListener(this);
        pwd_amend_edt = (EditText) findViewById(R.id.pwd_amend_edt);
        surepwd_amend_edt = (EditText) findViewById(R.id.surepwd_amend_edt);
        regist_amend_btn = (Button) findViewById(R.id.regist_amend_btn);
        regist_amend_btn.setOnClickListener(this);
        tourist_amend_btn = (Button) findViewById(R.id.tourist_amend_btn);
        tourist_amend_btn.setOnClickListener(this);
        login_amend_btn = (Button) findViewById(R.id.login_amend_btn);
        login_amend_btn.setOnClickListener(this);
    }

    /**
     * Hold the inputs captured at the most recent click. `amend` reads `loginNum`, `code` and
     * `pwd` from here rather than from parameters.
     */
    private String phoneNum ,loginNum ,code ,pwd;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.authcode_amend_btn://获取验证码
                // Trimmed, so leading or trailing spaces do not make the phone check fail.
                phoneNum = user_amend_edt.getText().toString().trim();
                if (Utils.checkPhone(this,phoneNum)){
                    checkIsRegist(phoneNum);
                }
                break;
            case R.id.regist_amend_btn:
                loginNum = user_amend_edt.getText().toString().trim();
                code = authcode_amend_edt.getText().toString().trim();
                pwd = pwd_amend_edt.getText().toString().trim();
                // The confirmation is only compared locally in `checkInput` and is never sent.
                String surePwd = surepwd_amend_edt.getText().toString().trim();
                if (checkInput(loginNum,code,pwd,surePwd)){
                    amend();
                }
                break;
            case R.id.tourist_amend_btn:
                startActivity(new Intent(this,MainActivity.class));
                break;
            case R.id.login_amend_btn:
                startActivity(new Intent(this,LoginActivity.class));
                break;
        }
    }

    public void amend() {
        // The password goes into the request as `Utils.MD5(pwd)`; the typed text itself is not put
        // in the map.
        Map<String,String> params = new HashMap<>();
        params.put("username",loginNum);
        params.put("password",Utils.MD5(pwd));
        params.put("code",code);

        // The map is wrapped by `RequestUtils.getRequestHeader` and then `getParams` before
        // posting.
        Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/account/forget_user_pass",
                RequestUtils.getParams(RequestUtils.
                getRequestHeader(params)), true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {

                // The reply is decrypted first, and `isCallBack` on the decrypted text decides
                // success or failure.
                String jsonString = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(jsonString)){
                    Toast.makeText(ForgetActivity.this, "修改密码成功！", Toast.LENGTH_SHORT).show();
                    // Each `commit` writes synchronously. The stored password is the same MD5 hash
                    // that was sent, not the typed text.
                    MyApplication.getInstance()
                            .sp.edit().putString("user",loginNum).commit();
                    MyApplication.getInstance()
                            .sp.edit().putString("pwd",Utils.MD5(pwd)).commit();
                    startActivity(new Intent(ForgetActivity.this,LoginActivity.class));
                    // Finishing removes this screen, so going back from the login screen does not
                    // return here.
                    finish();
                }else {
                    // On failure the toast shows the server's `errorMsg` field from the decrypted
                    // reply.
                    Toast.makeText(ForgetActivity.this,
                            JsonUtil.getTargetString(jsonString, "errorMsg"), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Returns true only when the phone and password pass the `Utils` checks, the code is
     * non-empty, and both passwords match exactly. For example, code "" gives the empty-code toast
     * and false. Code "1234" with pwd "abc123" and surePwd "abc124" gives the mismatch toast and
     * false. If a `Utils` check fails, false is returned with no toast from this method.
     */
    public boolean checkInput(String phoneNum, String code, String pwd,String surePwd) {
        if (Utils.checkPhone(this,phoneNum) && Utils.checkPwd(this,pwd)){//手机号和密码是否有效
            if (!TextUtils.isEmpty(code)){//验证码是否为空
                if (pwd.equals(surePwd))//两次输入密码是否相同
                {
                    return true;
                }else {
                    Toast.makeText(this, "两次输入密码不相同！", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            }
        }
        return false;

    }

    // starts the resend countdown and requests the verification code
    public void checkIsRegist(final String phone) {
        // The countdown on the button starts before the request is sent, so it runs even when
        // sending the SMS fails.
        Utils.countDowm(this,120,authcode_amend_btn);
        getVerificationCode(phone);
    }

    /**
     * The server's reply only drives a toast; the code itself is never read here, since the user
     * types it into the code field.
     */
    public void getVerificationCode(String Num) {
        Map<String,Object> params = new HashMap<>();
        params.put("type",2);//修改密码 type为2
        params.put("phone", Num);

        Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/captcha/getcode",
                RequestUtils.getParams(
                    RequestUtils.getRequestHeader(params)), true, new Xutils.XCallBack() {

            @Override
            public void onResponse(String result) {

                // Unlike `amend`, failure shows a fixed message rather than the server's
                // `errorMsg`.
                if (JsonUtil.isCallBack(JsonUtil.decrypt(result))){
                    Toast.makeText(ForgetActivity.this, "短信发送成功！", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ForgetActivity.this, "短信发送失败！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

}
