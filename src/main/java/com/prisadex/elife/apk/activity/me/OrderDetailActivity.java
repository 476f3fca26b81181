/*
 * Shows one shop order and lets the signed-in user move it to its next state or cancel it.
 * initView reads the order id from the intent, draws a QR code from it, loads the stored role and
 * user info from shared preferences and requests the order. onResponse turns a result of "9" into
 * orderShow and calls bindData, which fills the texts and, from the order's zt value and the role
 * type, hides buttons and the QR area and picks the next type code. The two buttons open dialogs
 * whose confirm actions call cancelOrder or confirmOrder; both post to the same confirm endpoint,
 * and on "9" the screen closes and pushJg forwards the reply's push payload. confirmOrder sends
 * the type that bindData sets, so a tap before the detail arrives sends the default "0".
 */
package com.prisadex.elife.apk.activity.me;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.Oder_Detail_Adapter2;
import com.prisadex.elife.apk.bean.JpushBean;
import com.prisadex.elife.apk.bean.OrderShow;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.utils.DisplayUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.ItemListView;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 *  订单详情
 */
public class OrderDetailActivity extends BaseActivty implements  Xutils.XCallBack,View.OnClickListener{
    private Display d;
    private TextView consignee_tex,telNum_tex,location_tex;//收件人、电话、地址
    private ItemListView order_list_ilv;//订单列表
    private TextView sumtotal;
    private TextView order_user;
    private TextView order_tel;
    private FrameLayout commit_order_rl;
    private TextView order_zt;
    private ImageView zing_img;
    /**
     * Order id from the "id" extra, which OrderListActivity puts on the intent when a row is
     * tapped; it is used for the QR code, the detail request and both confirm requests.
     */
    private String orderId;
    private LinearLayout beihuo_ll;
    private TextView beihuo_name,beihuo_date,beihuo_tel;
    private LinearLayout songhuo_ll;
    private TextView songhuo_name,songhuo_date,songhuo_tel;
    private OrderShow orderShow;
    private TextView commit_order_tex;
    private TextView commit_order_tex2;
    private UserInfo userInfo1;
    private LinearLayout zing_ll;
    /**
     * Parsed from the "curentUser" preference. Its getType() value ("sj" or "yz") decides which
     * buttons show and which type codes are sent; when it is null, bindData and cancelOrder take
     * their role-less branches.
     */
    private RoleBean roleBean;
    /**
     * Parsed from the "userInfo" preference; only its user name is read, in confirmOrder and
     * cancelOrder.
     */
    private UserInfo userInfo;
    /**
     * Status code that confirmOrder sends. It stays "0" unless bindData, for role "sj", sets "3"
     * at zt "0", "4" at zt "3" or "9" at zt "4".
     */
    private String type = "0";
    /**
     * Layout with id zin_rl that bindData shows or hides by order state; the QR image is drawn
     * into zing_img, found by its own id.
     */
    private RelativeLayout zin_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        WindowManager m = getWindowManager();
        d = m.getDefaultDisplay();  // 获取屏幕宽、高
        findViewById(R.id.back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title_tex)).setText("订单详情");
        orderId = getIntent().getStringExtra("id");
        zing_img = (ImageView) findViewById(R.id.zing_img);
        zin_ll= (RelativeLayout) findViewById(R.id.zin_rl);
        // The QR content is the fixed text prefix, a comma and orderId, drawn at 400 by 400 pixels
        // with no logo bitmap. Java string concatenation writes "null" if the extra was missing.
        zing_img.setImageBitmap(CodeUtils.createImage("宜商城,"+orderId,400,400, null));
        consignee_tex = (TextView) findViewById(R.id.consignee_tex);
        telNum_tex = (TextView) findViewById(R.id.telNum_tex);
        location_tex = (TextView) findViewById(R.id.location_tex);
        order_list_ilv = (ItemListView) findViewById(R.id.order_list_ilv);
        sumtotal = (TextView) findViewById(R.id.sumtotal);
        order_user = (TextView) findViewById(R.id.order_user);
        order_tel = (TextView) findViewById(R.id.order_tel);
        commit_order_rl = (FrameLayout) findViewById(R.id.commit_order_rl);
        beihuo_ll = (LinearLayout) findViewById(R.id.beihuo_ll);
        beihuo_name = (TextView) findViewById(R.id.beihuo_name);
        beihuo_date = (TextView) findViewById(R.id.beihuo_date);
        beihuo_tel = (TextView) findViewById(R.id.beihuo_tel);
        songhuo_ll = (LinearLayout) findViewById(R.id.songhuo_ll);
        songhuo_name = (TextView) findViewById(R.id.songhuo_name);
        songhuo_date = (TextView) findViewById(R.id.songhuo_date);
        songhuo_tel = (TextView) findViewById(R.id.songhuo_tel);
        commit_order_tex = (TextView) findViewById(R.id.commit_order_tex);
        commit_order_tex2 = (TextView) findViewById(R.id.commit_order_tex2);
        commit_order_tex.setOnClickListener(this);
        commit_order_tex2.setOnClickListener(this);
        Map<String,String> params = new HashMap<String,String>();
        params.put("id",orderId);
        // Both preferences default to an empty string when nothing is stored; roleBean can then
        // end up null, which the later role checks allow for.
        String currentUser = MyApplication.getInstance().sp.getString("curentUser", "");
        roleBean = JsonUtil.fromJson(currentUser, new TypeToken<RoleBean>() {
        }.getType());
        String userIfo = MyApplication.getInstance().sp.getString("userInfo", "");
        userInfo = JsonUtil.fromJson(userIfo, new TypeToken<UserInfo>() {
        }.getType());
        // The reply is delivered to this activity's onResponse, because the activity itself is
        // passed as the callback.
        Xutils.getInstance().get("http://mall-api.example/sys_api/mall/mall_order_show.php",params,this);// 获取订单详情

    }

    /**
     *  返回订单详情json，result为9时解析data并绑定
     * @param result
     */
    @Override
    public void onResponse(String result) {
        // Any reply whose result is missing or not "9" is ignored, so the screen keeps the texts
        // and visibility from the layout.
        if(JsonUtil.getTargetString(result,"result") != null){
            if("9".equals(JsonUtil.getTargetString(result,"result"))){
                orderShow = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<OrderShow>() {
                }.getType());
                bindData();
            }
        }
    }

    private void bindData() {
        // When the intent carries from "1", a hit report is sent first with the stored phone,
        // push_type "13" and the "push_id" extra. Its reply is ignored and does not delay the rest
        // of the binding.
        String from = getIntent().getStringExtra("from");
        if(from != null){
            if(from.equals("1")){
                String phone = MyApplication.getInstance().sp.getString("user", "");
                Map<String,String> prarms = new HashMap<String,String>();
                prarms.put("user_tel",phone);
                prarms.put("push_type","13");
                prarms.put("push_id",getIntent().getStringExtra("push_id"));
                Xutils.getInstance().get("http://mall-api.example/sys_api/push/push_hit.php", prarms, new Xutils.XCallBack() {
                    @Override
                    public void onResponse(String result) {

                    }
                });
            }
        }
        // 收货人，联系电话，地址
        if(orderShow.getOrder_addr() != null){
            // Addresses are name, phone and street joined by "||". A value containing "||||"
            // clears all three fields, so "||||" itself, with every part empty, shows blanks.
            if(orderShow.getOrder_addr().contains("||||")){
                consignee_tex.setText("");
                telNum_tex.setText("");
                location_tex.setText("");
            }else{
                // Limit -1 keeps empty trailing parts. For example, "A||B||C" gives ["A","B","C"],
                // and "A||B" gives two parts, so the address falls back to "". The length checks
                // keep a short value from indexing past the array.
                String[] location = orderShow.getOrder_addr().split("\\|\\|", -1);
                consignee_tex.setText(location[0]);// 收货人
                telNum_tex.setText(location.length > 1 ? location[1] : "");// 电话
                location_tex.setText(location.length > 2 ? location[2] : "");// 地址
            }
        }
        // The adapter receives the order's line items directly, and the item list view shows them.
        Oder_Detail_Adapter2 orOder_detail_adapter2 = new Oder_Detail_Adapter2(this,orderShow.getOrder_list());// 绑定适配器
        order_list_ilv.setAdapter(orOder_detail_adapter2);
        sumtotal.setText("共计"+orderShow.getTotal()+"元");
        order_user.setText("下单人:"+orderShow.getOrder_user());
        order_tel.setText("电话:"+orderShow.getOrder_tel());
        beihuo_name.setText("备货人:"+orderShow.getBeihuo_user());
        beihuo_date.setText("备货时间:"+orderShow.getBeihuo_time());
        beihuo_tel.setText("备货人电话:"+orderShow.getBeihuo_tel());
        // The stock-preparation block appears only when its time string is longer than 5
        // characters, so an empty or short placeholder hides it. Its labels are still filled
        // either way.
        if(orderShow.getBeihuo_time() != null && orderShow.getBeihuo_time().length() > 5){
            beihuo_ll.setVisibility(View.VISIBLE);
        }else{
            beihuo_ll.setVisibility(View.GONE);
        }
        songhuo_name.setText("送货人:"+orderShow.getSong_user());
        songhuo_date.setText("送货时间:"+orderShow.getSong_time());
        songhuo_tel.setText("送货人电话:"+orderShow.getSong_tel());
        // The delivery block depends only on song_user being non-null; an empty name still shows
        // the block.
        if(orderShow.getSong_user() != null){
            songhuo_ll.setVisibility(View.VISIBLE);
        }else{
            songhuo_ll.setVisibility(View.GONE);
        }
        if(roleBean != null){
            // Only zt values "0", "1", "2", "3", "4" and "9" are handled; any other value leaves
            // the layout's default visibility and type "0". For example, an "sj" user viewing zt
            // "3" sees the second button relabelled, the QR area hidden, and type "4" ready for
            // confirmOrder.
            switch (orderShow.getZt()){
                // At zt "0", role "sj" shows the QR area and labels the second button to start
                // preparing, with type "3". Role "yz" loses the second button and keeps only the
                // cancel button.
                case "0":
                    if(roleBean.getType().equals("sj")){
                        zin_ll.setVisibility(View.VISIBLE);
                        commit_order_tex2.setText("准备备货");
                        type = "3";
                    }
                    if(roleBean.getType().equals("yz")){
                        commit_order_tex2.setVisibility(View.GONE);
                    }
                    break;
                // Cancelled orders, like the zt "2" and "9" cases, hide the whole button bar and
                // the QR area for both roles.
                case "1":// 订单已取消
                    if(roleBean.getType().equals("sj")){
                        commit_order_rl.setVisibility(View.GONE);
                        zin_ll.setVisibility(View.GONE);
                    }
                    if(roleBean.getType().equals("yz")){
                        commit_order_rl.setVisibility(View.GONE);
                        zin_ll.setVisibility(View.GONE);
                    }
                    break;
                case "2":
                    if(roleBean.getType().equals("yz")){
                        commit_order_rl.setVisibility(View.GONE);
                        zin_ll.setVisibility(View.GONE);
                    }
                    if(roleBean.getType().equals("sj")){
                        commit_order_rl.setVisibility(View.GONE);
                        zin_ll.setVisibility(View.GONE);
                    }
                    break;
                // At zt "3", role "sj" advances with type "4" and the QR area hidden. Role "yz"
                // instead sees the QR area and no second button.
                case "3":
                    if(roleBean.getType().equals("sj")){
                        commit_order_tex2.setText("准备送货");
                        type = "4";
                        zin_ll.setVisibility(View.GONE);
                    }
                    if(roleBean.getType().equals("yz")){
                        commit_order_tex2.setVisibility(View.GONE);
                        zin_ll.setVisibility(View.VISIBLE);
                    }
                    break;
                // At zt "4", role "yz" has no actions. Role "sj" gets the shipped label and type
                // "9", the last step handled here.
                case "4":
                    if(roleBean.getType().equals("yz")){
                        commit_order_rl.setVisibility(View.GONE);
                        zin_ll.setVisibility(View.GONE);
                    }
                    if(roleBean.getType().equals("sj")){
                        commit_order_tex2.setText("已发货");
                        zin_ll.setVisibility(View.GONE);
                        type = "9";
                    }
                    break;
                case "9":// 订单已完成
                    if(roleBean.getType().equals("yz")){
                        commit_order_rl.setVisibility(View.GONE);
                        zin_ll.setVisibility(View.GONE);
                    }
                    if(roleBean.getType().equals("sj")){
                        commit_order_rl.setVisibility(View.GONE);
                        zin_ll.setVisibility(View.GONE);
                    }
                    break;
            }
        }else{
            // With no stored role, each zt case applies the same visibility as the "yz" branch,
            // and type keeps its default "0".
            switch (orderShow.getZt()){
                case "0":
                    commit_order_tex2.setVisibility(View.GONE);
                    break;
                case "1":// 订单已取消
                    commit_order_rl.setVisibility(View.GONE);
                    zin_ll.setVisibility(View.GONE);
                    break;
                case "2":
                    commit_order_rl.setVisibility(View.GONE);
                    zin_ll.setVisibility(View.GONE);
                    break;
                case "3":
                    commit_order_tex2.setVisibility(View.GONE);
                    zin_ll.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    commit_order_rl.setVisibility(View.GONE);
                    zin_ll.setVisibility(View.GONE);
                    break;
                case "9":// 订单已完成
                    commit_order_rl.setVisibility(View.GONE);
                    zin_ll.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commit_order_tex://确认取消
                ComfirmDialog1 comfirmDialog1 = new ComfirmDialog1(this,R.style.MyDialogStyleBottom);
                Window dialogWindow = comfirmDialog1.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The cancel dialog's width is half of what DisplayUtil.getHeight returns for this
                // activity. The confirm dialog below keeps the size from its style.
                lp.width = DisplayUtil.getHeight(this)/2;
                comfirmDialog1.onWindowAttributesChanged(lp);
                comfirmDialog1.show();
                break;
            case R.id.commit_order_tex2://确认订单
                ComfirmDialog comfirmDialog = new ComfirmDialog(this,R.style.MyDialogStyleBottom);
                comfirmDialog.show();
                break;
        }
    }
    // 取消弹出框
    class ComfirmDialog1 extends Dialog {
        public ComfirmDialog1(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.comfirmlayout);
            // The cancel request is sent before the dialog closes. Its reply arrives later through
            // cancelOrder's callback, which may finish the activity.
            findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder();
                    dismiss();
                }
            });
            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
    // 确认弹出框
    class ComfirmDialog extends Dialog {
        public ComfirmDialog(Context context, int themeResId) {
            super(context, themeResId);
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.comfirmlayout);
            // Same layout as the cancel dialog; only the action bound to sure_btn differs, here
            // confirmOrder.
            findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmOrder();
                    dismiss();
                }
            });
            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
    /**
     * Sends order_id, the type chosen in bindData, the stored phone and the user name. Only
     * results "203" and "204" show a message; other results that are not "9" give no feedback.
     */
    public void confirmOrder(){// 确认订单
        Map<String,String> map = new HashMap<String,String>();
        map.put("order_id",orderId);
        map.put("type", type);
        String user = MyApplication.getInstance().sp.getString("user", "");
        map.put("user_tel",user);
        map.put("user_name",userInfo.getUser_name());
        Xutils.getInstance().get("http://mall-api.example/sys_api/mall/mall_order_confirm.php",map,new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                if("203".equals(JsonUtil.getTargetString(result,"result"))){
                    Toast.makeText(OrderDetailActivity.this,"订单已处理过！",Toast.LENGTH_SHORT).show();
                }
                if("204".equals(JsonUtil.getTargetString(result,"result"))){
                    Toast.makeText(OrderDetailActivity.this,"参数无效！",Toast.LENGTH_SHORT).show();
                }
                if("9".equals(JsonUtil.getTargetString(result,"result"))){
                    // finish() only schedules closing the activity, so pushJg still runs with the
                    // same reply right after it.
                    finish();
                    pushJg(result);
                }
            }
        });
    }
    public void cancelOrder(){// 取消订单
        Map<String,String> map = new HashMap<String,String>();
        map.put("order_id",orderId);
        // The type code here picks the kind of cancel. Role "yz", or no stored role, sends "1",
        // and role "sj" sends "2". Only result "9" is acted on.
        if(roleBean != null){
            if(roleBean.getType().equals("yz")){
                map.put("type","1");
            }
            if(roleBean.getType().equals("sj")){
                map.put("type","2");
            }
        }else{
            map.put("type","1");
        }
        String user = MyApplication.getInstance().sp.getString("user", "");
        map.put("user_tel",user);
        map.put("user_name",userInfo.getUser_name());
        Xutils.getInstance().get("http://mall-api.example/sys_api/mall/mall_order_confirm.php",map,new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                if("9".equals(JsonUtil.getTargetString(result,"result"))){
                    finish();
                    pushJg(result);
                }
            }
        });
    }

    /**
     * Reads the "push" object from a successful confirm or cancel reply and sends its receive,
     * msg, lx and id values to the push send endpoint. Every role branch builds the same four
     * parameters from it. The reply is ignored.
     */
    public void pushJg(String result){
        Map<String,String> params = new HashMap<String,String>();
        if(roleBean != null){
            if(roleBean.getType().equals("yz")){
                JpushBean jpushBean = JsonUtil.fromJson(JsonUtil.getTargetString(result, "push"), new TypeToken<JpushBean>() {
                }.getType());
                params.put("receive",jpushBean.getReceive().toString());
                params.put("msg",jpushBean.getMsg());
                params.put("lx",jpushBean.getLx());
                params.put("id",jpushBean.getId());
            }else{
                JpushBean jpushBean = JsonUtil.fromJson(JsonUtil.getTargetString(result, "push"), new TypeToken<JpushBean>() {
                }.getType());
                params.put("receive",jpushBean.getReceive().toString());
                params.put("msg",jpushBean.getMsg());
                params.put("lx",jpushBean.getLx());
                params.put("id",jpushBean.getId());
            }
        }else{
            JpushBean jpushBean = JsonUtil.fromJson(JsonUtil.getTargetString(result, "push"), new TypeToken<JpushBean>() {
            }.getType());
            params.put("receive",jpushBean.getReceive().toString());
            params.put("msg",jpushBean.getMsg());
            params.put("lx",jpushBean.getLx());
            params.put("id",jpushBean.getId());
        }
        Xutils.getInstance().get("http://mall-api.example/sys_api/push/send_jpush.php", params, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {

            }
        });
    }
}
