/*
 * Shows one property repair request and lets the owner rate it or close it. initView reads the
 * repair id and an optional push-message id from the launching Intent. It then posts a detail
 * request, whose reply comes back to this activity's own onResponse, and marks the message read
 * when a message id is present. bindData fills the views from the decoded FixThings and uses its
 * state to choose which action buttons show. Rating through EvaluateDialog and closing through
 * end_repair each post to the server and, on success, call inidata again so the screen is redrawn
 * from the server's current data.
 */
package com.prisadex.elife.apk.activity.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.hedgehog.ratingbar.RatingBar;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.Images_Adapter;
import com.prisadex.elife.apk.bean.FixThings;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements XCallBack so that inidata can pass this activity as the callback for the detail
 * request; the read, evaluate and close requests use their own anonymous callbacks instead.
 */
public class RepairDetailActivity extends BaseActivty implements Xutils.XCallBack {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.share_title_tex)
    TextView shareTitleTex;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.detial_source)
    TextView detialSource;
    @BindView(R.id.detial_roominfo)
    TextView detialRoominfo;
    @BindView(R.id.detial_user)
    TextView detialUser;
    @BindView(R.id.repair_grv)
    GridView repairGrv;
    @BindView(R.id.detail_content)
    TextView detailContent;
    @BindView(R.id.detail_evaluate)
    Button detailEvaluate;
    @BindView(R.id.end_repair)
    Button end_repair;
    @BindView(R.id.repairDate_tex)
    TextView repairDateTex;
    @BindView(R.id.fraction)
    TextView fraction;
    @BindView(R.id.fraction_ll)
    RelativeLayout fractionLl;
    @BindView(R.id.splidView)
    View splidView;
    /**
     * Id of the repair request, taken from the "repairId" extra (0 when the extra is missing) and
     * sent as "repaire_id" with the detail, evaluate and close requests.
     */
    private Long repairid;
    /**
     * Push-message id from the "msg_id" extra; 0 means there is no message to mark, and
     * alreadyRead then sends nothing.
     */
    private Long msg_id;
    /**
     * Star count picked in EvaluateDialog: set to 0 whenever a dialog is created, updated on each
     * rating change and sent by evaCommit.
     */
    private int eva_star;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_repair_detail);
        MyApplication.getInstance().addActivity(this);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // it must precede initView, which writes to titleTex.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void initView() {
        titleTex.setText("物业报修详情");
        repairid = getIntent().getLongExtra("repairId", 0);
        msg_id = getIntent().getLongExtra("msg_id" , 0);
        // The detail and mark-read requests are posted one after the other without waiting; only
        // the detail reply drives the UI, through onResponse.
        inidata();
        alreadyRead();

    }

    /**
     * 推送消息 点击已读接口
     */
    private void alreadyRead() {
        if(msg_id==0){
            return;
        }
        Map<String , Object > alreadyMap = new HashMap<>() ;
        alreadyMap.put("msg_id",msg_id);
        // Success is silent; only a failed reply shows the server's errorMsg.
        Xutils.getInstance().post(this, Constant.Unread_State, RequestUtils.getParams(RequestUtils.getRequestHeader(alreadyMap)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                if(!JsonUtil.isCallBack(decrypt)){
                    //code错误提示
                    Toast.makeText(RepairDetailActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts the repair id with type 1; the reply is handled by this class's onResponse. The method
     * runs once at startup and again after a successful evaluate or close, which refreshes the
     * screen.
     */
    private void inidata() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("repaire_id", repairid);
        parmas.put("type",1);
        Xutils.getInstance().post(this, Constant.OwnerDetail, RequestUtils.getParams(RequestUtils.getRequestHeader(parmas)), false, this);
    }

    @OnClick({R.id.back_ll, R.id.detail_evaluate,R.id.end_repair})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.detail_evaluate:
                EvaluateDialog evaluateDialog = new EvaluateDialog(this, R.style.MyDialogStyleBottom);
                evaluateDialog.show();
                Window window = evaluateDialog.getWindow();
                // Writes the window's attributes back to it after show().
                window.setAttributes(window.getAttributes());
                break;
            case R.id.end_repair:
                handleRepair();
                break;
        }
    }

    /**
     * 评论弹窗
     */
    public class EvaluateDialog extends Dialog {
        private ImageView evaluateCancelImg;
        private TextView evaluateFraction;
        private RatingBar evaluateStar;
        private Button cancelEvaluateBtn, evaluateCommit;

        public EvaluateDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.complain_evaluate_layout);
            evaluateCancelImg = (ImageView) findViewById(R.id.evaluate_cancel_img);
            evaluateFraction = (TextView) findViewById(R.id.evaluate_fraction);
            evaluateStar = (RatingBar) findViewById(R.id.evaluate_star);
            cancelEvaluateBtn = (Button) findViewById(R.id.cancel_evaluate_btn);
            evaluateCommit = (Button) findViewById(R.id.evaluate_commit);
            // Resetting here stops a rating from an earlier dialog from being submitted from a new
            // one.
            eva_star = 0;
            evaluateCancelImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EvaluateDialog.this.dismiss();
                }
            });
            cancelEvaluateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EvaluateDialog.this.dismiss();
                }
            });
            evaluateStar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                    // The float rating is truncated to whole stars and shown as stars × 20, so 3.5
                    // becomes 3 and displays "60分", and 5 stars display "100分".
                    eva_star = (int) ratingCount;
                    evaluateFraction.setText(eva_star * 20 + "分");
                }
            });
            evaluateCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A zero count means no stars were chosen, so a toast asks for a rating and
                    // the dialog stays open.
                    if (eva_star == 0) {
                        Toast.makeText(RepairDetailActivity.this, "请评分！", Toast.LENGTH_SHORT).show();
                    } else {
                        // evaCommit reads eva_star before the dialog closes; the dialog is
                        // dismissed at once, without waiting for the server's reply.
                        evaCommit();
                        EvaluateDialog.this.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Reply to the detail request: the response is decrypted, checked, and its "data" member is
     * parsed into a FixThings for bindData, or the server's errorMsg is toasted.
     */
    @Override
    public void onResponse(String result) {
        String decrypt = JsonUtil.decrypt(result);
        if (JsonUtil.isCallBack(decrypt)) {
            String date = JsonUtil.getTargetString(decrypt, "data");
            FixThings mPropertyRepair = JsonUtil.fromJson(date, new TypeToken<FixThings>() {
            }.getType());
            bindData(mPropertyRepair);
        } else {
            //code错误提示
            Toast.makeText(this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
        }
    }


    private void bindData(FixThings mpropertyrepair) {
        List<String> rePicList = new ArrayList<>();
        // Source 0 is labelled app and 1 WeChat; any other value leaves the label as it was.
        switch (mpropertyrepair.getSource()) {
            case 0:
                detialSource.setText("app");
                break;
            case 1:
                detialSource.setText("微信");
                break;
        }
        detialRoominfo.setText(mpropertyrepair.getRoom_message());
        detialUser.setText(mpropertyrepair.getRepair_name());
        detailContent.setText(mpropertyrepair.getContent());
        repairDateTex.setText(mpropertyrepair.getCreate_date());
        // State 4 shows both the evaluate and close buttons. State 5 keeps only evaluate and hides
        // the divider. State 6 hides both buttons and shows the stored score as eva_star × 20, so
        // 4 displays "80分". Other states leave visibility as the layout sets it.
        switch (mpropertyrepair.getState()) {
            case 4:
                detailEvaluate.setVisibility(View.VISIBLE);
                end_repair.setVisibility(View.VISIBLE);
                break;
            case 5:
                detailEvaluate.setVisibility(View.VISIBLE);
                end_repair.setVisibility(View.GONE);
                splidView.setVisibility(View.GONE);
                break;
            case 6:
                detailEvaluate.setVisibility(View.GONE);
                splidView.setVisibility(View.GONE);
                end_repair.setVisibility(View.GONE);
                fractionLl.setVisibility(View.VISIBLE);
                fraction.setText(mpropertyrepair.getEva_star() * 20 + "分");
                break;
        }

        // Picture is a comma-separated list, and each piece becomes one grid entry, so
        // "a.jpg,b.jpg" yields two images. A null value hides the grid.
        if (mpropertyrepair.getPicture() != null) {
            String[] imgs = mpropertyrepair.getPicture().split(",");
            for (String img : imgs) {
                rePicList.add(img);
            }
            Images_Adapter adapter = new Images_Adapter(this, rePicList);
            repairGrv.setAdapter(adapter);
        } else {
            repairGrv.setVisibility(View.GONE);
        }

    }

    /**
     * 业主 评价 物业报修
     */
    private void evaCommit() {
        // Sends the repair id and the chosen star count. On success it toasts and reloads the
        // details, so the buttons and score follow the server's new state.
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("repaire_id", repairid);
        parmas.put("eva_star", eva_star);
        Xutils.getInstance().post(this, Constant.EvaluateRepair, RequestUtils.getParams(RequestUtils.getRequestHeader(parmas)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    Toast.makeText(RepairDetailActivity.this, "评价成功！", Toast.LENGTH_SHORT).show();
                    inidata();
                } else {
                    //code错误提示
                    Toast.makeText(RepairDetailActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 业主 结束 物业报修
     */
    private void handleRepair() {
        // Sends only the repair id. On success it toasts and reloads the details through inidata,
        // so the button layout is recomputed from the returned state.
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("repaire_id", repairid);
        Xutils.getInstance().post(this, Constant.HandleRepair, RequestUtils.getParams(RequestUtils.getRequestHeader(parmas)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(decrypt)) {
                    Toast.makeText(RepairDetailActivity.this, "已结单！", Toast.LENGTH_SHORT).show();
                    inidata();
                } else {
                    //code错误提示
                    Toast.makeText(RepairDetailActivity.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
