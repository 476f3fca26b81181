/*
 * Profile page for the delivery user. It shows the app version, the stored "user" value and a QR
 * code built from the stored "id", plus buttons to open WithActivity and to log out. All stored
 * values are read from the shared preferences held by MyApplication.
 */
package com.prisadex.elife.apk.fragment.express;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.me.WithActivity;
import com.prisadex.elife.apk.utils.Utils;

import java.util.LinkedHashSet;
import java.util.Set;

public class MineFragment extends Fragment {
    private Button about_btn;
    private Button exit_btn;
    private TextView phone_num;
    private TextView version_num;
    private ImageView code_img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        phone_num = (TextView) view.findViewById(R.id.phone_Num);
        version_num = (TextView) view.findViewById(R.id.version_num);
        version_num.setText("当前版本:" + Utils.getVersionName(getActivity()));
        // Shows an empty string when no "user" value is stored.
        phone_num.setText(MyApplication.getInstance().sp.getString("user", ""));
        about_btn = (Button) view.findViewById(R.id.about_btn);
        exit_btn = (Button) view.findViewById(R.id.exit_btn);

        about_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), WithActivity.class));
            }
        });

        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "user" value is read before clear() wipes every preference, then written
                // back after exitAll. Only the phone number survives logout, and "is_first" is set
                // back to true afterwards.
                String tel = MyApplication.getInstance().sp.getString("user", "");
                MyApplication.getInstance().sp.edit().clear().commit();
                MyApplication.getInstance().exitAll();
                MyApplication.getInstance().sp.edit().putString("user", tel).commit();
                Set<String> tagSet = new LinkedHashSet<>();
                tagSet.add("");
                // Resets the push alias to an empty string and the tags to a set holding one empty
                // string; the callback ignores the result.
                JPushInterface.setAliasAndTags(getActivity(), "", tagSet, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                MyApplication.getInstance().sp.edit().putBoolean("is_first", true).commit();
                // Closes the host activity last, after all preference writes have been committed.
                getActivity().finish();
            }
        });
        code_img = (ImageView) view.findViewById(R.id.code_img);
        // The QR content is a fixed text prefix, a comma and the stored "id", drawn at 400 by 400
        // pixels with no logo. With no stored id, the content is just the prefix and the comma.
        code_img.setImageBitmap(CodeUtils.createImage("快递人员," + MyApplication.getInstance().sp.getString("id", ""), 400, 400, null));
    }

}
