/*
 * Lets a user type feedback and submit it to a feedback endpoint, together with their phone number
 * and a display name built from the stored current-user role. The role is read from shared
 * preferences as JSON when the view is built and again at submit time. A click with no stored role
 * only shows a toast. The reply comes back through onResponse, because the fragment is its own
 * Xutils callback; on success it clears the field and asks the host ConsultingActivity to refresh.
 * Page start and end are reported to the analytics agent on resume and pause.
 */
package com.prisadex.elife.apk.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.ConsultingActivity;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FeedBackFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FeedBackFragment extends Fragment implements Xutils.XCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private EditText fankui_content;
    private Button fankui_commit;
    /**
     * Role parsed from the "curentUser" preference; the click handler treats null as not activated
     * and blocks submission.
     */
    private RoleBean curreRoleBean;

    public FeedBackFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FeedBackFragment.
     */
    public static FeedBackFragment newInstance(String param1, String param2) {
        FeedBackFragment fragment = new FeedBackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * onResume and onPause report the same page name, so each visible period is recorded as one
     * page view.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ConsultingActivity"); //统计页面
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConsultingActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feed_back, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        fankui_content = (EditText) view.findViewById(R.id.fankui_content);
        fankui_commit = (Button) view.findViewById(R.id.fankui_commit);
        // Read once here so the click handler can choose between submitting and showing the
        // activation toast.
        curreRoleBean= JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser",""),new TypeToken<RoleBean>(){}.getType());
        fankui_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (curreRoleBean!=null){
                    commit();
                }else {
                    // Without a stored role, the user is told to activate the account with the
                    // property company before using this feature.
                    Toast.makeText(getActivity(),"请到物业公司激活！才能使用此功能！",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Sends the trimmed text only when it is non-empty; whitespace-only input counts as empty and
     * just shows a toast.
     */
    public void commit(){
        String content = fankui_content.getText().toString().trim();
        if (!content.isEmpty()) {
            Map<String,String> params=new HashMap<>();
            // Re-read at submit time, so a role stored after the view was built is used.
            curreRoleBean= JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser",""),new TypeToken<RoleBean>(){}.getType());
            // The phone number comes from the "user" preference, or an empty string if it was
            // never saved.
            String tel=MyApplication.getInstance().sp.getString("user","");
            params.put("user_tel",tel);
            params.put("content", content);
            // The sender's display name depends on the role type
            switch (curreRoleBean.getType()){
                // e.g. user "a" and name "b" give user_name "a_b".
                case "sj":
                    params.put("user_name",curreRoleBean.getUser()+"_"+curreRoleBean.getName());
                    break;
                case "wy":
                    // Four fields joined by underscores, e.g. gs "g", xq "x", lb "l", name "n"
                    // give "g_x_l_n".
                    params.put("user_name",curreRoleBean.getGs()+"_"+curreRoleBean.getXq()+"_"+curreRoleBean.getLb()+"_"+curreRoleBean.getName());
                    break;
                case "yz":
                    // Building, unit and floor are joined with the 单元 and 楼 suffixes; e.g. xq "X",
                    // ld "3", dy "2", lc "5", fh "501" give "X_3_2单元_5楼_501". A role type that
                    // matches no case sends no user_name at all.
                    params.put("user_name",curreRoleBean.getXq()+"_"+curreRoleBean.getFw().getLd()+"_"+curreRoleBean.getFw().getDy()+"单元_"+curreRoleBean.getFw().getLc()+"楼_"+curreRoleBean.getFw().getFh());
                    break;
            }

            // Plain GET with this fragment as callback; the reply arrives in onResponse.
            Xutils.getInstance().get("http://service.example/sys_api/app/feed_add.php",params,this);
        } else {
            Toast.makeText(getActivity(), "不能提交空内容！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(String result) {
        // Only the codes "9" and "102" change anything; a missing result or any other code is
        // silently ignored.
        if (JsonUtil.getTargetString(result,"result")!=null){
            switch (JsonUtil.getTargetString(result,"result")){
                case "9":
                    // Success clears the input and has the host reload its content; the host must
                    // be a ConsultingActivity, or the cast below throws a ClassCastException.
                    fankui_content.setText("");
                    Toast.makeText(getActivity(),"提交成功！",Toast.LENGTH_SHORT).show();
                    ((ConsultingActivity)getActivity()).refresh();
                    break;
                case "102":
                    Toast.makeText(getActivity(),"提交失败！",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
