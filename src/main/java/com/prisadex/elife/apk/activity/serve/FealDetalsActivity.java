/*
 * Shows one second-hand listing, identified by the "feal_id" intent extra. It also lets the viewer
 * save the listing to a local collection, leave a message on it, or send contact details to the
 * poster through a dialog. initView loads the saved user and collection from MyApplication.sp,
 * posts FLEA_DETAIL, and on success calls bindData, which fills the views and then calls
 * requestData2. requestData2 fetches the message list and related listings, and it runs again
 * after each message that is sent. Shared state such as fealBean, userInfo, messList and queAns is
 * filled by these network callbacks, so most handlers check for null before using it.
 */
package com.prisadex.elife.apk.activity.serve;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.activity.LoginActivity;
import com.prisadex.elife.apk.activity.MainActivity;
import com.prisadex.elife.apk.adapter.FleaMessageAdapter;
import com.prisadex.elife.apk.adapter.FleaRecomAdapter;
import com.prisadex.elife.apk.adapter.Images_Adapter;
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.bean.QueAns;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.CircleImageView;
import com.prisadex.elife.apk.widget.ItemListView;
import com.prisadex.elife.apk.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FealDetalsActivity extends BaseActivty {
    @BindView(R.id.message_count_tex)
    TextView message_count_tex;
    @BindView(R.id.check_more_tex)
    TextView check_more_tex;
    @BindView(R.id.user_icom)
    CircleImageView user_icom;
    @BindView(R.id.name_tex)
    TextView name_tex;
    @BindView(R.id.time_tex)
    TextView time_tex;
    @BindView(R.id.feal_state_img)
    ImageView feal_state_img;
    @BindView(R.id.detial_price_tex)
    TextView detial_price_tex;
    @BindView(R.id.detail_content)
    TextView detail_content;
    @BindView(R.id.views_num)
    TextView views_num;
    @BindView(R.id.picture_lists)
    ItemListView picture_lists;
    @BindView(R.id.user_picture_civ)
    CircleImageView user_picture_civ;
    @BindView(R.id.user_name_tex)
    TextView user_name_tex;
    @BindView(R.id.userinfo_tex)
    TextView userinfo_tex;
    @BindView(R.id.leave_message_content)
    EditText leave_message_content;
    @BindView(R.id.send_message_btn)
    Button send_message_btn;
    @BindView(R.id.mess_List)
    ItemListView mess_List;
    @BindView(R.id.recom_flea_mgv)
    MyGridView recom_flea_mgv;
    @BindView(R.id.feal_detail_sv)
    ScrollView feal_detail_sv;
    @BindView(R.id.want_buy_btn)
    Button want_buy_btn;
    @BindView(R.id.focus_btn)
    Button focus_btn;
    @BindView(R.id.message_btn)
    Button message_btn;
    @BindView(R.id.feal_detail_root)
    RelativeLayout feal_detail_root;
    @BindView(R.id.leave_message_ll)
    LinearLayout leave_message_ll;
    @BindView(R.id.feal_buy_rl)
    RelativeLayout feal_buy_rl;
    @BindView(R.id.mess_title_rl)
    RelativeLayout mess_title_rl;
    /**
     * Listing id from the intent; 0 when the extra is missing. It is sent as "id" or "topic_id" in
     * every request.
     */
    private int feal_id;
    /**
     * Stays null until the FLEA_DETAIL response arrives and parses; the handlers for the focus
     * button, the message list and the layout listener check it first.
     */
    private FealBean fealBean;
    /**
     * Replaced on each bindMessRecom, so positions in mess_List always index the list its current
     * adapter was built from.
     */
    private List<QueAns> messList = new ArrayList<QueAns>();
    /**
     * Replaced on each bindMessRecom; onItemGridViewClick reads the id of the tapped related
     * listing from it by position.
     */
    private List<FealBean> fealBeanList = new ArrayList<FealBean>();
    private RequestOptions options;
    private Images_Adapter images_adapter;
    private InputMethodManager imm;
    /**
     * Holds the dialog last created by want_buy_btn, so sendInfo can dismiss it after its input
     * passes validation.
     */
    private WantBuyDialog wantBuyDialog;
    /**
     * Message the poster picked in onItemClick; leaveMessage reads its topic and id to post the
     * reply.
     */
    private QueAns queAns;

    /**
     * Whether feal_id is in collectList. It is set while the detail loads and flipped on each
     * focus_btn tap.
     */
    private boolean isCollect;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;

    /**
     * Local collection, stored as JSON under the "collect" key; entries match this listing by
     * getCollctedId() == feal_id.
     */
    private List<FealBean> collectList = new ArrayList<FealBean>();


    private int contact_type;//type  0:手机  2:qq  3:微信   4:邮箱

    private UserInfo userInfo;//当前用户信息

    /**
     * Unread-message id from the intent; 0 when missing, which makes alreadyRead a no-op.
     */
    private Long msg_id;//阅读信息的标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initView runs, because initView and its callbacks use the bound
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feal_detals);
        ButterKnife.bind(this);
        Fresco.initialize(this);
        initView();
    }

    /**
     * One handler for all bound buttons, dispatched by view id.
     */
    @OnClick({R.id.back_ll, R.id.send_message_btn, R.id.check_more_tex, R.id.want_buy_btn, R.id.focus_btn, R.id.message_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                // back() may open the main or login screen before this one closes, so leaving
                // still lands somewhere.
                back();
                finish();
                break;
            case R.id.send_message_btn:
                //发布留言
                leaveMessage();
                break;
            case R.id.check_more_tex:
                // Passes "0000" as the uid when the listing has none. This line assumes fealBean
                // is already loaded.
                startActivity(new Intent(this, FealMessageListActiviy.class).putExtra("feal_id", feal_id).
                        putExtra("uid", fealBean.getUid() == null ? "0000" : fealBean.getUid()));
                break;
            case R.id.want_buy_btn:
                // A new dialog on each tap, so the checkbox state and contact_type start over at
                // phone (0) every time.
                wantBuyDialog = new WantBuyDialog(this, R.style.MyDialogStyleBottom);
                wantBuyDialog.show();
                break;
            //留言
            case R.id.message_btn:
                // Messaging needs a saved user with a uid; otherwise only a toast appears.
                if (userInfo == null || userInfo.getUid() == null) {
                    Toast.makeText(this, "登录后才能留言!", Toast.LENGTH_SHORT).show();
                } else {
                    feal_buy_rl.setVisibility(View.GONE);
                    leave_message_ll.setVisibility(View.VISIBLE);
                    leave_message_content.requestFocus();
                    // imm is kept in a field because leaveMessage uses it to hide the keyboard
                    // after sending.
                    imm = (InputMethodManager) leave_message_content.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(leave_message_content, InputMethodManager.SHOW_FORCED);
                }
                break;
            //收藏
            case R.id.focus_btn:
                // Ignores taps before the detail response has set fealBean.
                if (fealBean == null) break;
                // Stamps the listing with its own id, so the entry stored by add() below is found
                // by the same getCollctedId check on later loads.
                fealBean.setCollctedId(feal_id);
                if (isCollect) {
                    // Removes the first entry with this id; the break ends the for-each right
                    // after the removal, so the iterator is never advanced over the changed list.
                    for (FealBean fb : collectList) {
                        if (fb.getCollctedId() == feal_id) {
                            //已收藏过
                            collectList.remove(fb);
                            break;
                        }
                    }
                    // setCompoundDrawables draws nothing unless bounds are set, so the intrinsic
                    // minimum size is applied first.
                    Drawable drawable = getResources().getDrawable(R.drawable.focus);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    focus_btn.setCompoundDrawables(drawable, null, null, null);
                    Toast.makeText(this, "已取消收藏!", Toast.LENGTH_SHORT).show();
                    isCollect = false;
                } else {
                    collectList.add(fealBean);
                    Drawable drawable = getResources().getDrawable(R.drawable.focus_yellow);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    focus_btn.setCompoundDrawables(drawable, null, null, null);
                    Toast.makeText(this, "已收藏!", Toast.LENGTH_SHORT).show();
                    isCollect = true;
                }
                // The whole list is rewritten on every toggle and committed synchronously;
                // initView reads it back under the same key.
                MyApplication.sp.edit().putString("collect", JsonUtil.toJson(collectList)).commit();
                break;
        }
    }

    /**
     * Runs the checks in order: empty, more than 50 characters after trim, emoji, then a saved
     * user without a uid. The first failing check shows a toast and stops, so no request is sent.
     */
    public void leaveMessage() {
        //发布留言
        String message = leave_message_content.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else if (message.length() > 50) {
            Toast.makeText(this, "留言长度过长！", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isContainsEmoji = Utils.isContainsEmoji(message);
        if (isContainsEmoji) {
            Toast.makeText(this, "内容不能包括emoji表情！", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断是否为空说明登录失效
        if (userInfo != null && userInfo.getUid() == null) {
            Toast.makeText(this, "您需要重新登录后,才能进行本次操作", Toast.LENGTH_SHORT).show();
            return;
        }
        //隐藏输入框
        imm.hideSoftInputFromWindow(leave_message_content.getWindowToken(), 0);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", message);
        // The poster's text is a reply to the message chosen in onItemClick, sent with its
        // topic_id and back_id. Anyone else's text is a new message on topic feal_id.
        if (userInfo.getUid().equals(fealBean.getUid())) {
            map.put("topic_id", queAns.getTopic_id());
            map.put("back_id", queAns.getId());
            Xutils.getInstance().post(this, Constant.FLEA_ADD_MESSAGE, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    //解密
                    String decrypt = JsonUtil.decrypt(result);
                    if (JsonUtil.isCallBack(decrypt)) {
                        // Scrolls to the bottom, then reloads messages so the new reply appears in
                        // the list.
                        feal_detail_sv.fullScroll(ScrollView.FOCUS_DOWN);
                        requestData2();
                    }
                }
            });
        } else {
            // Non-poster path. Here the message count is updated locally instead of being
            // refetched.
            map.put("topic_id", feal_id);
            Xutils.getInstance().post(this, Constant.FLEA_ADD_MESSAGE, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    //解密
                    String decrypt = JsonUtil.decrypt(result);
                    if (JsonUtil.isCallBack(decrypt)) {
                        // Local increment. For example, a count of 4 becomes 5, the title shows
                        // "留言·5", and the check-more link appears because 5 > 4.
                        fealBean.setMsg_count(fealBean.getMsg_count() + 1);
                        mess_title_rl.setVisibility(View.VISIBLE);
                        message_count_tex.setText("留言·" + fealBean.getMsg_count());
                        if (fealBean.getMsg_count() > 4) {
                            check_more_tex.setVisibility(View.VISIBLE);
                        } else {
                            check_more_tex.setVisibility(View.GONE);
                        }
                        feal_detail_sv.fullScroll(ScrollView.FOCUS_DOWN);
                        requestData2();
                    }
                }
            });
        }
    }

    /**
     * Opens MainActivity when the saved "islogin" flag is true, otherwise LoginActivity. Nothing
     * opens when MyApplication reports that the main screen is already up.
     */
    public void back() {
        if (!MyApplication.getInstance().isMain()) {
            if (MyApplication.sp.getBoolean("islogin", false)) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }

        }
    }

    @OnItemClick(R.id.mess_List)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Replying needs a saved user with a uid and a loaded listing.
        if (userInfo == null || fealBean == null || userInfo.getUid() == null) {
            Toast.makeText(this, "请登录!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the poster may reply, and only to a message with no reply yet (r_content null). The
        // chosen message goes into queAns for leaveMessage.
        if (messList.get(position).getR_content() == null && userInfo.getUid().equals(fealBean.getUid())) {
            leave_message_ll.setVisibility(View.VISIBLE);
            queAns = messList.get(position);
            leave_message_content.requestFocus();
            imm = (InputMethodManager) leave_message_content.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(leave_message_content, InputMethodManager.SHOW_FORCED);
        } else {
            Toast.makeText(this, "您不是发帖人或您已回复!", Toast.LENGTH_SHORT).show();
        }
    }

    //相关二手点击事件
    @OnItemClick(R.id.recom_flea_mgv)
    public void onItemGridViewClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens another instance of this screen for the tapped related listing, passing its id as
        // "feal_id".
        startActivity(new Intent(this, FealDetalsActivity.class).putExtra("feal_id", fealBeanList.get(position).getId()));
    }


    //弹出层
    class WantBuyDialog extends Dialog {
        /**
         * Context passed to the constructor, used for the toast when the contact field is empty.
         */
        private Context mContext;
        private CheckBox phone_cb;
        private CheckBox qq_cb;
        private CheckBox emali_cb;
        private CheckBox weixin_cb;
        private LinearLayout qq_ll;
        private LinearLayout weixin_ll;
        private LinearLayout phone_ll;
        private LinearLayout email_ll;
        /**
         * Free-text field for the contact value; its meaning depends on the selected contact_type.
         */
        private EditText contant_content;

        public WantBuyDialog(Context context, int themeResId) {
            super(context, themeResId);
            this.mContext = context;
        }

        /**
         * Views are looked up here, not in the constructor, because the content view exists only
         * after setContentView.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.wantbuy_layout);
            TextView cancle_btn = (TextView) findViewById(R.id.cancle_btn);
            TextView commit_btn = (TextView) findViewById(R.id.commit_btn);
            cancle_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WantBuyDialog.this.dismiss();
                }
            });

            phone_ll = (LinearLayout) findViewById(R.id.phone_ll);
            phone_cb = (CheckBox) findViewById(R.id.phone_cb);
            // Phone is checked by default, and contact_type is reset to 0 below to match.
            phone_cb.setChecked(true);
            qq_ll = (LinearLayout) findViewById(R.id.qq_ll);
            qq_cb = (CheckBox) findViewById(R.id.qq_cb);
            weixin_ll = (LinearLayout) findViewById(R.id.weixin_ll);
            weixin_cb = (CheckBox) findViewById(R.id.weixin_cb);
            email_ll = (LinearLayout) findViewById(R.id.email_ll);
            emali_cb = (CheckBox) findViewById(R.id.emali_cb);
            contant_content = (EditText) findViewById(R.id.contant_content);
            contact_type = 0;


            // Tapping a row checks its box, unchecks the other three and sets the matching type,
            // so exactly one type stays selected.
            qq_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phone_cb.setChecked(false);
                    weixin_cb.setChecked(false);
                    emali_cb.setChecked(false);
                    qq_cb.setChecked(true);
                    contact_type = 2;
                }
            });
            phone_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phone_cb.setChecked(true);
                    weixin_cb.setChecked(false);
                    emali_cb.setChecked(false);
                    qq_cb.setChecked(false);
                    emali_cb.setChecked(false);
                    contact_type = 0;
                }
            });

            weixin_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phone_cb.setChecked(false);
                    weixin_cb.setChecked(true);
                    emali_cb.setChecked(false);
                    qq_cb.setChecked(false);
                    contact_type = 3;
                }
            });

            email_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phone_cb.setChecked(false);
                    weixin_cb.setChecked(false);
                    qq_cb.setChecked(false);
                    emali_cb.setChecked(true);
                    contact_type = 4;
                }
            });

            // Checking a box directly unchecks the others. Unchecking fires their listeners with
            // isChecked false, which do nothing, so the calls do not loop.
            phone_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        weixin_cb.setChecked(false);
                        emali_cb.setChecked(false);
                        qq_cb.setChecked(false);
                        contact_type = 0;
                    }
                }
            });
            weixin_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        phone_cb.setChecked(false);
                        emali_cb.setChecked(false);
                        qq_cb.setChecked(false);
                        contact_type = 3;
                    }
                }
            });
            emali_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        phone_cb.setChecked(false);
                        weixin_cb.setChecked(false);
                        qq_cb.setChecked(false);
                        contact_type = 4;
                    }
                }
            });
            qq_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        phone_cb.setChecked(false);
                        weixin_cb.setChecked(false);
                        emali_cb.setChecked(false);
                        contact_type = 2;
                    }
                }
            });
            // Rejects an empty contact here; the per-type format checks happen in sendInfo.
            commit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提交
                    String text = contant_content.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        Toast.makeText(mContext, "请填写联系方式!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendInfo(text);
                }
            });

        }
    }

    /**
     * Validates the contact by contact_type. Type 0 must pass isMobileNum, type 2 isQQNumber, type
     * 3 must be 40 characters or fewer, and type 4 must pass isEmail and be 40 characters or
     * fewer. On failure a toast is shown and the dialog stays open.
     */
    private void sendInfo(final String contcat_str) {
        switch (contact_type) {
            case 0:
                if (!Utils.isMobileNum(contcat_str)) {
                    Toast.makeText(this, "请填写正确的手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 2:
                if (!Utils.isQQNumber(contcat_str)) {
                    Toast.makeText(this, "请填写正确的qq号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 3:
                if (contcat_str.length() > 40) {
                    Toast.makeText(this, "请填写正确的微信号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case 4:
                if (!Utils.isEmail(contcat_str)) {
                    Toast.makeText(this, "请填写正确的邮箱！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (contcat_str.length() > 40) {
                    Toast.makeText(this, "你的邮箱地址超过40的字符！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
        // Reached only when validation passes, so the dialog closes before the request is sent.
        wantBuyDialog.dismiss();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sender_contact", contcat_str);//想要通知的联系信息 号码等
        map.put("contact_type", contact_type);//联系方式 0手机  2qq   3 wx  4email
        map.put("topic_id", feal_id);
        // On success a confirmation toast is shown; on failure the server's errorMsg is shown as a
        // long toast.
        Xutils.getInstance().post(this, Constant.FLEA_LINK, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                //解密
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    Toast.makeText(FealDetalsActivity.this, "发送信息成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(FealDetalsActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void initView() {
        // Avatar options: circular crop, the logo as placeholder and error image, high priority,
        // and no disk cache. bindData applies them to both avatar views.
        options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.logo_icon)
                .error(R.mipmap.logo_icon)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The saved user may be null when the "userInfo" key is absent or does not parse. That is
        // why every later use checks userInfo for null.
        userInfo = (UserInfo) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
        }.getType());
        List<FealBean> collect = (List<FealBean>) JsonUtil.fromJson(MyApplication.sp.getString("collect", ""), new TypeToken<List<FealBean>>() {
        }.getType());
        // The list is replaced only when stored JSON parses; otherwise it stays empty.
        if (collect != null) {
            collectList.clear();
            collectList.addAll(collect);
        }
        feal_id = getIntent().getIntExtra("feal_id", 0);
        msg_id = getIntent().getLongExtra("msg_id", 0);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", feal_id);
        // Detail request. A parsed bean marks the collect button if collectList holds this id, and
        // then binds the data. An empty bean or a failed call shows a toast.
        Xutils.getInstance().post(this, Constant.FLEA_DETAIL, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                //解密
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    String data = JsonUtil.getTargetString(decrypt, "data");
                    fealBean = (FealBean) JsonUtil.fromJson(data, new TypeToken<FealBean>() {
                    }.getType());
                    if (fealBean != null) {
                        // Matches by getCollctedId, the id stamped when the listing was collected.
                        for (FealBean fb : collectList) {
                            if (fb.getCollctedId() == feal_id) {
                                //已收藏过
                                Drawable drawable = getResources().getDrawable(R.drawable.focus_yellow);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                focus_btn.setCompoundDrawables(drawable, null, null, null);
                                isCollect = true;
                                break;
                            }
                        }
                        bindData(fealBean);
                    } else {
                        Toast.makeText(FealDetalsActivity.this, "数据为空!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FealDetalsActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The listener runs on every layout pass of the root, for as long as this screen exists.
        feal_detail_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = feal_detail_root.getRootView().getHeight() - feal_detail_root.getHeight();
                // Keyboard detection by height: a difference above 300 px between the root view
                // and this layout counts as open. Every layout pass with the keyboard closed
                // brings back the buy bar, hides the message bar and clears any unsent text. The
                // poster's buy bar stays hidden: showing it and hiding it again would request a new
                // layout on every pass, without end.
                if (heightDiff > 300) { //界面高度变化大于300,视为软键盘已打开
                    feal_buy_rl.setVisibility(View.GONE);
                    leave_message_ll.setVisibility(View.VISIBLE);
                    leave_message_content.requestFocus();
                } else {
                    // In the closed-keyboard state the buy bar shows for everyone except the
                    // logged-in poster, the same rule bindData applies.
                    feal_buy_rl.setVisibility(userInfo != null && fealBean != null && userInfo.getUid() != null && userInfo.getUid().equals(fealBean.getUid()) ? View.GONE : View.VISIBLE);
                    leave_message_ll.setVisibility(View.GONE);
                    leave_message_content.setText("");
                }
            }
        });
        // Sent right away, without waiting for the detail response.
        alreadyRead();
    }

    /**
     * Fetches the message list and related listings for feal_id. It is called at the end of
     * bindData and after each message is sent successfully.
     */
    private void requestData2() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", feal_id);
        Xutils.getInstance().post(this, Constant.FLEA_RECOMMSGDETAIL, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                //解密
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    //刷新数据
                    bindMessRecom(decrypt);
                }
            }

        });
    }


    private void alreadyRead() {
        // An intent without "msg_id" yields 0, so no read-state request is sent.
        if (msg_id == 0)
            return;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("msg_id", msg_id);
        Xutils.getInstance().post(this, Constant.Unread_State, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                //解密
                String decrypt = JsonUtil.decrypt(result);
                // Only failure is reported to the user; success is silent.
                if (!JsonUtil.isCallBack(decrypt)) {
                    Toast.makeText(FealDetalsActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Both lists come from the same "data" object, under "msgList" and "recomList". New adapters
     * are built on each call, so the views always show the latest response.
     */
    private void bindMessRecom(String decrypt) {
        //留言信息
        String data = JsonUtil.getTargetString(decrypt, "data");
        String json = JsonUtil.getTargetString(data, "msgList");
        messList = (List<QueAns>) JsonUtil.fromJson(json, new TypeToken<List<QueAns>>() {
        }.getType());
        //相关二手信息
        String recomData = JsonUtil.getTargetString(data, "recomList");
        fealBeanList = (List<FealBean>) JsonUtil.fromJson(recomData, new TypeToken<List<FealBean>>() {
        }.getType());
        //适配器
        FleaMessageAdapter fleaMessageAdapter = new FleaMessageAdapter(this, messList);
        mess_List.setAdapter(fleaMessageAdapter);
        FleaRecomAdapter fleaRecomAdapter = new FleaRecomAdapter(this, fealBeanList);
        recom_flea_mgv.setAdapter(fleaRecomAdapter);
    }

    private void bindData(FealBean fealBean) {
        //信息
        if (fealBean.getHead_url() != null) {
            Glide.with(this).load(BaseUrl.getPictureServer() + "/" + fealBean.getHead_url()).apply(options).into(user_icom);
            Glide.with(this).load(BaseUrl.getPictureServer() + "/" + fealBean.getHead_url()).apply(options).into(user_picture_civ);
        }
        user_name_tex.setText(fealBean.getUname());
        name_tex.setText(fealBean.getUname());
        // Combines the elapsed time since create_date with the listing's address.
        time_tex.setText(Utils.getDisTime(fealBean.getCreate_date(), Utils.changeDateStamp3(System.currentTimeMillis())) + "前来过" + "  发布于" + fealBean.getAddress());
        //判断状态
        if (fealBean.getStatu() == 3) {
            feal_state_img.setVisibility(View.VISIBLE);
            want_buy_btn.setText("已结贴");
            want_buy_btn.setEnabled(false);
        }
        //判断价格是否显示
        switch (fealBean.getPrice_is_show()) {
            case 0:
                detial_price_tex.setVisibility(View.GONE);
                break;
            case 1:
                detial_price_tex.setVisibility(View.VISIBLE);
                break;
        }
        detial_price_tex.setText("￥" + fealBean.getPrice());
        detail_content.setText(fealBean.getContent());
        //图片组
        List<String> picList = new ArrayList<String>();
        // Splits the images string on commas. For example, "a.jpg,b.jpg" gives two entries, and a
        // string with no comma gives one entry.
        String[] split = fealBean.getImages().split(",");
        for (String image : split) {
            picList.add(image);
        }
        views_num.setText("浏览" + fealBean.getView_count());
        images_adapter = new Images_Adapter(this, picList);
        picture_lists.setAdapter(images_adapter);
        //用户信息
        Utils.getDisTime(fealBean.getRegister_date(), Utils.changeDateStamp3(System.currentTimeMillis()));
        // Shows the time since register_date and the poster's publish_count.
        userinfo_tex.setText("来宜起来" + Utils.getDisTime(fealBean.getRegister_date(), Utils.changeDateStamp3(System.currentTimeMillis())) + "了，发布过" + fealBean.getPublish_count() + "条消息");
        // The message title stays hidden when there are no messages. The check-more link shows
        // only above 4, matching the list's preview size used in leaveMessage.
        if (fealBean.getMsg_count() > 0) {
            message_count_tex.setText("留言·" + fealBean.getMsg_count());
            if (fealBean.getMsg_count() > 4) {
                check_more_tex.setVisibility(View.VISIBLE);
            } else {
                check_more_tex.setVisibility(View.GONE);
            }
        } else {
            mess_title_rl.setVisibility(View.GONE);
        }
        // The poster cannot buy their own listing, so the buy bar is hidden for them.
        if (userInfo != null && userInfo.getUid() != null && userInfo.getUid().equals(fealBean.getUid())) {
            feal_buy_rl.setVisibility(View.GONE);
        }
        // Messages and related listings load only after the detail is bound, so the poster check
        // in onItemClick has fealBean available.
        requestData2();
    }


}
