/*
 * Lets a signed-in user file a repair request with a title, body text and an optional photo, then
 * uploads it and sends a push notification about it. The current role is read as JSON from shared
 * preferences. Type "yz" shows fixed house details; any other role asks the server for staff and
 * community lists, then lets the user pick staff chips and a community. A photo comes from the
 * camera (request 1) or the gallery (request 2) and is held as the path in tempPath. commit reads
 * tempPath, the chosen staff in tempList and xiQuId, and picks one of two upload endpoints by
 * role.
 */
package com.prisadex.elife.apk.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.BaoFixActivity;
import com.prisadex.elife.apk.adapter.XiaoQuAdapter;
import com.prisadex.elife.apk.bean.JpushBean;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.WeiXiuBean;
import com.prisadex.elife.apk.bean.XiaoQu;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the Xutils callback for the staff and community request sent from initView;
 * commit and pushJg pass their own anonymous callbacks instead.
 */
public class BaoXiuFragment extends Fragment implements View.OnClickListener, Xutils.XCallBack {

    /**
     * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created by each popuDialog call; requestCam dismisses it, so popuDialog must run before
     * requestCam.
     */
    private UpLoadDialog upLoadDialog;
    private TextView xiaoqu_name_tex;
    private TextView ld_tex;
    private TextView fw_tex;
    private TextView yz_tex;
    private LinearLayout fwinfo_ll;
    private Button commit_btn;
    private LinearLayout wuyeinfo_ll;
    private TextView bxName_tex;
    private TextView bxDate_tex;
    private FlowLayout paiqian_fl;
    /**
     * Staff list from the server response; canvasUI makes one selectable chip per entry.
     */
    private List<WeiXiuBean> weiXiuBeanList = new ArrayList<>();
    /**
     * Staff the user has selected by tapping chips, in tap order; commit sends it joined by
     * getWeiXiuList.
     */
    private List<WeiXiuBean> tempList = new ArrayList<>();
    private List<XiaoQu> xiaoQuList = new ArrayList<>();
    private TextView xiaoqu_tex;
    /**
     * Community id sent as xq_id; set to the first community in onResponse and changed by the
     * community dialog. It stays empty if no community list arrives.
     */
    private String xiQuId = "";
    private EditText title_edt;
    private EditText content_tex;
    private ImageView pic_img;
    private LinearLayout xiaoqu_ll;
    /**
     * Photo to attach, or null for none. The camera path sets it before launching, the gallery
     * path after a pick, and reset or a cancelled capture clears it.
     */
    private String tempPath;
    private String mParam1;
    private String mParam2;
    /**
     * Parsed once in initView; null means no stored user, and the commit button then only shows a
     * toast.
     */
    private RoleBean curreRoleBean;

    public BaoXiuFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BaoXiuFragment.
     */
    public static BaoXiuFragment newInstance(String param1, String param2) {
        // Bundles both strings under ARG_PARAM1/ARG_PARAM2 so they are restored if the system
        // recreates the fragment.
        BaoXiuFragment fragment = new BaoXiuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, so both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bao_xiu, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计MainScreen页面
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束MainScreen页面统计
        MobclickAgent.onPageEnd("MainScreen");
    }

    /**
     * Binds the views, then builds the form for the stored role. The "yz" role gets a read-only
     * house block. Every other role gets the staff and community controls, which stay empty until
     * onResponse runs.
     */
    public void initView(View view) {
        xiaoqu_name_tex = (TextView) view.findViewById(R.id.xiaoqu_name_tex);
        ld_tex = (TextView) view.findViewById(R.id.ld_tex);
        fw_tex = (TextView) view.findViewById(R.id.fw_tex);
        yz_tex = (TextView) view.findViewById(R.id.yz_tex);
        title_edt = (EditText) view.findViewById(R.id.title_edt);
        content_tex = (EditText) view.findViewById(R.id.content_tex);
        fwinfo_ll = (LinearLayout) view.findViewById(R.id.fwinfo_ll);
        pic_img = (ImageView) view.findViewById(R.id.pic_img);
        pic_img.setOnClickListener(this);

        commit_btn = (Button) view.findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);
        xiaoqu_ll = (LinearLayout) view.findViewById(R.id.xiaoqu_ll);
        wuyeinfo_ll = (LinearLayout) view.findViewById(R.id.wuyeinfo_ll);
        xiaoqu_tex = (TextView) view.findViewById(R.id.xiaoqu_tex);
        bxName_tex = (TextView) view.findViewById(R.id.bxName_tex);
        bxDate_tex = (TextView) view.findViewById(R.id.bxDate_tex);
        paiqian_fl = (FlowLayout) view.findViewById(R.id.paiqian_fl);
        MyApplication.getInstance();
        // An empty string is stored when no user is saved; the null check below covers a parse
        // that yields nothing.
        curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        if (curreRoleBean != null) {
            if (curreRoleBean.getType().equals("yz")) {
                fwinfo_ll.setVisibility(View.VISIBLE);
                xiaoqu_ll.setVisibility(View.GONE);
                wuyeinfo_ll.setVisibility(View.GONE);
                xiaoqu_name_tex.setText(curreRoleBean.getXq());
                ld_tex.setText(curreRoleBean.getFw().getLd());
                // Joins the unit, floor and room fields with fixed labels between them.
                fw_tex.setText(curreRoleBean.getFw().getDy() + "单元" + curreRoleBean.getFw().getLc() + "楼" + curreRoleBean.getFw().getFh());
                yz_tex.setText(curreRoleBean.getYz());
                yz_tex.setText(curreRoleBean.getYz());
                yz_tex.setText(curreRoleBean.getYz());
            } else {
                fwinfo_ll.setVisibility(View.GONE);
                xiaoqu_ll.setVisibility(View.VISIBLE);
                wuyeinfo_ll.setVisibility(View.VISIBLE);
                bxName_tex.setText(curreRoleBean.getName());
                bxDate_tex.setText(Utils.changeDateStamp3(System.currentTimeMillis()));
                // The staff role sends its company and community ids; the reply arrives in
                // onResponse on this fragment.
                Map<String, String> params = new HashMap<>();
                params.put("gs_id", curreRoleBean.getGs_id());
                params.put("xq_id", curreRoleBean.getXq_id());
                Xutils.getInstance().get("http://api.example/sys_api/app/xiu_wy.php", params, this);
            }
        }
    }

    /**
     * Clears the form after a successful upload. Nulling tempPath stops the last photo being sent
     * again with the next request.
     */
    private void reset() {
        title_edt.setText("");
        content_tex.setText("");
        pic_img.setImageResource(R.drawable.add_pic);
        tempPath = null;
    }

    @Override
    public void onResponse(String result) {
        // Only a result field equal to "9" fills the lists; any other reply leaves the staff and
        // community controls empty.
        if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
            //物业返回的是微修信息和小区信息
            weiXiuBeanList = (List<WeiXiuBean>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "xiu_list"), new TypeToken<List<WeiXiuBean>>() {
            }.getType());
            xiaoQuList = (List<XiaoQu>) JsonUtil.fromJson(JsonUtil.getTargetString(result, "xq_list"), new TypeToken<List<XiaoQu>>() {
            }.getType());
            // A missing xq_list would leave xiaoQuList null, and the size checks below and the
            // dialog need a list.
            if (xiaoQuList == null) {
                xiaoQuList = new ArrayList<>();
            }
            if (xiaoQuList.size() > 0) {
                xiQuId = xiaoQuList.get(0).getId();
                xiaoqu_tex.setText(xiaoQuList.get(0).getXq());
            }
            // The community row only becomes clickable when there is a choice. With one community,
            // xiQuId stays fixed to it.
            if (xiaoQuList.size() > 1) {
                xiaoqu_ll.setOnClickListener(this);
            }
            //显示派遣人员列表信息
            if (weiXiuBeanList.size() > 0) {
                canvasUI();
            }
        }
    }

    /**
     * Turns staff into "name,tel" pairs joined by "|". For example, (A,111) and (B,222) build
     * "A,111|B,222|". The substring then cuts at the last "|" to give "A,111|B,222". An empty list
     * gives "".
     */
    public String getWeiXiuList(List<WeiXiuBean> weiXiuBeanList) {
        String weixiu = "";
        if (weiXiuBeanList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (WeiXiuBean weiXiuBean : weiXiuBeanList) {
                stringBuilder.append(weiXiuBean.getName() + "," + weiXiuBean.getTel() + "|");
            }
            weixiu = stringBuilder.substring(0, stringBuilder.lastIndexOf("|"));
        }
        return weixiu;
    }

    /**
     * Adds one chip per staff entry to the flow layout. Each chip carries its bean as a tag, so a
     * tap can add or remove the same object in tempList.
     */
    public void canvasUI() {
        for (int i = 0; i < weiXiuBeanList.size(); i++) {
            final TextView textView = new TextView(getActivity());
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setText(weiXiuBeanList.get(i).getName());
            textView.setPadding(25, 10, 20, 10);
            textView.setTextSize(13);
            textView.setSingleLine(true);
            textView.setTag(weiXiuBeanList.get(i));
            textView.setBackground(getResources().getDrawable(R.drawable.conner_bg));
            textView.setTextColor(getResources().getColor(R.color.green));
            textView.setLayoutParams(layoutParams);
            textView.setSelected(true);
            textView.setSelected(false);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A selected chip is unselected, its green outline style restored and its bean
                    // removed from tempList. Otherwise it is filled green and its bean added.
                    if (((TextView) view).isSelected()) {
                        ((TextView) view).setSelected(false);
                        ((TextView) view).setBackground(getResources().getDrawable(R.drawable.conner_bg));
                        ((TextView) view).setTextColor(getResources().getColor(R.color.green));
                        tempList.remove((WeiXiuBean) ((TextView) view).getTag());
                    } else {
                        ((TextView) view).setSelected(true);
                        ((TextView) view).setBackground(getResources().getDrawable(R.drawable.conner_green_bg));
                        ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                        tempList.add((WeiXiuBean) ((TextView) view).getTag());
                    }
                }
            });
            // Each chip goes in at index 0, so the chips appear in reverse list order.
            paiqian_fl.addView(textView, 0, layoutParams);
        }
    }

    /**
     * Both dialogs start their pickers through this fragment's startActivityForResult, so the
     * results come back here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bitmap bm = BitmapFactory.decodeFile(tempPath);
            pic_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
        }
        // A cancelled capture leaves an empty file behind. Clearing tempPath keeps commit from
        // attaching it, and the placeholder is shown again.
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            tempPath = null;
            pic_img.setImageResource(R.drawable.add_pic);
        }
        //相册
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The thumbnail is cut from the full bitmap, while tempPath gets a path worked out
            // from the content URI by Utils.getThumbnailPath.
            if (data != null) {
                try {
                    Uri uri = data.getData();
                    // Assumes the host activity is BaoFixActivity; any other host makes this cast
                    // throw.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(((BaoFixActivity) getActivity()).getContentResolver(), uri);
                    pic_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
                    tempPath = Utils.getThumbnailPath(getActivity(), uri);
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "图片加载失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Photo tap opens the source chooser, submit checks for a role first, and the community row
     * opens the picker. That row listener is set only when there are two or more communities.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_img:
                //上传照片
                popuDialog();
                break;
            case R.id.commit_btn:
                //提交
                if (curreRoleBean != null) {
                    // Disabled before commit to block repeat submits; commit enables it again on
                    // any failure path or any upload reply.
                    commit_btn.setEnabled(false);
                    commit();
                } else {
                    Toast.makeText(getActivity(), "您还未登录或没有激活，不能使用此功能！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.xiaoqu_ll:
                //选择小区
                xiaoQuDiaLog();
                break;
        }
    }

    /**
     * Checks the fields, builds the form, and posts it as multipart with the optional photo. A
     * reply with result "9" resets the form, asks the host activity to refresh its list and sends
     * the push.
     */
    public void commit() {
        // The checks short-circuit, so with an empty title only the title message is shown.
        if (checkeNotNull(title_edt.getText().toString().trim(), "标题不能为空!") && checkeNotNull(content_tex.getText().toString().trim(), "内容不能为空")) {
            String title = title_edt.getText().toString().trim();
            String content = content_tex.getText().toString().trim();
            Map<String, String> params = new HashMap<>();
            MyApplication.getInstance();
            params.put("user_tel", MyApplication.sp.getString("user", ""));
            params.put("title", title);
            params.put("content", content);
            Map<String, File> files = new HashMap<>();
            // The photo part is sent only when a capture or pick left a path; otherwise files
            // stays empty.
            if (tempPath != null) {
                files.put("pic", new File(tempPath));
            }
            String url;
            // The role type picks the endpoint and extra fields. "yz" sends the house id and house
            // owner; any other role sends the user name, selected staff string and community id.
            if (curreRoleBean.getType().equals("yz")) {
                //住户
                url = "http://api.example/sys_api/app/xiu_yz_add.php";
                params.put("fw_id", curreRoleBean.getId());
                params.put("user_name", curreRoleBean.getFw().getYz());
            } else {
                //物业
                url = "http://api.example/sys_api/app/xiu_wy_add.php";
                params.put("user_name", curreRoleBean.getName());
                params.put("cho_wx_id", getWeiXiuList(tempList));
                params.put("xq_id", xiQuId);
            }
            Xutils.getInstance().upLoadFile(url, params, files, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // Enabled again for any reply, not only a successful one, so the user can try
                    // again.
                    commit_btn.setEnabled(true);
                    if ("9".equals(JsonUtil.getTargetString(result, "result"))) {
                        reset();
                        // The fragment may be detached by the time the reply arrives; then the
                        // refresh is skipped but the push is still sent.
                        if (getActivity() != null) {
                            ((BaoFixActivity) getActivity()).changeBaoXiuList();
                        }
                        pushJg(result);
                    }
                }
            });
        } else {
            commit_btn.setEnabled(true);
        }
    }

    /**
     * Reads the message, type and id fields from the upload reply, plus its receive field, and
     * sends them with the stored user phone. The reply is ignored.
     */
    public void pushJg(String result) {
        JpushBean jpushBean = (JpushBean) JsonUtil.fromJson(result, new TypeToken<JpushBean>() {
        }.getType());
        Map<String, String> params = new HashMap<>();
        MyApplication.getInstance();
        params.put("tel", MyApplication.sp.getString("user", ""));
        params.put("receive", JsonUtil.getTargetString(result, "receive"));
        params.put("msg", jpushBean.getMsg());
        params.put("lx", jpushBean.getLx());
        params.put("id", jpushBean.getId());
        Xutils.getInstance().get("http://api.example/sys_api/push/send_jpush.php", params, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {

            }
        });
    }

    /**
     * Shows hintString and returns false for null or empty input. Callers pass trimmed text, so
     * whitespace-only input also fails.
     */
    public boolean checkeNotNull(String s, String hintString) {
        boolean flag = true;
        if (s == null || s.length() <= 0) {
            Toast.makeText(getActivity(), hintString, Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }
    //选择小区的Dialog

    class XiaoQuDiaLog extends Dialog {
        /**
         * Item clicks read xiaoQuList from the fragment, which is the same list xiaoQuDiaLog
         * passes in here.
         */
        private List<XiaoQu> list;
        private Context context;

        public XiaoQuDiaLog(Context context, int theme, List<XiaoQu> list) {
            super(context, theme);
            this.context = context;
            this.list = list;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.xiaoqulist);
            ListView xiaoqu_lv = (ListView) findViewById(R.id.xiaoqu_lv);
            XiaoQuAdapter xiaoQuAdapter = new XiaoQuAdapter(getActivity(), list);
            xiaoqu_lv.setAdapter(xiaoQuAdapter);
            xiaoqu_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the list shown by the adapter. It updates both the id
                    // sent on commit and the label, then closes.
                    xiQuId = xiaoQuList.get(i).getId();
                    xiaoqu_tex.setText(xiaoQuList.get(i).getXq());
                    dismiss();
                }
            });
        }
    }

    /**
     * Builds the community picker centred horizontally and shifted down by a quarter of the screen
     * height. For example, a 1920 px height gives lp.y = 480.
     */
    public void xiaoQuDiaLog() {
        XiaoQuDiaLog xiaoQuDiaLog = new XiaoQuDiaLog(getActivity(), R.style.MyDialogStyleBottom, xiaoQuList);
        Window dialogWindow = xiaoQuDiaLog.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.y = DisplayUtil.getHeight(getActivity()) / 4;
        xiaoQuDiaLog.onWindowAttributesChanged(lp);
        xiaoQuDiaLog.show();
    }

    /**
     * Asks for camera and both storage permissions. On grant it repeats the camera launch with a
     * FileProvider URI; on denial it only closes the photo dialog.
     */
    public void requestCam() {
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // The same cache file is reused for every capture. Deleting and recreating it
                    // gives the camera an empty target, and tempPath points at it for
                    // onActivityResult.
                    File photoFile = new File(Utils.getSdCachePath(getActivity()) + "/elife.jpg");
                    tempPath = Utils.getSdCachePath(getActivity()) + "/elife.jpg";
                    try {
                        if (photoFile.exists()) {
                            photoFile.delete();
                        }
                        photoFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (photoFile != null) {
                        try {
                            Uri photoURI = FileProvider.getUriForFile(getContext(), "com.prisadex.elife.apk.fileprovider", photoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        } catch (Exception e) {
                            Log.i("lp", "!!!!!!!!!" + e.toString());
                        }
                        // Request code 1 makes onActivityResult decode tempPath.
                        startActivityForResult(intent, 1);
                        upLoadDialog.dismiss();
                    }
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                upLoadDialog.dismiss();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    //上传照片

    class UpLoadDialog extends Dialog {
        private Context context;

        /**
         * Non-static inner dialog, so its buttons call the fragment's startActivityForResult and
         * write the fragment's tempPath.
         */
        public UpLoadDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.image_dialog);
            findViewById(R.id.takephoto_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runtime permissions apply above LOLLIPOP_MR1 (API 23 and up). Older releases
                    // skip the check and use a plain file URI.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // All three permissions must already be granted to launch at once;
                        // otherwise requestCam asks and launches on grant.
                        if (PermissionsUtil.hasPermission(context, Manifest.permission.CAMERA) && PermissionsUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionsUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                File photoFile = new File(Utils.getSdCachePath(context) + "/elife.jpg");
                                tempPath = Utils.getSdCachePath(getActivity()) + "/elife.jpg";
                                try {
                                    if (photoFile.exists()) {
                                        photoFile.delete();
                                    }
                                    photoFile.createNewFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (photoFile != null) {
                                    try {
                                        Uri photoURI = FileProvider.getUriForFile(context, "com.prisadex.elife.apk.fileprovider", photoFile);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    } catch (Exception e) {
                                    }
                                    startActivityForResult(intent, 1);
                                    dismiss();
                                }
                            }
                        } else {
                            requestCam();
                        }
                    } else {
                        // Below API 23 the camera gets Uri.fromFile on the recreated cache file,
                        // not a FileProvider URI.
                        tempPath = Utils.getSdCachePath(context) + "/elife.jpg";
                        File tempFile = new File(tempPath);
                        try {
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                            tempFile.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        startActivityForResult(intent, 1);
                        dismiss();
                    }
                }
            });
            findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 2 sends the chosen image's content URI back to
                    // onActivityResult.
                    final Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(picture, 2);
                    dismiss();
                }
            });
            findViewById(R.id.cancle_dialog_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Stores the new dialog in upLoadDialog before showing it, so requestCam can close it later.
     * It uses the same quarter-height offset as the community picker.
     */
    public void popuDialog() {
        upLoadDialog = new UpLoadDialog(getActivity(), R.style.MyDialogStyleBottom);
        Window dialogWindow = upLoadDialog.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.y = DisplayUtil.getHeight(getActivity()) / 4;
        upLoadDialog.onWindowAttributesChanged(lp);
        upLoadDialog.show();
    }
}
