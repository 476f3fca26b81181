/*
 * Shows the logged-in user's avatar, nickname, phone and sex from the shared preferences in
 * MyApplication.sp. showUserInfo is public so it can be run again after the login state changes.
 * It does nothing until onCreateView has found the views. When "islogin" is false it clears every
 * field and the avatar.
 */
package com.prisadex.elife.apk.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.JsonUtil;

/**
 * 我的 tab: the logged-in user as cached in sp "userInfo".
 */
public class MeFragment extends Fragment {

    private ImageView head_img;
    private TextView nick_name_tex;
    private TextView phone_tex;
    private TextView sex_tex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        head_img = (ImageView) view.findViewById(R.id.head_img);
        nick_name_tex = (TextView) view.findViewById(R.id.nick_name_tex);
        phone_tex = (TextView) view.findViewById(R.id.phone_tex);
        sex_tex = (TextView) view.findViewById(R.id.sex_tex);
        showUserInfo();
        return view;
    }

    public void showUserInfo() {
        // All four views are found together in onCreateView, so checking one shows whether the
        // view exists.
        if (nick_name_tex == null) {
            return;
        }
        if (!MyApplication.sp.getBoolean("islogin", false)) {
            nick_name_tex.setText("未登录");
            phone_tex.setText("");
            sex_tex.setText("");
            // Loading a null model clears any avatar left from an earlier user.
            Glide.with(this).load((String) null).into(head_img);
            return;
        }
        // The code below treats a null result as a user with no stored profile.
        UserInfo userInfo = JsonUtil.fromJson(MyApplication.sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
        }.getType());
        String phone = MyApplication.sp.getString("user", "");
        String nickname = userInfo == null ? null : userInfo.getNickname();
        // A null or empty nickname shows the stored phone ("user") in its place.
        nick_name_tex.setText(nickname == null || nickname.isEmpty() ? phone : nickname);
        phone_tex.setText(phone);
        // As on the profile page: "1" is 男, any other value 女, none leaves it empty.
        sex_tex.setText(userInfo == null || userInfo.getSex() == null ? "" : "1".equals(userInfo.getSex()) ? "男" : "女");
        if (userInfo != null && userInfo.getHead_url() != null && !userInfo.getHead_url().isEmpty()) {
            // head_url is a relative path joined to the picture server with "/": "a/b.jpg" gives
            // the server followed by "/a/b.jpg".
            Glide.with(this).load(BaseUrl.getPictureServer() + "/" + userInfo.getHead_url()).into(head_img);
        } else {
            Glide.with(this).load((String) null).into(head_img);
        }
    }
}
