/*
 * Registration screen: the user requests an SMS code for a phone number, then submits the phone,
 * code, password and an optional referrer phone. `onClick` validates the inputs and stores the
 * phone, code and password in shared fields before calling `regist`. The resend countdown starts
 * only after the server confirms the SMS was sent. Replies are decrypted and judged by `JsonUtil`.
 * On success the user and hashed password are saved to the application preferences, and the login
 * screen opens.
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

public class RegisterActivity extends BaseActivty implements View.OnClickListener {

    private Button authCode_btn;
    private Button regist_btn;
    private Button tourist_btn;
    private Button login_regi_btn;
    private EditText regitPhone_edt;
    private EditText registCode_edt;
    private EditText regitNewPwd_edt;
    private EditText regitSureNewPwd_edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        StatusBarCompat.setStatusBarColor(this,
                Color.parseColor("#ffb901"), 1);
        initView();
    }
    @Override
    public void initView() {
        authCode_btn = (Button) findViewById(R.id.authCode_btn);
        authCode_btn.setOnClickListener(this);
        regist_btn = (Button) findViewById(R.id.regist_btn);
        regist_btn.setOnClickListener(this);
        tourist_btn = (Button) findViewById(R.id.regit_tourist_btn);
        tourist_btn.setOnClickListener(this);
        login_regi_btn = (Button) findViewById(R.id.login_regi_btn);
        login_regi_btn.setOnClickListener(this);
        regitPhone_edt = (EditText) findViewById(R.id.regitPhone_edt);
        registCode_edt = (EditText) findViewById(R.id.registCode_edt);
        regitNewPwd_edt = (EditText) findViewById(R.id.regitNewPwd_edt);
        regitSureNewPwd_edt = (EditText) findViewById(R.id.regitSureNewPwd_edt);
    }

    /**
     * Hold the inputs from the latest click. `regist` reads `loginNum` from here for the username.
     */
    private String phoneNum ,loginNum ,code ,pwd;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.regist_btn:
                loginNum = regitPhone_edt.getText().toString().trim();
                code = registCode_edt.getText().toString().trim();
                pwd = regitNewPwd_edt.getText().toString().trim();
                // The text from `regitSureNewPwd_edt` is used as the referrer phone and sent as
                // `r_code`, not compared with the password.
                String remindPhone = regitSureNewPwd_edt.getText().toString().trim();
                // Because `&&` short-circuits, `checkRemind` and its toast only run after
                // `checkInput` has passed.
                if (checkInput(loginNum,code,pwd) && checkRemind(remindPhone)){
                    regist(loginNum,code,pwd,remindPhone);
                }
                break;
            case R.id.authCode_btn:
                phoneNum = regitPhone_edt.getText().toString().trim();
                // No countdown starts here; it waits for a successful reply in
                // `getVerificationCode`.
                if (Utils.checkPhone(this,phoneNum)){
                    getVerificationCode(phoneNum);
                }
                break;
            case R.id.regit_tourist_btn:
                startActivity(new Intent(this,MainActivity.class));
                break;
            case R.id.login_regi_btn:
                startActivity(new Intent(this,LoginActivity.class));
                break;
        }
    }

    public void getVerificationCode(String Num) {
        Map<String,Object> params = new HashMap<>();
        params.put("type",1);//注册type为1，忘记密码type为2
        params.put("phone", Num);

        Xutils.getInstance().post(this, "http://property.example:8380/property-appserver/v1/captcha/getcode",
                RequestUtils.getParams(
                RequestUtils.getRequestHeader(params)), true, new Xutils.XCallBack() {

            @Override
            public void onResponse(String result) {
                String json = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(json)){
                    // Because the countdown only starts on success, a failed request leaves the
                    // button usable for another try.
                    Utils.countDowm(RegisterActivity.this,120,authCode_btn);
                    Toast.makeText(RegisterActivity.this, "短信发送成功！", Toast.LENGTH_SHORT).show();
                }else {
                    // Shows the server's `errorMsg` from the decrypted reply.
                    Toast.makeText(RegisterActivity.this,
                            JsonUtil.getTargetString(json, "errorMsg"), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Unlike the reset screen, there is no password confirmation check. For example, a valid phone
     * and password with code "" give the empty-code toast and return false.
     */
    public boolean checkInput(String phoneNum, String code, String pwd) {
        if (Utils.checkPhone(this,phoneNum) && Utils.checkPwd(this,pwd)){//手机号和密码是否有效
            if (!TextUtils.isEmpty(code)){//验证码是否为空
                return true;
            }else {
                Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    private boolean checkRemind(String remindPhone) {
        // An empty referrer is accepted: "" returns true. A non-empty value must pass
        // `Utils.isMobileNum`, or the method toasts and returns false. `isMobileNum` is evaluated
        // first, even for empty input.
        if (Utils.isMobileNum(remindPhone) || TextUtils.isEmpty(remindPhone)){
            return true;
        }else {
            Toast.makeText(this, "推荐人手机号码不正确！", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * The username is taken from the `loginNum` field rather than the `phoneNum` parameter; on the
     * path from `onClick` both hold the same value.
     */
    public void regist(String phoneNum, String code, final String pwd, String remindPhone) {
        Map<String,Object> params = new HashMap<>();
        params.put("username",loginNum);
        // Only the MD5 of the password is placed in the request.
        params.put("password",Utils.MD5(pwd));
        params.put("code",code);
        // `r_code` is an empty string when no referrer was entered.
        params.put("r_code",remindPhone);

        Xutils.getInstance().post(this,"http://property.example:8380/property-appserver/v1/account/regist",
                RequestUtils.getParams(RequestUtils.
                getRequestHeader(params)), true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The reply is decrypted first, and `isCallBack` on the decrypted text decides
                // success.
                String json = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(json)) {
                    Toast.makeText(RegisterActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
                    // Both writes `commit` synchronously. The stored password is the same hash
                    // that was sent.
                    MyApplication.getInstance()
                            .sp.edit().putString("user",loginNum).commit();
                    MyApplication.getInstance()
                            .sp.edit().putString("pwd",Utils.MD5(pwd)).commit();
                    startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
                    // Finishing removes this screen, so going back from the login screen does not
                    // return to registration.
                    finish();
                }else {
                    Toast.makeText(RegisterActivity.this,
                            JsonUtil.getTargetString(json, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
