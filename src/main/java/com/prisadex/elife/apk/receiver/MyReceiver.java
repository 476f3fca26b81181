/*
 * Handles JPush broadcasts and, when the user opens a notification, shows an overlay dialog built
 * from the push's alert text and its JSON extra, unless the extra's "lx" field equals "77".
 * onReceive dispatches on the intent action, and only the notification-opened action does anything
 * beyond logging; printBundle only builds log text. The dialog keeps the raw extra string and
 * parses "lx", "id" and "tel" from it in onCreate, which runs when show() is first called. Tapping
 * open switches on "lx" to pick a detail activity, converts "id" into that screen's extras, starts
 * it in a new task and dismisses the dialog, while cancel just dismisses.
 */
package com.prisadex.elife.apk.receiver;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.KarmaVoteDetailsActivity;
import com.prisadex.elife.apk.activity.home.MainFundsDetailActivity;
import com.prisadex.elife.apk.activity.home.OtherVoteDetailActivity;
import com.prisadex.elife.apk.activity.home.ProSelectAttDetailActivity;
import com.prisadex.elife.apk.activity.home.ProSelectDetailActivity;
import com.prisadex.elife.apk.activity.home.RepairDetailActivity;
import com.prisadex.elife.apk.activity.home.VotingResultsActivity;
import com.prisadex.elife.apk.activity.home.WaiLianActivity;
import com.prisadex.elife.apk.activity.serve.FealDetalsActivity;
import com.prisadex.elife.apk.utils.JsonUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    
    /**
     * Single log tag used by onReceive, printBundle and the overlay failure warning, so all push
     * logging can be filtered together.
     */
    private static final String TAG = "JPush";
    // 声明NotificationManager对象
    private NotificationManager mNotifMan;
    // 声明Notification对象
    private Notification notification;
    
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every broadcast is logged with its full extras, whatever its action.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // The registration, custom-message, notification-received, rich-push and connection-change
        // branches match their actions but do nothing.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //自定义消息
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //高级推送，收到通知时会调用此回调函数
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //高级推送，用户点击通知
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            // The extra is kept as the raw JSON string; the dialog parses its fields again later.
            String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);

            String lx = JsonUtil.getTargetString(extra, "lx");

            // Calling equals on the literal gives false when lx is null, so a push with no "lx"
            // field still shows the dialog.
            if(!"77".equals(lx)) {
                // The notification's alert text becomes the dialog title, and the raw extra is
                // passed through for parsing in onCreate.
                NotificationDialog notificationDialog = new NotificationDialog(context,R.style.MyDialogStyleBottom,(String) bundle.get(JPushInterface.EXTRA_ALERT),extra);
                // The receiver's context is not an Activity and has no window token, so the dialog
                // needs a system-level window type to be shown at all.
                notificationDialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
                // From Android 8.0 this overwrites the type set just above, so TYPE_APPLICATION_OVERLAY
                // takes effect there; showing it needs the draw-over-other-apps permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
                // A BadTokenException from show() is caught and logged, so onReceive still returns
                // normally when the window cannot be added.
                try {
                    notificationDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    Log.w(TAG, "no overlay permission, push dialog not shown", e);
                }
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

        }
    }
    
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per bundle key, reading each value with the
        // getter that matches the type it is stored as.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is stored as an int, so reading it with getString would not give
            // its value.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                // The connection-change flag is stored as a boolean.
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty or absent extra adds no line; only an info log is written and the loop
                // moves to the next key.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                
                try {
                    // Each top-level JSON field becomes its own line under the extra key; for
                    // example, an extra {"lx":"8","id":"12"} yields "value: [lx - 8]" and "value:
                    // [id - 12]".
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();
                    
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On a parse error nothing is appended for this key and the remaining keys are
                    // still printed.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                // Any other key is read as a String.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Inner (non-static) dialog showing the push title with cancel and open buttons. It holds the
     * raw extra until onCreate and then turns its fields into a navigation target.
     */
    class NotificationDialog extends Dialog {

        private String title;
        private String params;

        private String lx;
        private String id;
        private String tel;

        /**
         * Only stores the title and raw extra; no parsing happens until the dialog is created.
         */
        public NotificationDialog(Context context, int themeResId, String title, String params) {
            super(context, themeResId);
            this.title = title;
            this.params = params;
        }
        /**
         * Runs on the first show(). It inflates the layout, sets the title and parses lx, id and
         * tel from the stored extra before wiring the buttons.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.notification);
            ((TextView)findViewById(R.id.nitification_title)).setText(title);
            lx = JsonUtil.getTargetString(params,"lx");
            id = JsonUtil.getTargetString(params,"id");
            tel = JsonUtil.getTargetString(params,"tel");

            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The open button gets a listener here only if at least one of the three fields was
            // found; tel is used only in this check.
            if (lx != null || id != null || tel != null) {
                findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // A switch on a null String throws NullPointerException, so a missing lx
                        // is mapped to "", which matches no case and only dismisses.
                        switch (lx == null ? "" : lx) {
                            // Value "7" opens nothing, and the dialog is closed by the dismiss
                            // after the switch.
                            case "7":
                                break;
                            case "8"://报修
                                // Here id is the whole repair id and must parse as a long.
                                intent = new Intent(getContext(), RepairDetailActivity.class).putExtra("repairId", Long.parseLong(id));
                                // NEW_TASK is needed to start an activity from a non-Activity
                                // context; CLEAR_TOP clears any activities above an existing
                                // instance of the target.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getContext().startActivity(intent);
                                break;
                            case "10"://投诉
                                // For "10" the id is passed unparsed as the "url" extra.
                                getContext().startActivity(new Intent(getContext(), WaiLianActivity.class)
                                        .putExtra("url", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                            case "66"://重大事件
                                // For values "66" through "84", id holds two comma-separated
                                // parts; for example, "3,42" gives room_id "3" and the numeric id
                                // 42L.
                                String[] strings = id.split(",");
                                String index_66 = strings[0];
                                String id_66 = strings[1];
                                intent = new Intent(getContext(), MainFundsDetailActivity.class);
                                intent.putExtra("voteId", Long.parseLong(id_66));
                                intent.putExtra("room_id", index_66);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getContext().startActivity(intent);
                                break;
                            case "77"://物管选举
                                String[] strings2 = id.split(",");
                                String index_77 = strings2[0];
                                String id_77 = strings2[1];
                                intent = new Intent(getContext(), KarmaVoteDetailsActivity.class);
                                intent.putExtra("election_id", Long.parseLong(id_77));
                                intent.putExtra("room_id", index_77);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getContext().startActivity(intent);
                                break;
                            case "79"://委员会选举
                                String[] strings3 = id.split(",");
                                String index_79 = strings3[0];
                                String id_79 = strings3[1];
                                intent = new Intent(getContext(), VotingResultsActivity.class);
                                intent.putExtra("election_id", Long.parseLong(id_79));
                                intent.putExtra("room_id", index_79);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getContext().startActivity(intent);
                                break;
                            case "80"://小区其它投票
                                String[] strings4 = id.split(",");
                                String index_80 = strings4[0];
                                String id_80 = strings4[1];
                                intent = new Intent(getContext(), OtherVoteDetailActivity.class);
                                intent.putExtra("room_id", index_80).putExtra("other_vote_id", Long.parseLong(id_80));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getContext().startActivity(intent);

                                break;
                            // "81" and "82" open the same screen with the same extra key, and the
                            // first part of id is not passed on.
                            case "81"://物管候选竞标
                                String[] strings5 = id.split(",");
                                String index_81 = strings5[0];
                                String id_81 = strings5[1];
                                intent = new Intent(getContext(), ProSelectDetailActivity.class);
                                intent.putExtra("tender_id", Long.parseLong(id_81));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getContext().startActivity(intent);

                                break;
                            case "82"://委员会候选竞标
                                String[] strings6 = id.split(",");
                                String index_82 = strings6[0];
                                String id_82 = strings6[1];
                                intent = new Intent(getContext(), ProSelectDetailActivity.class);
                                intent.putExtra("tender_id", Long.parseLong(id_82));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getContext().startActivity(intent);

                                break;
                            // "83" and "84" likewise share a screen and the "extend_vote_id" key,
                            // dropping the first part of id.
                            case "83"://物管续聘
                                String[] strings7 = id.split(",");
                                String index_83 = strings7[0];
                                String id_83 = strings7[1];
                                intent = new Intent(getContext(), ProSelectAttDetailActivity.class);
                                intent.putExtra("extend_vote_id", Long.parseLong(id_83));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getContext().startActivity(intent);

                                break;
                            case "84"://委员会续聘
                                String[] strings8 = id.split(",");
                                String index_84 = strings8[0];
                                String id_84 = strings8[1];
                                intent = new Intent(getContext(), ProSelectAttDetailActivity.class);
                                intent.putExtra("extend_vote_id", Long.parseLong(id_84));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                getContext().startActivity(intent);

                                break;
                            // Here id must parse as an int, and only NEW_TASK is set, without
                            // CLEAR_TOP.
                            case "100":
                                intent = new Intent(getContext(), FealDetalsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("feal_id", Integer.parseInt(id));
                                getContext().startActivity(intent);
                                break;


                        }
                        // The dialog is dismissed after every branch, including unmatched values
                        // and "7".
                        dismiss();
                    }
                });
            }

        }
    }
    
}
