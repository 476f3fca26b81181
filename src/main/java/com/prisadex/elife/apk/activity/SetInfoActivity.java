/*
 * Collects a nickname and a sex choice, saves them to the backend as the account's profile, and
 * then sends the user on. initView reads the "login" extra into tag and wires the radio group so
 * that each change rewrites the shared sex field. onClick checks the trimmed nickname and passes
 * it with sex to setUserInfo. The server's numeric "result" decides the outcome: 9 is success,
 * where a non-empty tag stores a UserInfo and the logged-in flag in shared preferences and opens
 * the main screen, otherwise the login screen opens; 101 means the nickname is already taken.
 */
package com.prisadex.elife.apk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class SetInfoActivity extends BaseActivty implements View.OnClickListener {
    private RadioGroup sexs_rag;
    private RadioButton sexM_rad, sexW_rad;
    private EditText nickName_edt;
    private Button submit_btn;
    /**
     * Holds the server's sex code, "1" for male and "2" for female; it starts at "1" to match the
     * male button that initView checks.
     */
    private String sex = "1";   //默认性别为男
    /**
     * Read from the "login" intent extra; when non-empty, a successful save logs the user in
     * directly instead of sending them to the login screen.
     */
    private String tag; //从登录流程跳转过来的标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_info);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // Trimmed so a nickname of only spaces counts as empty and shows the prompt
                // instead of sending a request.
                String nickName = nickName_edt.getText().toString().trim();
                if (!TextUtils.isEmpty(nickName)) {
                    setUserInfo(sex, nickName);
                } else {
                    Toast.makeText(this, "请填写昵称！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The parameters are final because the anonymous callback reads them after the request
     * returns, to build the stored UserInfo.
     */
    public void setUserInfo(final String sex, final String nickName) {
        Map<String, String> params = new HashMap<>();
        // The account name comes from the "user" preference key, or an empty string when it is
        // absent.
        String user = MyApplication.getInstance().sp.getString("user", "");
        params.put("username", user);
        params.put("nicheng", nickName);//昵称
        params.put("sex", sex);//1男2女
        Xutils.getInstance().get(this, "http://app-backend.example/sys_api/app/reg_set.php", params, true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                int state;
                try {
                    // A result that does not parse as an integer ends the callback with no toast
                    // and no navigation.
                    state = Integer.parseInt(JsonUtil.getTargetString(result, "result"));
                } catch (NumberFormatException e) {
                    return;
                }
                // Any code other than 9 or 101 falls through with no feedback to the user.
                switch (state) {
                    case 9:
                        Toast.makeText(SetInfoActivity.this, "设置用户信息成功！", Toast.LENGTH_SHORT).show();
                        //带有登录标志时保存用户信息并直接登录
                        if (!TextUtils.isEmpty(tag)) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUser_name(nickName);
                            userInfo.setUser_sex(sex);
                            // The stored profile holds only the nickname and sex just submitted;
                            // both writes use commit, which writes synchronously before the next
                            // screen starts.
                            MyApplication.getInstance().sp.edit().putString("userInfo", JsonUtil.toJson(userInfo)).commit();
                            MyApplication.getInstance().sp.edit().putBoolean("islogin", true).commit();
                            //登录成功后跳转至首页
                            startActivity(new Intent(SetInfoActivity.this, MainActivity.class));
                        } else {
                            //跳转至登录页
                            startActivity(new Intent(SetInfoActivity.this, LoginActivity.class));
                        }
                        break;
                    case 101:
                        Toast.makeText(SetInfoActivity.this, "昵称名重复！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

    }

    @Override
    public void initView() {
        //登录标志
        tag = getIntent().getStringExtra("login");
        sexs_rag = (RadioGroup) findViewById(R.id.sexs_rag);
        sexM_rad = (RadioButton) findViewById(R.id.sexM_rad);
        sexW_rad = (RadioButton) findViewById(R.id.sexW_rad);
        nickName_edt = (EditText) findViewById(R.id.nickName_edt);
        // This runs before the change listener is attached further down, so this first check does
        // not recolor the buttons; sex already starts at "1" to agree with it.
        sexs_rag.check(R.id.sexM_rad);//默认选中男
        submit_btn = (Button) findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);

        sexs_rag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each branch sets the code sent to the server and highlights the chosen button in
                // yellow and the other in black.
                switch (checkedId) {
                    case R.id.sexM_rad:
                        sex = "1"; //男
                        sexM_rad.setTextColor(getResources().getColor(R.color.yellow));
                        sexW_rad.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case R.id.sexW_rad:
                        sex = "2"; //女
                        sexM_rad.setTextColor(getResources().getColor(R.color.black));
                        sexW_rad.setTextColor(getResources().getColor(R.color.yellow));
                        break;
                }
            }
        });
    }
}
