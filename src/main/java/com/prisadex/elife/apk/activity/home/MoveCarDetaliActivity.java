/*
 * Shows one move-car record. The id and origin flag arrive as intent extras, initView binds the
 * views and requests the record by id, and onResponse fills the screen once the reply's result
 * code is "9". When the screen was opened with from equal to "1", onResponse also calls alread so
 * the related push is reported as read. The views are only filled inside the callback, so initView
 * must bind them first.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.MoveCarInfo;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class MoveCarDetaliActivity extends BaseActivty implements Xutils.XCallBack {

    private TextView xiaoqu_name_tex;
    private TextView ld_tex;
    private TextView fw_tex;
    private TextView yz_tex;
    private TextView context_tex;
    private TextView car_num_tex;
    private ImageView pic1_img;
    private ImageView pic2_img;
    private LinearLayout chilidetail_ll;
    private TextView chuliUser_tex;
    private TextView chuli_data;
    private String id;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_car_detali);
        StatusBarCompat.setStatusBarColor(MoveCarDetaliActivity.this, Color.parseColor("#ffb901"),1);
        initView();
    }

    @Override
    public void initView() {
        ((TextView)findViewById(R.id.title_tex)).setText("宜挪车");
        LinearLayout back_ll=(LinearLayout) findViewById(R.id.back_ll);
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id = getIntent().getStringExtra("id");
        // from is checked for null before use in onResponse, so opening without it only skips the
        // read report.
        from = getIntent().getStringExtra("from");
        xiaoqu_name_tex=(TextView)findViewById(R.id.xiaoqu_name_tex);
        ld_tex=(TextView)findViewById(R.id.ld_tex);
        fw_tex=(TextView)findViewById(R.id.fw_tex);
        yz_tex=(TextView)findViewById(R.id.yz_tex);
        context_tex=(TextView)findViewById(R.id.context_tex);
        car_num_tex=(TextView)findViewById(R.id.car_Num_tex);
        pic1_img=(ImageView)findViewById(R.id.pic1_img);
        pic2_img=(ImageView)findViewById(R.id.pic2_img);
        chilidetail_ll=(LinearLayout)findViewById(R.id.chilidetail_ll);
        chuliUser_tex=(TextView)findViewById(R.id.chuliUser_tex);
        chuli_data=(TextView)findViewById(R.id.chuli_data);

        Map<String,String> params = new HashMap<>();
        params.put("group","yz");
        params.put("id",id);

        params.put("lx","");
        params.put("flag","");
        Xutils.getInstance().get("http://service.example/sys_api/app/movecar_yz_show.php",params,this);
    }

    @Override
    public void onResponse(String result) {
        String reason = JsonUtil.getTargetString(result,"result");
        // Any result other than "9" leaves every field at its layout default, and no error is
        // shown.
        if(reason.equals("9")){
            final MoveCarInfo moveCarInfo = (MoveCarInfo) JsonUtil.fromJson(JsonUtil.getTargetString(result,"data"), new TypeToken<MoveCarInfo>(){}.getType());
            // The read report is sent only after a successful load, so a failed fetch reports
            // nothing.
            if(from!=null&&from.equals("1")){
                alread();
            }
            xiaoqu_name_tex.setText(moveCarInfo.getXq());
            ld_tex.setText(moveCarInfo.getLd());
            fw_tex.setText(moveCarInfo.getFw());
            yz_tex.setText(moveCarInfo.getYz());
            context_tex.setText(moveCarInfo.getContent());
            car_num_tex.setText(moveCarInfo.getCar());
            // pic_1 holds comma-separated file names. For "a.jpg,b.jpg" the split has two parts,
            // so both images load and each opens full size on tap. For "a.jpg" alone, only the
            // first loads and the second view is hidden. Parts after the second are never shown.
            if(moveCarInfo.getPic_1().split("\\,").length>1){
                Glide.with(this).load("http://service.example/sys_up_movecar/"+moveCarInfo.getPic_1().split("\\,")[0]).into(pic1_img);
                Glide.with(this).load("http://service.example/sys_up_movecar/"+moveCarInfo.getPic_1().split("\\,")[1]).into(pic2_img);
                pic2_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MoveCarDetaliActivity.this,ViewsPicActivity.class).putExtra("url","http://service.example/sys_up_movecar/"+moveCarInfo.getPic_1().split("\\,")[1]));
                    }
                });
            }else{
                Glide.with(this).load("http://service.example/sys_up_movecar/"+moveCarInfo.getPic_1().split("\\,")[0]).into(pic1_img);
                pic2_img.setVisibility(View.GONE);
            }
            pic1_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MoveCarDetaliActivity.this,ViewsPicActivity.class).putExtra("url","http://service.example/sys_up_movecar/"+moveCarInfo.getPic_1().split("\\,")[0]));
                }
            });
            // The handler name and time are shown for every status except "1" and "3"; for those
            // two, the whole handling block is hidden.
            if(!moveCarInfo.getZt().equals("1")&&!moveCarInfo.getZt().equals("3")){
                chuliUser_tex.setText(moveCarInfo.getKefu_id());
                chuli_data.setText(moveCarInfo.getKefu_time());
            }else{
                chilidetail_ll.setVisibility(View.GONE);
            }
        }
    }

    // Marks the push notification for this record as read
    private void alread() {
        Map<String,String> params = new HashMap<>();
        MyApplication.getInstance();
        // The stored user phone defaults to an empty string when none is saved. The reply is
        // ignored, so a failed report goes unnoticed.
        params.put("user_tel", MyApplication.sp.getString("user",""));
        params.put("push_type","12");
        params.put("push_id",id);
        Xutils.getInstance().get("http://service.example/sys_api/push/push_hit.php",params,new Xutils.XCallBack(){

            @Override
            public void onResponse(String result) {

            }
        });
    }
}
