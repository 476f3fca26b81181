/*
 * Hosts a web page inside the imported WebView and bridges it to native features. When a page
 * finishes loading, the suffix of its URL decides which user value it receives through
 * sendData2Vue: the phone, the role JSON or the token, all read in initData. The page in turn
 * calls the JavaScriptInterface methods, registered as "elife", to close the screen, pick photos,
 * dial a number or request a location. Results come back asynchronously: picked photos arrive in
 * onActivityResult and are sent after convertJson, locations arrive in the AMap listener, and the
 * page's file-chooser requests are answered through the stored ValueCallback. Back presses go to
 * the page except on its start and waiting pages, and onDestroy tears down the WebView, cookies,
 * caches and location client.
 */
package com.prisadex.elife.apk.activity.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.tencent.smtt.sdk.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.Base64;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SecondTraceActivity extends BaseActivty {
    /**
     * Request code matched in onActivityResult for the page's file-chooser requests; photo-album
     * results use 188 instead.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    @BindView(R.id.secondHand_wv)
    WebView secondHandWv;
    /**
     * Single-Uri chooser callback; onActivityResult answers and clears it whenever it is set.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending multi-Uri callback from onShowFileChooser; it is answered once and then nulled.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Current photo selection. It is passed to the picker as preselection, replaced by each picker
     * result and cleared when the SendRoomRes page loads.
     */
    private List<LocalMedia> selectImage = new ArrayList<>();
    private String phone;
    /**
     * Read by openPhotoAlbum to get the activity for the picker.
     */
    private WeakReference mweakReference;
    /**
     * URL of the last page that finished loading. It is null until the first load, and
     * onBackPressed treats that like the start page.
     */
    private String currentUrl;
    private RoleBean roleBean;//当前用户角色
    private String token;
    //地图定位
    String[] perms = {Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_trace);
        // Binding must come before initView, which configures secondHandWv.
        ButterKnife.bind(this);
        mweakReference = new WeakReference(this);
        // initData runs before initView because onPageFinished pushes phone, roleBean and token
        // into the page.
        initData();
        initView();
    }

    /**
     * The values are read once into fields, so later changes to the stored values do not reach an
     * open page. Each read passes "" as the fallback, so an absent role string goes to
     * JsonUtil.fromJson as empty text.
     */
    private void initData() {
        //用户手机号
        phone = MyApplication.getInstance().sp.getString("user", "");
        //当前用户的身份
        roleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        token = MyApplication.getInstance().sp.getString("token", "");
    }

    @Override
    public void initView() {
        //开启h5缓存
        secondHandWv.getSettings().setDomStorageEnabled(true);
        //打开js支持
        secondHandWv.getSettings().setJavaScriptEnabled(true);
        secondHandWv.getSettings().setAllowContentAccess(true);
        // 是否允许通过file url加载的Javascript读取本地文件
        secondHandWv.getSettings().setAllowFileAccessFromFileURLs(true);
        //启用或禁用应用程序缓存api，默认为false。
        secondHandWv.getSettings().setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of a cached copy.
        secondHandWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together with the wide viewport, this lays out the page at its own width and scales it
        // to fit the screen.
        secondHandWv.getSettings().setLoadWithOverviewMode(true);
        //是:使用H5网页原本的页面大小显示否:使用H5最适合屏幕显示的大小显示
        secondHandWv.getSettings().setUseWideViewPort(true);
        // 开启webkit的扩展内容支持，如Flash等
        secondHandWv.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Routes data by the suffix of the finished URL. Each check is independent, so a URL that
        // matches none of them sends nothing.
        secondHandWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                currentUrl = s;
                // For example, a URL ending in SendRoomInfo gets setUserPhoneNum called with the
                // stored phone.
                if (s.endsWith("SendRoomInfo")) {
                    sendData2Vue(webView, "setUserPhoneNum", phone);
                }

                // Clearing selectImage here means the picker on this page starts with nothing
                // preselected; the role is sent as JSON text.
                if (s.endsWith("SendRoomRes")) {
                    selectImage.clear();
                    sendData2Vue(webView, "setUserRole", JsonUtil.toJson(roleBean));
                }
                // A URL ending in /#/, the root of the fragment path, receives the token.
                if (s.endsWith("/#/")) {
                    sendData2Vue(webView, "setUserToken", token);
                }
            }
        });
        secondHandWv.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                // s is the page URL, not the alert text. Confirming at once and returning true
                // suppresses the dialog and lets the script continue.
                Log.i("lp", s);
                jsResult.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Any earlier pending callback is overwritten. The types requested in
                // fileChooserParams are ignored, and an image chooser always opens.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true tells the WebView that the callback will be answered later, in
                // onActivityResult.
                return true;
            }
        });

        JavaScriptInterface jsi = new JavaScriptInterface(this);
        //与js交互,js直接调用代码调用apk本地对应的方法
        secondHandWv.addJavascriptInterface(jsi, "elife");
        // Loading starts only after the clients and the bridge are set, so the first
        // onPageFinished is seen.
        secondHandWv.loadUrl(BaseUrl.getSecondHouseHost());
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only before any load, on the page ending in /#/ or on a page
        // ending in Waiting; elsewhere the page's back function decides navigation.
        if (currentUrl == null || currentUrl.endsWith("/#/") || currentUrl.endsWith("Waiting")) {
            super.onBackPressed();
        } else {
            sendData2Vue(secondHandWv, "back", "back");
        }
    }

    /**
     * Decodes the string with Utils.base64ToBitmap and hands the bitmap to Utils.saveFile under a
     * timestamp name ending in .jpg.
     */
    private void saveImg(String imgString) {
        Bitmap newMap = Utils.base64ToBitmap(imgString);
        String fileName = Utils.getTimeStamp() + ".jpg";
        Utils.saveFile(newMap, fileName);
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    /**
     * Calls methodName in the page with data as its one string argument; for example, methodName
     * back with data back runs back('back'). post queues the call on the view's thread, so it can
     * be called from any thread, and the script's return value is discarded.
     */
    private void sendData2Vue(WebView webView, String methodName, String data) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:" + methodName + "('" + data + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled in this branch; a cancelled file chooser falls to
        // the else branch below.
        if (resultCode == RESULT_OK) {
            Uri result;
            switch (requestCode) {
                // 188 is the request code the photo picker gets in openPhotoAlbum. The new
                // selection replaces the old one and is sent to cameraResult via convertJson,
                // which yields "" when nothing was picked or a file could not be read.
                case 188:
                    // 图片选择结果回调
                    selectImage.clear();
                    selectImage.addAll(PictureSelector.obtainMultipleResult(intent));
                    sendData2Vue(secondHandWv, "cameraResult", convertJson(selectImage));
                    break;
                case FILE_CHOOSER_RESULT_CODE:
                    // With nothing to answer, this returns before the cleanup below, which does
                    // not apply to this request code anyway.
                    if (null == uploadMessage && null == uploadMessageAboveL) return;
                    // Used only by the single-Uri callback; the multi-Uri path reads the intent
                    // itself.
                    result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    // The multi-Uri callback takes precedence when both callbacks are set.
                    if (uploadMessageAboveL != null) {
                        onActivityResultAboveL(requestCode, resultCode, intent);
                    } else if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                    break;
            }

            // A successful result for any other request code answers one pending chooser callback
            // with null, single-Uri first, so it is not left waiting.
            if (requestCode != FILE_CHOOSER_RESULT_CODE) {
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                } else if (null != uploadMessageAboveL) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Returns without answering when called for another request code or with no callback
        // pending.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Stays null on cancel or on an empty intent, which the WebView reads as no file chosen.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select returns each pick as a ClipData item; for example, three images
                // give a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data URI, when present, replaces the clip array with a one-element array.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // Answered and then cleared, so a later result cannot reach the same callback twice.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    public class JavaScriptInterface {

        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void and_close() {
            // Closes the activity; onDestroy then tears down the WebView.
            finish();
        }

        // 启动相册
        @JavascriptInterface
        public void openPhotoAlbum() {
            // The result arrives in onActivityResult with request code 188, and the current
            // selectImage list is shown as already selected.
            PictureSelector.create((SecondTraceActivity) mweakReference.get())
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(4)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(5)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 ture or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .compress(true)// 是否压缩 true or false
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectImage)
                    .forResult(188);
        }

        @JavascriptInterface
        public void and_call_tel(final String tel) {
            // From Android M on, CALL_PHONE is checked at run time; if it is missing, it is
            // requested and the dialer opens only on grant. Earlier versions open the dialer
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean has = PermissionsUtil.hasPermission(SecondTraceActivity.this, Manifest.permission.CALL_PHONE);
                if (has) {
                    // ACTION_DIAL only fills the number into the dialer; the user still places the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tel));
                    startActivity(intent);
                } else {
                    PermissionsUtil.requestPermission(SecondTraceActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + tel));
                            startActivity(intent);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            Toast.makeText(SecondTraceActivity.this, "您拒绝了拨打电话的权限！", Toast.LENGTH_SHORT).show();
                        }
                    }, Manifest.permission.CALL_PHONE);
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + tel));
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void requestLoction() {
            // hasPermission is true only if all four entries of perms are held. Otherwise all four
            // are requested together, and location starts once they are granted.
            boolean has = PermissionsUtil.hasPermission(SecondTraceActivity.this, perms);
            if (has) {
                location();
            } else {
                PermissionsUtil.requestPermission(SecondTraceActivity.this, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        location();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        Toast.makeText(SecondTraceActivity.this, "您拒绝了定位权限,无法定位！", Toast.LENGTH_SHORT).show();
                    }
                }, perms);
            }
        }
    }


    /**
     * 功能描述：照片转成base64
     *
     * @param photoList 照片list
     * @return 照片base64String
     */
    public String convertJson(List<LocalMedia> photoList) {
        // Returns "" for an empty list, and also when any file fails to read; in that case the
        // whole conversion is abandoned, not just the failing photo.
        String jsonResult = "";
        if (photoList.size() > 0) {
            List<LocalMedia> photoNew = new ArrayList<>();
            try {
                for (LocalMedia photo : photoList) {
                    // Each copy carries the encoded contents of the compressed and original files
                    // in place of their paths, and its other fields keep their defaults.
                    LocalMedia photo1 = new LocalMedia();
                    photo1.setCompressPath(encodeBase64File(photo.getCompressPath()));
                    photo1.setPath(encodeBase64File(photo.getPath()));
                    photoNew.add(photo1);
                }
            } catch (Exception e) {
                Log.e("lp", "convertJson", e);
                return jsonResult;
            }
            // For example, two photos give two converted entries, which are handed to
            // JsonUtil.toJson.
            jsonResult = JsonUtil.toJson(photoNew);
        }
        return jsonResult;
    }

    /**
     * Reads the whole file into memory, then passes the bytes to the project's Base64.encode. A
     * missing file throws from the FileInputStream constructor.
     */
    public String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from file.length() cast to int, so the file must fit in one array.
        byte[] buffer = new byte[(int) file.length()];
        try {
            int offset = 0;
            while (offset < buffer.length) {
                // read may return fewer bytes than asked, so the loop runs until the buffer is
                // full; an early end of stream throws EOFException carrying the path.
                int read = inputFile.read(buffer, offset, buffer.length - offset);
                if (read < 0) {
                    throw new EOFException(path);
                }
                offset += read;
            }
        } finally {
            // The stream is closed whether reading succeeds or throws.
            inputFile.close();
        }
        return Base64.encode(buffer);
    }

    /**
     * At most one client is kept: location() replaces it and onDestroy releases it.
     */
    public AMapLocationClient mLocationClient = null;

    public void location() {

        // Releasing the old client first avoids two live clients when the page asks again.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption localClientOption = new AMapLocationClientOption();
        localClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        localClientOption.setNeedAddress(true);
        // A one-shot request that prefers the latest fix; with setNeedAddress, the result carries
        // province, city and district names.
        localClientOption.setOnceLocationLatest(true);
        localClientOption.setOnceLocation(true);
        mLocationClient.setLocationOption(localClientOption);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The district is stored under "region" through sp before the page is told.
                MyApplication.getInstance().sp.edit().putString("region", aMapLocation.getDistrict()).commit();
                // The page receives one comma-joined string; for example, province P, city C,
                // district D and code 100000 give "P,C,D,100000".
                sendData2Vue(secondHandWv, "resultLoction", aMapLocation.getProvince() + "," + aMapLocation.getCity() + "," + aMapLocation.getDistrict() + "," + aMapLocation.getAdCode());
                // Stops the client once the first result has been delivered.
                mLocationClient.stopLocation();
            }
        });
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Order: the WebView is detached and destroyed, then cookies and caches are cleared. Next
        // the location client is released, and the activity is passed to
        // MyApplication.removeActivity before the base class runs.
        destroyWebView();
        cleanCache();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }


    private void destroyWebView() {

        if (secondHandWv != null) {

            ViewParent parent = secondHandWv.getParent();
            // Detaching from the parent first means the view is no longer in the window when it is
            // destroyed.
            if (parent != null) {
                ((ViewGroup) parent).removeView(secondHandWv);
            }

            secondHandWv.stopLoading();
            secondHandWv.getSettings().setJavaScriptEnabled(false);
            secondHandWv.clearHistory();
            secondHandWv.clearView();
            secondHandWv.removeAllViews();

            // Any Throwable from destroy is swallowed, so onDestroy always continues to the cache
            // cleanup.
            try {
                secondHandWv.destroy();

            } catch (Throwable ex) {

            }

        }
    }


    private void cleanCache() {
        // The cookie sync manager instance is created before the cookie manager is used, and then
        // all cookies are removed.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        // Deletes the named databases from the app's database directory; deleteDatabase returns
        // false for one that does not exist.
        this.deleteDatabase("webview.db");
        this.deleteDatabase("webviewCache.db");
        secondHandWv.clearCache(true);
    }
}
