/*
 * Validates the phone and password, then posts them with the password hashed by Utils.MD5; on
 * success it stores the login in MyApplication.sp and a second request fetches the user's data.
 * Both replies go through JsonUtil.decrypt and JsonUtil.isCallBack, and a failed reply shows its
 * errorMsg and leaves the user on this screen. The main screen opens, and this screen finishes,
 * only after the second request succeeds, so the two requests always run in that order. The other
 * links open registration, password reset or the statement, and the tourist link opens the main
 * screen without logging in.
 */
package com.prisadex.elife.apk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录: phone + password against Constant.LOGIN, then the user's data from Constant.UserInfo is
 * cached the way the other screens read it, and the main screen opens.
 */
public class LoginActivity extends BaseActivty implements View.OnClickListener {

    private EditText login_phone_edt;
    private EditText login_pwd_edt;
    private Button login_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    public void initView() {
        login_phone_edt = (EditText) findViewById(R.id.login_phone_edt);
        login_pwd_edt = (EditText) findViewById(R.id.login_pwd_edt);
        login_btn = (Button) findViewById(R.id.login_btn);
        // Prefills the phone field with the number saved by the last successful login; it is empty
        // on first use.
        login_phone_edt.setText(MyApplication.sp.getString("user", ""));
        login_btn.setOnClickListener(this);
        findViewById(R.id.regist_tex).setOnClickListener(this);
        findViewById(R.id.forget_tex).setOnClickListener(this);
        findViewById(R.id.statement_tex).setOnClickListener(this);
        findViewById(R.id.tourist_tex).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                String phone = login_phone_edt.getText().toString().trim();
                String pwd = login_pwd_edt.getText().toString().trim();
                // Utils.checkPhone receives this activity, so any message about a bad number comes
                // from there. The password is checked only after the number passes.
                if (Utils.checkPhone(this, phone)) {
                    if (TextUtils.isEmpty(pwd)) {
                        Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        login(phone, pwd);
                    }
                }
                break;
            case R.id.regist_tex:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget_tex:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.statement_tex:
                startActivity(new Intent(this, UserStatementActivity.class));
                break;
            case R.id.tourist_tex:
                // Tourist entry: the main screen opens without islogin or a token being stored.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    private void login(final String phone, final String pwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", phone);
        // The password goes out hashed with Utils.MD5, not as typed.
        params.put("password", Utils.MD5(pwd));
        Xutils.getInstance().post(this, Constant.LOGIN, RequestUtils.getParams(RequestUtils.getRequestHeader(params)),
                true, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {
                        String json = JsonUtil.decrypt(result);
                        if (JsonUtil.isCallBack(json)) {
                            String data = JsonUtil.getTargetString(json, "data");
                            // commit writes synchronously before requestUserInfo starts, so the
                            // saved values, the token among them, are already in MyApplication.sp
                            // when the second request is built.
                            MyApplication.sp.edit().putString("user", phone).putString("str", pwd)
                                    .putString("token", JsonUtil.getTargetString(data, "token"))
                                    .putBoolean("islogin", true).commit();
                            requestUserInfo();
                        } else {
                            Toast.makeText(LoginActivity.this, JsonUtil.getTargetString(json, "errorMsg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /** Caches the user's data and, when the user has a role, the first one as the current role. */
    private void requestUserInfo() {
        Xutils.getInstance().post(this, Constant.UserInfo, RequestUtils.getParams(RequestUtils.getRequestHeader(
                new HashMap<String, Object>())), true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String json = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(json)) {
                    String data = JsonUtil.getTargetString(json, "data");
                    UserInfo userInfo = JsonUtil.fromJson(data, new TypeToken<UserInfo>() {
                    }.getType());
                    RoleBean role = null;
                    // The groups are read in this order and only the first role found is kept, so
                    // an owner role wins over family and tenant roles. Example: ownerlist empty
                    // and familylist [A, B] gives A; tenantlist is still parsed but ignored. A
                    // null or empty group is skipped.
                    for (String group : new String[]{"ownerlist", "familylist", "tenantlist"}) {
                        List<RoleBean> roles = JsonUtil.fromJson(JsonUtil.getTargetString(data, group),
                                new TypeToken<List<RoleBean>>() {
                                }.getType());
                        if (role == null && roles != null && !roles.isEmpty()) {
                            role = roles.get(0);
                            // The chosen role is marked with type yz, whichever group it came
                            // from.
                            role.setType("yz");
                        }
                    }
                    // callbackLogin keeps the raw data JSON, userInfo keeps the parsed user, and
                    // curentUser keeps the chosen role as JSON, or an empty string when no role
                    // was found; screens such as BaoFixActivity read curentUser back.
                    MyApplication.sp.edit().putString("callbackLogin", data)
                            .putString("userInfo", JsonUtil.toJson(userInfo))
                            .putBoolean("isNotRole", role != null)
                            .putString("curentUser", role == null ? "" : JsonUtil.toJson(role)).commit();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, JsonUtil.getTargetString(json, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
