/*
 * Lets the current user send a complaint, suggestion or opinion with a title, a body and an
 * optional picture. initView reads the stored current role and hides the form for role type "wy";
 * the radio group sets the type code and highlights the chosen button. Tapping the image opens
 * UpLoadDialog, which starts either a camera capture (request 1) into a cache file or a gallery
 * pick (request 2). onActivityResult shows a 200×200 thumbnail and keeps the file path in
 * tempPath. commit checks both text fields and uploads the fields plus the file; on a "9" result
 * onResponse resets the form, refreshes the host SuggestActivity and sends a follow-up push
 * request.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.SuggestActivity;
import com.prisadex.elife.apk.bean.JpushBean;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the upload response through the callback interface; the host activity must be a
 * SuggestActivity because onResponse casts to it.
 */
public class SuggFragment extends Fragment implements Xutils.XCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RadioGroup leibie_rag;
    private RadioButton tuosu_rad;
    private RadioButton jianyi_rad;
    private RadioButton yijian_rad;
    private String type = "1"; //1代表投诉，2代表建议，3代表意见
    private RoleBean curreRoleBean;
    private ImageView select_img;
    private EditText tilte_edt;
    private EditText usercontent_edt;
    private Button sugg_commit_btn;
    private String tel; //用户的电话号码
    private String tempPath;  //图片存放在本地的缓存地址

    /**
     * A new instance is built on each image tap; requestCam dismisses whichever one was built last
     * from its permission callbacks.
     */
    private UpLoadDialog upLoadDialog;
    private LinearLayout sugg_ll;


    public SuggFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SuggFragment.
     */
    public static SuggFragment newInstance(String param1, String param2) {
        SuggFragment fragment = new SuggFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.fragment_sugg, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the host activity's name, so each
        // pair brackets one visible period of this fragment.
        MobclickAgent.onPageStart("SuggestActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SuggestActivity");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the camera capture: the camera wrote into the file at tempPath, so the
        // bitmap is decoded from that path rather than from the returned Intent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bitmap bm = BitmapFactory.decodeFile(tempPath);
            select_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));

        }
        // A cancelled or failed capture clears tempPath so commit attaches no file, and the
        // placeholder image comes back.
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            tempPath = null;
            select_img.setImageResource(R.drawable.add_pic);
        }
        // Request 2 is a gallery pick whose image Uri comes back in the Intent; tempPath is set
        // only after the thumbnail is shown, so on an IOException a toast appears and tempPath
        // keeps its previous value.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                select_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
                tempPath = Utils.getThumbnailPath(getActivity(), uri);
            } catch (IOException e) {
                Toast.makeText(getActivity(), "图片加载失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponse(String result) {
        // As in the other list screens, only a result field equal to "9" is treated as success;
        // any other reply leaves the form filled in.
        if (JsonUtil.getTargetString(result, "result") != null && "9".equals(JsonUtil.getTargetString(result, "result"))) {
            Toast.makeText(getActivity(), "提交成功！", Toast.LENGTH_SHORT).show();
            tilte_edt.setText("");
            usercontent_edt.setText("");
            select_img.setImageResource(R.drawable.add_pic);
            // Clearing tempPath as well as the image means the next commit sends no file unless a
            // new picture is chosen.
            tempPath = null;
            ((SuggestActivity) getActivity()).refresh();
            // The same response body also supplies the fields for the push request.
            pushJg(result);
        }
    }

    /**
     * Parses the upload response as a JpushBean for msg, lx and id, reads receive straight from
     * the raw JSON, adds the stored user phone as tel, and sends a GET whose reply is ignored.
     */
    public void pushJg(String result) {
        JpushBean jpushBean = (JpushBean) JsonUtil.fromJson(result, new TypeToken<JpushBean>() {
        }.getType());
        Map<String, String> params = new HashMap<>();
        params.put("tel", MyApplication.getInstance().sp.getString("user", ""));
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


    public void initView(View view) {
        // The current role is JSON stored under curentUser in shared preferences; it drives the
        // permission check below and supplies the fw_id that commit sends.
        curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        sugg_ll = (LinearLayout) view.findViewById(R.id.sugg_ll);
        // Role type "wy" hides the whole form, but the remaining views are still wired below.
        if (curreRoleBean.getType().equals("wy")) {
            sugg_ll.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "你当前没有权限!", Toast.LENGTH_SHORT).show();
        }
        tel = MyApplication.getInstance().sp.getString("user", "");
        leibie_rag = (RadioGroup) view.findViewById(R.id.leibie_rag);
        tuosu_rad = (RadioButton) view.findViewById(R.id.tuosu_rad);
        jianyi_rad = (RadioButton) view.findViewById(R.id.jianyi_rad);
        yijian_rad = (RadioButton) view.findViewById(R.id.yijian_rad);
        // The complaint button is checked before the listener is attached, so the switch below
        // does not run for it, and type keeps its matching default "1".
        leibie_rag.check(R.id.tuosu_rad);
        select_img = (ImageView) view.findViewById(R.id.select_img);
        select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuDialog();
            }
        });
        tilte_edt = (EditText) view.findViewById(R.id.tilte_edt);
        usercontent_edt = (EditText) view.findViewById(R.id.usercontent_edt);
        sugg_commit_btn = (Button) view.findViewById(R.id.sugg_commit_btn);
        sugg_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        leibie_rag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch paints the other two buttons green and the chosen one white, then
                // sets the type code that commit sends as lx.
                switch (checkedId) {
                    case R.id.tuosu_rad:
                        jianyi_rad.setTextColor(getResources().getColor(R.color.green));
                        yijian_rad.setTextColor(getResources().getColor(R.color.green));
                        tuosu_rad.setTextColor(getResources().getColor(R.color.white));
                        type = "1";
                        break;
                    case R.id.jianyi_rad:
                        yijian_rad.setTextColor(getResources().getColor(R.color.green));
                        tuosu_rad.setTextColor(getResources().getColor(R.color.green));
                        jianyi_rad.setTextColor(getResources().getColor(R.color.white));
                        type = "2";
                        break;
                    case R.id.yijian_rad:
                        tuosu_rad.setTextColor(getResources().getColor(R.color.green));
                        jianyi_rad.setTextColor(getResources().getColor(R.color.green));
                        yijian_rad.setTextColor(getResources().getColor(R.color.white));
                        type = "3";
                        break;
                }
            }
        });
    }

    /**
     * Builds a fresh dialog each time and centres it horizontally; on a screen 1920 pixels tall,
     * lp.y is 1920 / 4 = 480.
     */
    public void popuDialog() {
        upLoadDialog = new UpLoadDialog(getActivity(), R.style.MyDialogStyleBottom);
        Window dialogWindow = upLoadDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.y = DisplayUtil.getHeight(getActivity()) / 4;// 纵向偏移屏幕高度的四分之一
        // 当Window的Attributes改变时系统会调用此函数
        upLoadDialog.onWindowAttributesChanged(lp);
        upLoadDialog.show();
    }

    /**
     * Both trimmed fields must be non-empty; the && stops at the first failure, so an empty title
     * shows only the title message. Text fields go in one map and the optional picture in a second
     * map under the key pic.
     */
    public void commit() {
        if (checkeNotNull(tilte_edt.getText().toString().trim(), "标题不能为空！") && checkeNotNull(usercontent_edt.getText().toString().trim(), "内容不能为空！")) {
            Map<String, String> param = new HashMap<>();
            param.put("fw_id", curreRoleBean.getId());
            param.put("user_tel", tel);
            // user_name is taken from the login response JSON saved under callbackLogin; if
            // nothing is stored the lookup runs on an empty string.
            param.put("user_name", JsonUtil.getTargetString(MyApplication.getInstance().sp.getString("callbackLogin", ""), "user_name"));
            param.put("lx", type);
            param.put("title", tilte_edt.getText().toString().trim());
            param.put("content", usercontent_edt.getText().toString().trim());

            Map<String, File> param1 = new HashMap<>();
            // A null tempPath means no picture was chosen or the last one was cleared, so the file
            // map stays empty.
            if (tempPath != null)
                param1.put("pic", new File(tempPath));

            Xutils.getInstance().upLoadFile("http://api.example/sys_api/app/suggest_add.php", param, param1, this);

        }

    }

    /**
     * Returns true only for non-null text of at least one character; otherwise it shows message
     * and returns false. Callers pass trimmed text, so input made only of spaces also fails.
     */
    public boolean checkeNotNull(String text, String message) {
        boolean valid = false;
        if (text == null || text.length() <= 0) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Asks for the camera and both storage permissions. If they are granted, it repeats the
     * dialog's capture setup: it recreates elife.jpg in the cache folder, points tempPath at it,
     * passes a FileProvider Uri as the output target and starts request 1. The capture starts only
     * when some app can handle the Intent. Granting and denying both dismiss upLoadDialog.
     */
    public void requestCam() {
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {


                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {

                    File photoFile = new File(Utils.getSdCachePath(getActivity()) + "/elife.jpg");
                    tempPath = Utils.getSdCachePath(getActivity()) + "/elife.jpg";

                    try {
                        // Any earlier capture at this path is replaced by a new empty file before
                        // the camera writes to it.
                        if (photoFile.exists()) {
                            photoFile.delete();
                        }
                        photoFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (photoFile != null) {
                        try {
                            // The camera app runs in another process, so it receives a content Uri
                            // through the provider authority; if building it throws, the error is
                            // logged and the capture starts without EXTRA_OUTPUT.
                            Uri photoURI = FileProvider.getUriForFile(getContext(),
                                    "com.prisadex.elife.apk.fileprovider",
                                    photoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        } catch (Exception e) {
                            Log.i("lp", "!!!!!!!!!" + e.toString());
                        }
                        // Request code 1 routes the result to the camera branch of
                        // onActivityResult.
                        startActivityForResult(intent, 1);
                        upLoadDialog.dismiss();
                    }

                }

            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                upLoadDialog.dismiss();

            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);


    }

    /**
     * Chooser with three actions: take a photo, pick from the album, or cancel. As an inner class
     * it writes the fragment's tempPath and starts activities through the fragment, so results
     * come back to the fragment's onActivityResult.
     */
    class UpLoadDialog extends Dialog {
        private Context context;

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
                public void onClick(View v) {
                    // Above API 22 runtime permissions apply: if all three are already granted it
                    // captures at once; otherwise requestCam asks for them first and captures on
                    // grant.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (PermissionsUtil.hasPermission(context, Manifest.permission.CAMERA)
                                && PermissionsUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                && PermissionsUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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
                                        Uri photoURI = FileProvider.getUriForFile(context,
                                                "com.prisadex.elife.apk.fileprovider",
                                                photoFile);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    } catch (Exception e) {
                                    }
                                    // Started through the fragment's startActivityForResult, not
                                    // the dialog context's, so the fragment receives request 1.
                                    startActivityForResult(intent, 1);
                                    dismiss();
                                }


                            }
                        } else {
                            requestCam();
                        }
                    } else {
                        // On API 22 and below, a plain file Uri is passed as the output target,
                        // and runtime permissions are not requested on this path.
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
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        startActivityForResult(intent, 1);
                        dismiss();
                    }
                }
            });
            findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The gallery pick returns the chosen image's Uri under request code 2, which
                    // onActivityResult turns into a thumbnail and a path.
                    Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(picture, 2);
                    dismiss();

                }
            });
            // Cancelling leaves tempPath and the image on screen as they were.
            findViewById(R.id.cancle_dialog_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


        }

    }
}
