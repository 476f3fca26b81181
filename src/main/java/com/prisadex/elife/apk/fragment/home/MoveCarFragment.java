/*
 * Lets a user whose current role has type "yz" file a move-car request: attach up to two photos,
 * enter text and a plate number, then submit. Each photo slot has its own dialog, path field and
 * pair of request codes (1 and 666 for the camera, 2 and 3 for the gallery), and onActivityResult
 * turns each result into a 200x200 thumbnail plus a stored path. On submit, commit validates the
 * inputs and uploads every stored photo; once each upload has answered with result "9",
 * requestCommit sends the form with the names the server returned. Its success callback passes the
 * server's push data to pushJg, clears the form and asks the hosting MoveCarActivity to refresh.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.MoveCarActivity;
import com.prisadex.elife.apk.bean.JpushBean;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoveCarFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private ImageView picture1_img;
    private ImageView picture2_img;
    private Button commit_btn;
    private EditText content_edt;
    private EditText car_num_edt;
    /**
     * Local path of the photo in slot 1; null means the slot is empty. It is set by the camera
     * paths before launch or in onActivityResult, and by the gallery result, and cleared after a
     * successful submit or a cancelled capture that left an empty file.
     */
    private String picPath1;
    /**
     * Same role as picPath1, for slot 2.
     */
    private String picPath2;
    /**
     * Picture names returned by the upload endpoint for the current submit. commit replaces this
     * list on each run, and requestCommit joins it into the "pic" parameter.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Local file paths queued for upload in the current submit; its size is the number of
     * successful uploads requestCommit waits for.
     */
    private List<String> localpicList = new ArrayList<>();
    /**
     * Created anew by each popuDialog call; requestCam dismisses it, so it must already exist by
     * the time the permission callback runs.
     */
    private UpLoadDialog upLoadDialog;
    /**
     * Slot 2 counterpart of upLoadDialog, created by popuDialog2 and dismissed by requestCam2.
     */
    private UpLoadDialog1 upLoadDialog1;

    private RoleBean curreRoleBean; // 当前选中房屋信息

    /**
     * Factory that stores both strings in the argument Bundle, so they come back through onCreate
     * after the system recreates the fragment.
     */
    public static MoveCarFragment newInstance(String param1, String param2) {
        MoveCarFragment fragment = new MoveCarFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was created without newInstance; the two fields
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_move_car, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the views, wires this fragment as click listener for both photo slots and the submit
     * button, and loads the current role from shared preferences into curreRoleBean, which onClick
     * and requestCommit read later.
     */
    private void initView(View view) {
        TextView xiaoqu_name_tex = (TextView) view.findViewById(R.id.xiaoqu_name_tex);
        TextView ld_tex = (TextView) view.findViewById(R.id.ld_tex);
        TextView fw_tex = (TextView) view.findViewById(R.id.fw_tex);
        TextView yz_tex = (TextView) view.findViewById(R.id.yz_tex);
        content_edt = (EditText) view.findViewById(R.id.content_edt);
        picture1_img = (ImageView) view.findViewById(R.id.picture1_img);
        picture1_img.setOnClickListener(this);
        picture2_img = (ImageView) view.findViewById(R.id.picture2_img);
        picture2_img.setOnClickListener(this);
        commit_btn = (Button) view.findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);
        car_num_edt = (EditText) view.findViewById(R.id.car_Num_edt);

        // Reads the stored role JSON under key "curentUser" and parses it into a RoleBean; the
        // null check below covers the case where nothing usable was parsed.
        curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        if (null != curreRoleBean) {
            // Only a role of type "yz" gets its house details shown; any other type just shows a
            // toast, and the labels keep their layout text.
            if(curreRoleBean.getType().equals("yz")) {
                xiaoqu_name_tex.setText(curreRoleBean.getXq());
                ld_tex.setText(curreRoleBean.getFw().getLd());
                // Builds the house label from the unit, floor and room fields, e.g. dy "2", lc
                // "5", fh "501" gives "2单元5楼501".
                fw_tex.setText(curreRoleBean.getFw().getDy() + "单元" + curreRoleBean.getFw().getLc() + "楼" + curreRoleBean.getFw().getFh());
                yz_tex.setText(curreRoleBean.getYz());
                yz_tex.setText(curreRoleBean.getYz());
                yz_tex.setText(curreRoleBean.getYz());
            } else {
                Toast.makeText(getActivity(), "您不是业主，没有此权限！", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Handles four request codes: 1 and 666 are camera captures for slots 1 and 2, and 2 and 3 are
     * gallery picks for slots 1 and 2. Results for other codes fall through every branch and are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancelled or failed capture, the camera paths have already pointed picPath1 at a
        // freshly created empty file. A zero length means nothing was written, so the slot is
        // reset to empty and the placeholder icon comes back. A path left from an earlier
        // non-empty photo is kept.
        if (requestCode == 1 && resultCode != Activity.RESULT_OK && picPath1 != null && new File(picPath1).length() == 0) {
            picPath1 = null;
            picture1_img.setImageResource(R.drawable.canmer);
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The camera wrote the photo into the file passed as EXTRA_OUTPUT, so the path is
            // rebuilt from the same cache directory and name rather than read from the result
            // Intent.
            picPath1 = Utils.getSdCachePath(getActivity()) + "/elife.jpg";
            // 获取相机返回的数据，并转换为图片格式
            Bitmap bm = BitmapFactory.decodeFile(picPath1);
            // The full-size decode is only used to make a 200x200 preview; the upload in commit
            // uses the file at picPath1, not this bitmap.
            picture1_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
        }
        // Slot 2 mirror of the empty-capture reset, keyed on request code 666 and elife2.jpg.
        if (requestCode == 666 && resultCode != Activity.RESULT_OK && picPath2 != null && new File(picPath2).length() == 0) {
            picPath2 = null;
            picture2_img.setImageResource(R.drawable.canmer);
        }
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            picPath2 = Utils.getSdCachePath(getActivity()) + "/elife2.jpg";
            // 获取相机返回的数据，并转换为图片格式
            Bitmap bm = BitmapFactory.decodeFile(picPath2);
            picture2_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 得到图片的全路径
                try {
                    Uri uri = data.getData();
                    // Loads the chosen image through the content resolver to build the preview,
                    // then records the path Utils.getThumbnailPath derives from the uri; commit
                    // later wraps that path in a File for upload. On IOException only a toast is
                    // shown, and picPath1 keeps its earlier value.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(((MoveCarActivity) getActivity()).getContentResolver(), uri);
                    picture1_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
                    picPath1 = Utils.getThumbnailPath(getActivity(), uri);
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "图片加载失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 得到图片的全路径
                try {
                    Uri uri = data.getData();
                    // Same gallery handling for slot 2, writing picPath2.
                    Bitmap bm = MediaStore.Images.Media.getBitmap(((MoveCarActivity) getActivity()).getContentResolver(), uri);
                    picture2_img.setImageBitmap(ThumbnailUtils.extractThumbnail(bm, 200, 200));
                    picPath2 = Utils.getThumbnailPath(getActivity(), uri);
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "图片加载失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // The submit button is gated on the role loaded in initView: no role shows the
        // not-logged-in toast, a role type other than "yz" shows the not-owner toast, and only
        // "yz" reaches commit.
        switch (view.getId()) {
            case R.id.commit_btn:
                if (curreRoleBean != null) {
                    if(curreRoleBean.getType().equals("yz")) {
                        commit();
                    } else {
                        Toast.makeText(getActivity(), "您当前身份不是业主，不能使用此功能！", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), "您当前未登录或未认证，不能使用此功能！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.picture1_img:
                popuDialog();
                break;
            case R.id.picture2_img:
                popuDialog2();
                break;
        }
    }

    /**
     * 验证车牌号码的方法
     */
    public boolean isCar(String carNum) {
        String carNumReg = "^[京津渝沪冀晋辽吉黑苏浙皖闽赣鲁豫鄂湘粤琼川贵云陕秦甘陇青台内蒙古桂宁新藏澳军海航警][A-Z][0-9A-Z]{5}$";
        Pattern r = Pattern.compile(carNumReg);
        Matcher matcher = r.matcher(carNum);
        return matcher.matches();
    }

    /**
     * Checks run left to right and stop at the first failure, so only one toast appears: photos
     * first, then content, then plate number. Both text fields are trimmed, so input made only of
     * spaces counts as empty.
     */
    private void commit() {
        if (checkPicNotNull() && checkeNotNull(content_edt.getText().toString().trim(), "请填写内容！") && checkeNotNull(car_num_edt.getText().toString().trim(), "请填写车牌号码！")) {
            if (isCar(car_num_edt.getText().toString().trim())) {
                // Fresh lists on every submit. batch keeps a reference to this run's picList, so a
                // late upload response from an earlier submit sees a different list and is dropped
                // rather than counted toward this run.
                localpicList = new ArrayList<>();
                picList = new ArrayList<>();
                final List<String> batch = picList;
                if (picPath1 != null) {
                    localpicList.add(picPath1);
                }
                if (picPath2 != null) {
                    localpicList.add(picPath2);
                }
                // One upload per local photo, each sending the stored user phone, a fixed folder
                // name and the file under "pic". With two photos, two uploads start; requestCommit
                // fires only when the second "9" response makes picList.size() reach 2.
                for (String pic : localpicList) {
                    Map<String, String> map = new HashMap<>();
                    map.put("user_tel", MyApplication.getInstance().sp.getString("user", ""));
                    map.put("folder", "sys_up_movecar");
                    Map<String, File> map1 = new HashMap<>();
                    map1.put("pic", new File(pic));
                    Xutils.getInstance().upLoadFile("http://api.example/sys_api/pic/up_pic.php", map, map1, new Xutils.XCallBack() {
                        @Override
                        public void onResponse(String result) {
                            // Result "9" adds the returned picture name, in the order responses
                            // arrive. "202" only shows a toast; the count then never reaches
                            // localpicList.size(), so the form is not sent. Any other code is
                            // ignored.
                            String code = JsonUtil.getTargetString(result, "result");
                            switch (code) {
                                case "9":
                                    if (batch != picList) {
                                        break;
                                    }
                                    picList.add(JsonUtil.getTargetString(result, "pic"));
                                    if (picList.size() == localpicList.size()) {
                                        requestCommit();
                                    }
                                    break;
                                case "202":
                                    Toast.makeText(getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    });
                }
            } else {
                Toast.makeText(getActivity(), "请填写正确的车牌号码！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the form once every photo upload has succeeded. It reads curreRoleBean and the stored
     * "userInfo" JSON, so it relies on the role check in onClick having passed and on user info
     * having been saved.
     */
    private void requestCommit() {
        UserInfo userInfo = (UserInfo) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
        }.getType());
        Map<String, String> parmas = new HashMap<>();
        parmas.put("fw_id", curreRoleBean.getId());
        parmas.put("user_tel", MyApplication.getInstance().sp.getString("user", ""));
        parmas.put("user_name", userInfo.getUser_name());
        // Content is sent untrimmed here, although the emptiness check in commit looked at the
        // trimmed text; the plate number is trimmed in both places.
        parmas.put("content", content_edt.getText().toString());
        parmas.put("car", car_num_edt.getText().toString().trim());
        // Joins the uploaded names with a comma after each one, e.g. ["a.jpg", "b.jpg"] becomes
        // "a.jpg,b.jpg,".
        StringBuilder sb = new StringBuilder();
        for (String pic : picList) {
            sb.append(pic).append(",");
        }
        parmas.put("pic", sb.toString());
        Xutils.getInstance().get(getContext(), "http://api.example/sys_api/app/movecar_yz_add.php", parmas, true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The response body is not checked here beyond what pushJg extracts; any callback
                // leads to the success toast, the push call, a form reset back to the placeholder
                // icons with both paths null, and a refresh of the hosting activity.
                Toast.makeText(getActivity(), "提交成功！", Toast.LENGTH_SHORT).show();
                pushJg(result);
                content_edt.setText("");
                car_num_edt.setText("");
                picture1_img.setImageResource(R.drawable.canmer);
                picture2_img.setImageResource(R.drawable.canmer);
                picPath1 = picPath2 = null;
                ((MoveCarActivity) getActivity()).refresh();
            }
        });
    }

    /**
     * 推送极光通知
     */
    public void pushJg(String result) {
        // Takes the "push" field from the submit response, parses it into a JpushBean and forwards
        // its receive, msg, lx and id values together with the stored user phone. The callback is
        // empty, so the outcome of this request does not affect the screen.
        JpushBean jpushBean = (JpushBean) JsonUtil.fromJson(JsonUtil.getTargetString(result, "push"), new TypeToken<JpushBean>() {
        }.getType());
        Map<String, String> params = new HashMap<>();
        params.put("tel", MyApplication.getInstance().sp.getString("user", ""));
        params.put("receive", jpushBean.getReceive().toString());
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
     * True when at least one slot holds a path; with both null it shows a toast and returns false.
     */
    private boolean checkPicNotNull() {
        boolean result = false;
        if (picPath1 == null && picPath2 == null) {
            Toast.makeText(getActivity(), "至少上传一张现场图片！", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * True only for a non-null, non-empty string; otherwise it shows the given message as a toast.
     * Callers pass trimmed text, so "   " fails.
     */
    public boolean checkeNotNull(String text, String message) {
        boolean result = false;
        if (text != null && text.length() > 0) {
            result = true;
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Runs when the slot 1 dialog finds a camera or storage permission missing. Once all three are
     * granted, it prepares the capture file exactly like the direct path in UpLoadDialog, but also
     * sets picPath1 before launching, which lets the empty-file reset in onActivityResult work on
     * cancel.
     */
    public void requestCam() {
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    File photoFile = new File(Utils.getSdCachePath(getActivity()) + "/elife.jpg");
                    picPath1 = Utils.getSdCachePath(getActivity()) + "/elife.jpg";
                    try {
                        // Deleting and recreating the file makes it empty before capture, so a
                        // zero length after a cancelled capture reliably means no photo was taken.
                        if (photoFile.exists()) {
                            photoFile.delete();
                        }
                        photoFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (photoFile != null) {
                        Uri photoURI;
                        try {
                            // The camera app receives a content uri from the FileProvider
                            // authority rather than a file uri. If getUriForFile throws, the
                            // Intent is still launched, only without EXTRA_OUTPUT.
                            photoURI = FileProvider.getUriForFile(getContext(), "com.prisadex.elife.apk.fileprovider", photoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        } catch (Exception e) {
                        }
                        startActivityForResult(intent, 1);
                        // The dialog is dismissed only after the camera has been launched; when no
                        // activity resolves the capture Intent, nothing is launched and the dialog
                        // stays open.
                        upLoadDialog.dismiss();
                    }
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                upLoadDialog.dismiss();
            }
        }, Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Slot 2 counterpart of requestCam: same permissions and file handling, using elife2.jpg,
     * picPath2, request code 666 and upLoadDialog1.
     */
    public void requestCam2() {
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    File photoFile = new File(Utils.getSdCachePath(getActivity()) + "/elife2.jpg");
                    picPath2 = Utils.getSdCachePath(getActivity()) + "/elife2.jpg";
                    try {
                        if (photoFile.exists()) {
                            photoFile.delete();
                        }
                        photoFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (photoFile != null) {
                        Uri photoURI;
                        try {
                            photoURI = FileProvider.getUriForFile(getContext(), "com.prisadex.elife.apk.fileprovider", photoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        } catch (Exception e) {
                        }
                        startActivityForResult(intent, 666);
                        upLoadDialog1.dismiss();
                    }
                }
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                upLoadDialog1.dismiss();
            }
        }, Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds a new slot 1 chooser each time, centred horizontally and moved down by a quarter of
     * the value from DisplayUtil.getHeight; e.g. 1920 gives lp.y = 480. The attributes are pushed
     * back through onWindowAttributesChanged before show.
     */
    public void popuDialog() {
        upLoadDialog = new UpLoadDialog(getActivity(), R.style.MyDialogStyleBottom);
        Window dialogWindow = upLoadDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.y = DisplayUtil.getHeight(getActivity()) / 4;
        upLoadDialog.onWindowAttributesChanged(lp);
        upLoadDialog.show();
    }

    /**
     * Same layout as popuDialog, for the slot 2 chooser.
     */
    public void popuDialog2() {
        upLoadDialog1 = new UpLoadDialog1(getActivity(), R.style.MyDialogStyleBottom);
        Window dialogWindow = upLoadDialog1.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.y = DisplayUtil.getHeight(getActivity()) / 4;
        upLoadDialog1.onWindowAttributesChanged(lp);
        upLoadDialog1.show();
    }

    /**
     * Chooser for slot 1 offering camera, gallery and cancel. It launches activities through the
     * enclosing fragment's startActivityForResult, so the results come back to this fragment's
     * onActivityResult with codes 1 and 2.
     */
    class UpLoadDialog extends Dialog {

        /**
         * The activity passed by popuDialog, used for permission checks, the cache path and the
         * package manager.
         */
        private Context context;

        public UpLoadDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.image_dialog);
            findViewById(R.id.takephoto_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SDK levels above LOLLIPOP_MR1 need runtime permissions and a FileProvider
                    // uri. Lower levels skip the check and pass a plain file uri in the branch
                    // below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (!PermissionsUtil.hasPermission(context, Manifest.permission.CAMERA)
                                || !PermissionsUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || !PermissionsUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // With any of the three permissions missing, the whole capture flow is
                            // handed to requestCam, which repeats the file setup once access is
                            // granted.
                            requestCam();
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                // Unlike requestCam, this direct path does not set picPath1 before
                                // launching; onActivityResult assigns it on success, so a cancel
                                // here only resets the slot if picPath1 already pointed at an
                                // empty file.
                                File photoFile = new File(Utils.getSdCachePath(context) + "/elife.jpg");
                                try {
                                    if (photoFile.exists()) {
                                        photoFile.delete();
                                    }
                                    photoFile.createNewFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (photoFile != null) {
                                    Uri photoURI;
                                    try {
                                        photoURI = FileProvider.getUriForFile(context, "com.prisadex.elife.apk.fileprovider", photoFile);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    } catch (Exception e) {
                                    }
                                    startActivityForResult(intent, 1);
                                    dismiss();
                                }
                            }
                        }
                    } else {
                        // The assignment inside the constructor argument sets picPath1 before
                        // capture, so the empty-file check in onActivityResult also applies on
                        // older devices.
                        File temp = new File(picPath1 = Utils.getSdCachePath(context) + "/elife.jpg");
                        try {
                            if (temp.exists()) {
                                temp.delete();
                            }
                            temp.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //6.0以下拍照
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
                        startActivityForResult(intent, 1);
                        dismiss();
                    }
                }
            });
            findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Gallery picks need only the two storage permissions. Every branch ends by
                    // launching ACTION_PICK with code 2 and closing the dialog, except a denial,
                    // which just closes it.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (!PermissionsUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || !PermissionsUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    Intent picture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(picture, 2);
                                    dismiss();
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {
                                    dismiss();
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.READ_EXTERNAL_STORAGE);
                        } else {
                            Intent picture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(picture, 2);
                            dismiss();
                        }
                    } else {
                        Intent picture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(picture, 2);
                        dismiss();
                    }
                }
            });
            // Cancel closes the chooser without touching picPath1 or the preview.
            findViewById(R.id.cancle_dialog_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Slot 2 chooser, matching UpLoadDialog but launching with codes 666 (camera) and 3 (gallery)
     * and writing elife2.jpg and picPath2.
     */
    class UpLoadDialog1 extends Dialog {

        private Context context;

        public UpLoadDialog1(Context context, int themeResId) {
            super(context, themeResId);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.image_dialog);
            findViewById(R.id.takephoto_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (!PermissionsUtil.hasPermission(context, Manifest.permission.CAMERA)
                                || !PermissionsUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || !PermissionsUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // Missing permissions route through requestCam2, which dismisses
                            // upLoadDialog1, the field holding this dialog.
                            requestCam2();
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                File photoFile = new File(Utils.getSdCachePath(context) + "/elife2.jpg");
                                try {
                                    if (photoFile.exists()) {
                                        photoFile.delete();
                                    }
                                    photoFile.createNewFile();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (photoFile != null) {
                                    Uri photoURI;
                                    try {
                                        photoURI = FileProvider.getUriForFile(context, "com.prisadex.elife.apk.fileprovider", photoFile);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    } catch (Exception e) {
                                    }
                                    startActivityForResult(intent, 666);
                                    dismiss();
                                }
                            }
                        }
                    } else {
                        // Sets picPath2 before capture, as the slot 1 pre-6.0 branch does for
                        // picPath1.
                        File temp = new File(picPath2 = Utils.getSdCachePath(context) + "/elife2.jpg");
                        try {
                            if (temp.exists()) {
                                temp.delete();
                            }
                            temp.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //6.0以下拍照
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
                        startActivityForResult(intent, 666);
                        dismiss();
                    }
                }
            });
            findViewById(R.id.album_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same permission handling as the slot 1 gallery button, reporting back with
                    // request code 3.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (!PermissionsUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || !PermissionsUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    Intent picture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(picture, 3);
                                    dismiss();
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {
                                    dismiss();
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.READ_EXTERNAL_STORAGE);
                        } else {
                            Intent picture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(picture, 3);
                            dismiss();
                        }
                    } else {
                        Intent picture = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(picture, 3);
                        dismiss();
                    }
                }
            });
            // Closes the slot 2 chooser and leaves picPath2 unchanged.
            findViewById(R.id.cancle_dialog_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
