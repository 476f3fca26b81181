/*
 * Loads the messages of one flea-market post page by page into a pull-to-refresh list and lets the
 * current user add to them. initView reads the extras and the stored user, wires the back button,
 * send button, item taps and refresh callbacks, then calls requestData for the first page.
 * requestData posts the page request and, in its callback, either appends the next page or
 * replaces the whole list; both paths change the shared messList that the adapter also holds.
 * leaveMessage checks the input, posts either a reply (poster only, after a tap has set queAns) or
 * a new message, and on success reloads from page one.
 */
package com.prisadex.elife.apk.activity.serve;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.FleaMessageAdapter;
import com.prisadex.elife.apk.bean.QueAns;
import com.prisadex.elife.apk.bean.UserInfo;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All messages of one flea-market post, paged (Constant.FLEA_RECOMMSGDETAIL {id, showCount, currentPage};
 * the reply's data holds msgList like FealDetalsActivity's message request). Extras: feal_id (int)
 * and uid (String, the poster; "0000" when unknown). The poster can answer a message that has no
 * reply yet by tapping it; anyone else who is logged in can leave a new message.
 */
public class FealMessageListActiviy extends BaseActivty {

    /**
     * Modes passed to requestData. The initial load and refresh both restart at page 1 and replace
     * the list; only LOADMORE_STATE asks for the following page and appends to it.
     */
    public static final int INITDATA_STATE = 0;
    public static final int LOADMORE_STATE = 1;
    public static final int REFRESH_STATE = 2;

    private LinearLayout back_ll;
    private TextView title_tex;
    private TwinklingRefreshLayout message_trl;
    private ListView message_lv;
    private LinearLayout leave_message_ll;
    private EditText leave_message_content;
    private Button send_message_btn;

    /**
     * Defaults to 0 when the extra is missing. It is sent as the post id for paging and as
     * topic_id when a non-poster leaves a message.
     */
    private int feal_id;
    /**
     * Compared with the logged-in user's uid to decide whether the viewer is the poster; a null
     * extra makes isPoster false.
     */
    private String uid;
    private UserInfo userInfo;
    /**
     * Set only when the poster taps an unanswered message, and cleared after a successful send, so
     * each reply needs a fresh tap.
     */
    private QueAns queAns;//poster's reply target
    /**
     * This list object is handed to the adapter and changed in place: refresh clears it and
     * load-more appends to it.
     */
    private List<QueAns> messList = new ArrayList<>();
    private FleaMessageAdapter fleaMessageAdapter;

    /**
     * Page size, sent as showCount on every page request.
     */
    private int showCount = 8;
    /**
     * Last page that came back with rows; load-more asks for the next one.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feal_message_list);
        initView();
    }

    @Override
    public void initView() {
        feal_id = getIntent().getIntExtra("feal_id", 0);
        uid = getIntent().getStringExtra("uid");
        // isLogin treats a null result here, or a user with a null uid, as logged out.
        userInfo = (UserInfo) JsonUtil.fromJson(MyApplication.sp.getString("userInfo", ""), new TypeToken<UserInfo>() {
        }.getType());

        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        title_tex = (TextView) findViewById(R.id.title_tex);
        message_trl = (TwinklingRefreshLayout) findViewById(R.id.message_trl);
        message_lv = (ListView) findViewById(R.id.message_lv);
        leave_message_ll = (LinearLayout) findViewById(R.id.leave_message_ll);
        leave_message_content = (EditText) findViewById(R.id.leave_message_content);
        send_message_btn = (Button) findViewById(R.id.send_message_btn);

        title_tex.setText("全部留言");
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The input bar is for logged-in users only. The poster uses it to reply to a tapped
        // message, everybody else to leave a new one.
        if (isLogin()) {
            leave_message_ll.setVisibility(View.VISIBLE);
            if (isPoster()) {
                leave_message_content.setHint("点击留言进行回复");
            }
        } else {
            leave_message_ll.setVisibility(View.GONE);
        }
        send_message_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveMessage();
            }
        });

        fleaMessageAdapter = new FleaMessageAdapter(this, messList);
        message_lv.setAdapter(fleaMessageAdapter);
        message_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the poster can pick a message to answer; taps by anyone else do nothing.
                if (!isPoster()) {
                    return;
                }
                // A null r_content marks a message with no reply yet. Only such a message becomes
                // the reply target, and the keyboard is opened on the input so the poster can type
                // at once; an answered message only shows a toast.
                if (messList.get(position).getR_content() == null) {
                    queAns = messList.get(position);
                    leave_message_content.setHint("回复@" + queAns.getUname());
                    leave_message_content.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(leave_message_content, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    Toast.makeText(FealMessageListActiviy.this, "您已回复!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Pulling down calls onRefresh and pulling up calls onLoadMore, which map to REFRESH_STATE
        // and LOADMORE_STATE.
        message_trl.setHeaderView(new SinaRefreshView(this));
        message_trl.setBottomView(new BallPulseView(this));
        message_trl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                requestData(REFRESH_STATE);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                requestData(LOADMORE_STATE);
            }
        });
        // The first load resets currentPage to 1 and has no spinner to close.
        requestData(INITDATA_STATE);
    }

    private boolean isLogin() {
        return userInfo != null && userInfo.getUid() != null;
    }

    private boolean isPoster() {
        // uid is the poster id from the intent. For example, a stored uid "15" with extra "15"
        // gives true, and a missing extra gives false.
        return isLogin() && userInfo.getUid().equals(uid);
    }

    public void requestData(final int requestState) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", feal_id);
        map.put("showCount", showCount);
        // Load-more sends currentPage + 1 but leaves currentPage alone until that page comes back
        // with rows. Example: after pages 1 and 2, currentPage is 2 and the request sends 3; only
        // a non-empty reply moves currentPage to 3.
        if (requestState == LOADMORE_STATE) {
            map.put("currentPage", currentPage + 1);
        } else {
            currentPage = 1;
            map.put("currentPage", currentPage);
        }
        Xutils.getInstance().post(this, Constant.FLEA_RECOMMSGDETAIL, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The reply is decrypted before any field is read.
                String decrypt = JsonUtil.decrypt(result);
                // The spinner is closed before the success check, so a failed call does not leave
                // it running.
                if (requestState == LOADMORE_STATE) {
                    message_trl.finishLoadmore();
                } else if (requestState == REFRESH_STATE) {
                    message_trl.finishRefreshing();
                }
                // On a failed call the server's errorMsg is shown and the list stays as it was.
                if (!JsonUtil.isCallBack(decrypt)) {
                    Toast.makeText(FealMessageListActiviy.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                String data = JsonUtil.getTargetString(decrypt, "data");
                // Rows come from data.msgList, and the parsed list may be null.
                List<QueAns> list = (List<QueAns>) JsonUtil.fromJson(JsonUtil.getTargetString(data, "msgList"), new TypeToken<List<QueAns>>() {
                }.getType());
                if (requestState == LOADMORE_STATE) {
                    // An empty or missing page means there are no more messages. currentPage stays
                    // put, so the next pull asks for the same page again, and only a toast is
                    // shown.
                    if (list != null && list.size() > 0) {
                        currentPage = currentPage + 1;
                        messList.addAll(list);
                    } else {
                        Toast.makeText(FealMessageListActiviy.this, "没有更多留言了", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Initial load and refresh replace every row, so a null list leaves the screen
                    // empty.
                    messList.clear();
                    if (list != null) {
                        messList.addAll(list);
                    }
                }
                // The updated list goes to the adapter after every successful reply, in all three
                // modes.
                fleaMessageAdapter.setData(messList);
            }
        });
    }

    private void leaveMessage() {
        // The text is trimmed first, so input of only spaces counts as empty, and the limit of 50
        // applies to the trimmed length in UTF-16 chars.
        String message = leave_message_content.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else if (message.length() > 50) {
            Toast.makeText(this, "留言长度过长！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isContainsEmoji(message)) {
            Toast.makeText(this, "内容不能包括emoji表情！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("content", message);
        if (isPoster()) {
            // The poster only answers messages; a reply needs a tapped, unanswered message.
            if (queAns == null) {
                Toast.makeText(this, "请先点击要回复的留言!", Toast.LENGTH_SHORT).show();
                return;
            }
            // A reply carries the tapped message's topic_id and its id as back_id. A new message
            // carries only the post id as topic_id.
            map.put("topic_id", queAns.getTopic_id());
            map.put("back_id", queAns.getId());
        } else {
            map.put("topic_id", feal_id);
        }
        // The keyboard is closed before the request is sent.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(leave_message_content.getWindowToken(), 0);
        Xutils.getInstance().post(this, Constant.FLEA_ADD_MESSAGE, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String decrypt = JsonUtil.decrypt(result);
                // On success the reply target is cleared, the input is emptied, the hint is reset
                // for the viewer's role, and the list reloads from page 1 so the new entry shows.
                // On failure the typed text and the target are kept for another try.
                if (JsonUtil.isCallBack(decrypt)) {
                    queAns = null;
                    leave_message_content.setText("");
                    leave_message_content.setHint(isPoster() ? "点击留言进行回复" : "");
                    requestData(INITDATA_STATE);
                } else {
                    Toast.makeText(FealMessageListActiviy.this, JsonUtil.getTargetString(decrypt, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
