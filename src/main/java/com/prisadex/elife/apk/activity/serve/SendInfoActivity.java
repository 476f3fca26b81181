/*
 * Screen for composing and publishing a listing: the user picks three to five images, enters a
 * title, content and price, and chooses a category on another screen, then either previews or
 * publishes. On creation it resolves the stored area and region to a county id from a bundled XML
 * asset, and asks the server whether posting is allowed, closing the screen if it is not.
 * Publishing validates the fields and uploads each compressed image separately, collecting the
 * returned URLs in upFiles. Once the success count matches the number of selected images, it sends
 * the listing with those URLs joined by commas. The checkbox handlers and the category result keep
 * is_new, price_is_show and channel_id current for both preview and publish.
 */
package com.prisadex.elife.apk.activity.serve;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.CheckImageAdapter;
import com.prisadex.elife.apk.bean.City;
import com.prisadex.elife.apk.bean.County;
import com.prisadex.elife.apk.bean.FealCate;
import com.prisadex.elife.apk.bean.Province;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.XmlParserHandler;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FullyGridLayoutManager;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SendInfoActivity extends BaseActivty {

    /**
     * Media chosen in the picker. The adapter is given this same list, so replacing its contents
     * in onActivityResult and notifying the adapter updates the grid. Its size is also what upLoad
     * compares the success count against.
     */
    private List<LocalMedia> selectImage = new ArrayList<>();
    @BindView(R.id.feal_sort_ll)
    LinearLayout fealSortLl;//商品分类

    /**
     * Files built from each selected image's compressed path, rebuilt on every upLoad call.
     */
    private List<File> imageList = new ArrayList<>();
    @BindView(R.id.img_rv)
    RecyclerView img_rv;
    CheckImageAdapter.onAddPicClickListener onAddPicClickListener;
    private CheckImageAdapter adapter;
    @BindView(R.id.fealcate_tex)
    TextView fealcate_tex;
    @BindView(R.id.location_tex)
    TextView location_tex;
    @BindView(R.id.tie_title)
    EditText tie_title;
    @BindView(R.id.tie_content)
    EditText tie_content;
    @BindView(R.id.new_or_old_cb)
    CheckBox new_or_old_cb;//成色
    @BindView(R.id.visiable_cb)
    CheckBox visiable_cb;
    @BindView(R.id.preview_btn)
    Button preview_btn;
    @BindView(R.id.send_info_btn)
    Button send_info_btn;
    @BindView(R.id.price_tex)
    EditText price_tex;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tex)
    TextView title_tex;
    @BindView(R.id.share_ll)
    LinearLayout share_ll;
    @BindView(R.id.share_title_tex)
    TextView share_title_tex;
    /**
     * Area name read from preferences in initLocation; it is the city name used to look up
     * counties and is sent as both area_name and address.
     */
    private String area;
    /**
     * Region name from preferences; its leading characters are matched against county names to
     * find areaId.
     */
    private String region;
    /**
     * Holds server URLs returned by successful uploads for sendTie to join, but preView fills it
     * with local compressed paths instead; each path clears it before refilling.
     */
    private ArrayList<String> upFiles = new ArrayList<>();
    //标题
    private String title;
    //内容
    private String content;
    //成色
    private int is_new;
    //是否可视化
    private int price_is_show;
    //频道id
    private int channel_id;
    //定位城区
    private String areaId = "";
    //价格
    private String price = "0";


    /**
     * ButterKnife.bind must run before initLocation and initView, since both write to bound views
     * such as location_tex.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_info);
        ButterKnife.bind(this);

        initLocation();
        initView();

    }

    @Override
    public void initView() {
        title_tex.setText("发布信息");
        share_title_tex.setTextSize(10);
        // Five columns match the picker's maximum of five images and the adapter's select max.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(SendInfoActivity.this, 5, GridLayoutManager.VERTICAL, false);
        img_rv.setLayoutManager(manager);
        // Opens the gallery for 3 to 5 images with compression on; passing selectImage preselects
        // the current choice, and the result returns to onActivityResult under request code 188.
        onAddPicClickListener = new CheckImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PictureSelector.create(SendInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(5)// 最大图片选择数量
                        .minSelectNum(3)// 最小选择数量
                        .imageSpanCount(5)// 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩
                        .glideOverride(160, 160)// glide 加载宽高
                        .selectionMedia(selectImage)// 传入已选图片
                        .forResult(188);//结果回调onActivityResult code
            }
        };
        // Replaces the text initLocation set, using its own fallback strings when the preferences
        // lack area or region; areaId and area keep the values initLocation computed.
        location_tex.setText(MyApplication.sp.getString("area", "十堰 ") + MyApplication.sp.getString("region", "张湾区"));

        // The adapter shares selectImage rather than a copy, and its add-picture tile calls
        // onAddPicClickListener.
        adapter = new CheckImageAdapter(SendInfoActivity.this, onAddPicClickListener);
        adapter.setList(selectImage);
        adapter.setSelectMax(5);
        img_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new CheckImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // 预览图片
                PictureSelector.create(SendInfoActivity.this)
                        .externalPicturePreview(position, selectImage);
            }
        });

        // Checks posting permission as soon as the screen is built; a refusal closes the activity.
        requestData();
    }

    //初始化地区
    public void initLocation() {
        // These defaults apply when preferences hold no area or region; area must equal a city
        // name in the asset exactly for the county lookup to succeed.
        area = MyApplication.sp.getString("area", "十堰市");
        region = MyApplication.sp.getString("region", "张湾");
        location_tex.setText(area + " " + region);
        // Reset so that an unmatched region leaves areaId empty, which is then sent as area_id.
        areaId = "";
            // Null when no city matches or the asset cannot be read or parsed; areaId then stays
            // empty.
            List<County> countyList = getDistrictModelList(area);
            if (countyList != null) {
                for (int i = 0; i < countyList.size(); i++) {
                    // A county matches when it equals the first character of region or starts with
                    // its first two. For example, "张湾区" and "张湾" both match the county "张湾区".
                    // region needs at least two characters unless the one-character prefix already
                    // matches, or substring throws.
                    if (countyList.get(i).getName().equals(region.substring(0, 1)) || countyList.get(i).getName().startsWith(region.substring(0, 2))) {
                        areaId = countyList.get(i).getId();
                        break;
                    }
                }
            }


    }

    /**
     * Parses the whole province_data.xml asset on every call and returns the district list of the
     * first city whose name equals cityName, searching provinces in document order. Any error,
     * such as a missing asset or malformed XML, is swallowed and yields null, as does no match.
     */
    private List<County> getDistrictModelList(String cityName) {
        AssetManager assetManager = getAssets();
        try {
            InputStream inputStream = assetManager.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser saxParser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            saxParser.parse(inputStream, handler);
            inputStream.close();
            List<Province> provinceList = handler.getDataList();
            for (Province provinceModel : provinceList) {
                for (City city : provinceModel.getCityList()) {
                    if (city.getName().equals(cityName)) {
                        return city.getDistrictList();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Starts one upload per selected image and counts successes in count; the callback that brings
     * count up to selectImage.size() calls sendTie. Example: with four images, sendTie runs after
     * the fourth success; if any response has a flag other than true, count stays below four and
     * no listing is sent in that round. Counters and lists are reset first, so a repeated press
     * starts from zero.
     */
    public void upLoad() {
        count = 0;
        imageList.clear();
        upFiles.clear();
        for (LocalMedia localMedia : selectImage) {
            imageList.add(new File(localMedia.getCompressPath()));
        }


        for (int i = 0; i < imageList.size(); i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("file", imageList.get(i));
            params.put("gname", "elife");
            params.put("type", 2);
            // Each call posts the file to the upload endpoint under the root path, together with
            // group name and type fields.
            Xutils.getInstance().upLoadFile(BaseUrl.getRootPath() + "/upload/interface/uploadFile", params, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    // Success is the flag field equal to the string true; each success appends its
                    // url field, so upFiles follows the order the callbacks run in, not the
                    // selection order.
                    if (JsonUtil.getTargetString(result,"flag").equals("true")){
                        count++;
                        upFiles.add(JsonUtil.getTargetString(result,"url"));
                    }else {
                        // Shows the server's msg, or a generic upload-failure text when msg is
                        // empty.
                        Toast.makeText(SendInfoActivity.this,TextUtils.isEmpty(JsonUtil.getTargetString(result,"msg"))?"图片上传失败,请重新上传": JsonUtil.getTargetString(result,"msg"), Toast.LENGTH_SHORT).show();
                    }

                    if(selectImage.size()==count){
                        sendTie();
                    }
                }
            });
        }
    }

    /**
     * Successful uploads in the current upLoad round, checked against selectImage.size() in every
     * callback.
     */
    int count = 0;

    /**
     * Cancelled results are ignored. Code 188 is the image picker; 1122 is the category screen
     * started from onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectImage.clear();
                    // Replaces rather than appends, because the picker was handed the previous
                    // selection and returns the full new set.
                    selectImage.addAll(PictureSelector.obtainMultipleResult(data));
                    adapter.notifyDataSetChanged();
                    break;
                case 1122:
                    //选择商品栏目
                    FealCate fealCate = (FealCate) data.getSerializableExtra("FealCate");
                    channel_id = fealCate.getId();
                    fealcate_tex.setText(fealCate.getTitle());
                    break;
            }
        }
    }

    /**
     * Back closes the screen, the category row opens the category picker for result 1122, and the
     * two buttons preview or publish.
     */
    @OnClick({R.id.back_ll, R.id.feal_sort_ll, R.id.preview_btn, R.id.send_info_btn,R.id.share_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.feal_sort_ll:
                //商品分类
                Intent intent = new Intent(this, FealSortActivity.class);
                startActivityForResult(intent, 1122);
                break;
            case R.id.preview_btn:
                preView();
                break;
            case R.id.send_info_btn:
                sendInfo();
                break;
        }
    }

    /**
     * Validates in order and stops at the first failure with a toast: at least three images, a
     * non-empty title and content, a price that parses, is above zero and is at most 10000000, and
     * a chosen category. Only then does upLoad start the image uploads.
     */
    private void sendInfo() {
        title = tie_title.getText().toString().trim();
        content = tie_content.getText().toString().toString().trim();
        price = price_tex.getText().toString().trim();
        if (selectImage == null || selectImage.size() < 3) {
            Toast.makeText(this, "至少上传三张图片!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请填写标题!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写文章内容!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Text that cannot be read as a number is rejected first. An empty price passes
        // these checks and is rejected only in sendTie, after the images have been uploaded.
        try {
            if (!TextUtils.isEmpty(price)) {
                Double.parseDouble(price);
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入价格!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: "0" or "-5" stops here, while "12.5" goes on to the upper bound check.
        if (!TextUtils.isEmpty(price) && Double.parseDouble(price) <= 0) {
            Toast.makeText(this, "价格不能为0!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A value equal to 10000000 still passes this check.
        if (!TextUtils.isEmpty(price) && Double.parseDouble(price) > 10000000) {
            Toast.makeText(this, "价格上限为1000000!", Toast.LENGTH_SHORT).show();
            return;
        }
        // channel_id starts at 0 and is set only by a category result, so 0 means none has been
        // chosen.
        if (channel_id == 0) {
            Toast.makeText(this, "请选择商品分类!", Toast.LENGTH_SHORT).show();
            return;
        }
        upLoad();
    }

    /**
     * Runs the same image, title, content and category checks as sendInfo, but skips the price
     * checks and uploads nothing. upFiles is filled with local compressed paths and passed to the
     * preview screen with the other fields; a later publish clears upFiles before refilling it.
     */
    private void preView() {
        title = tie_title.getText().toString().trim();
        content = tie_content.getText().toString().toString().trim();
        price = price_tex.getText().toString().trim();
        if (selectImage == null || selectImage.size() < 3) {
            Toast.makeText(this, "至少上传三张图片!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请填写标题!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写文章内容!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (channel_id == 0) {
            Toast.makeText(this, "请选择商品分类!", Toast.LENGTH_SHORT).show();
            return;
        }
        upFiles.clear();
        for (LocalMedia localMedia : selectImage) {
            upFiles.add(localMedia.getCompressPath());
        }
        Intent intent = new Intent(this, FealPreviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("price", price);
        intent.putExtra("area_name", area);
        intent.putStringArrayListExtra("selectImage", upFiles);
        intent.putExtra("is_new", is_new);
        startActivity(intent);
    }

    /**
     * Posts an empty condition map wrapped with the request header to the check endpoint. The
     * response is decrypted before isCallBack inspects it; a failure shows errorMsg and closes the
     * screen.
     */
    private void requestData() {
        Map<String, Object> conditons=new HashMap<>();

        Xutils.getInstance().post(this, Constant.FLEA_CHECKPUSH, RequestUtils.getParams(RequestUtils.getRequestHeader(conditons)), true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                if (!JsonUtil.isCallBack(result)) {
                    Toast.makeText(SendInfoActivity.this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }

    /**
     * Joins upFiles with commas by appending a comma after each URL and cutting at the last one.
     * With URLs a and b the buffer is "a,b," and images becomes "a,b". upLoad calls this only once
     * upFiles holds one URL per selected image, which is at least three.
     */
    private void sendTie() {
        StringBuffer img_url = new StringBuffer();
        for (String file : upFiles) {
            img_url.append(file);
            img_url.append(",");
        }
        String images = img_url.substring(0, img_url.lastIndexOf(",")).toString();
        Map<String, Object> conditons=new HashMap<>();
        conditons.put("title",title);
        conditons.put("content",content);
        conditons.put("area_name",area);
        conditons.put("address",area);
        conditons.put("channel_id",channel_id);
        // An empty price stops publishing here, after the images have already been uploaded; the
        // remaining fields are added only when a price is present.
        if (!TextUtils.isEmpty(price)) {
            conditons.put("price", price);
            conditons.put("is_new", is_new);
            conditons.put("price_is_show", price_is_show);
            conditons.put("area_id", areaId);
            conditons.put("images", images);
        } else {
            Toast.makeText(this, "请输入价格!", Toast.LENGTH_SHORT).show();
            return;
        }
        // On success the screen closes; on failure the server's errorMsg is shown and the form
        // stays open for another attempt.
        Xutils.getInstance().post(this, Constant.FLEA_PUBLISH, RequestUtils.getParams(RequestUtils.getRequestHeader(conditons)), true, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                result = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(result)) {
                    Toast.makeText(SendInfoActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(SendInfoActivity.this, JsonUtil.getTargetString(result, "errorMsg"), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Stores the checkbox state as 1 or 0, the form sent as is_new; the initial 0 holds until the
     * box is toggled.
     */
    @OnCheckedChanged({R.id.new_or_old_cb})
    public void isOnNewChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            is_new = 1;
        } else {
            is_new = 0;
        }

    }

    /**
     * Same 1 or 0 mapping for price_is_show, which only the publish request sends, not the
     * preview.
     */
    @OnCheckedChanged({R.id.visiable_cb})
    public void isOnVisiableChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            price_is_show = 1;
        } else {
            price_is_show = 0;
        }
    }
}
