/*
 * Search entry screen: a submitted keyword is appended to a search history saved as JSON under
 * "search_history" in the app's shared preferences, then the goods list opens with it as
 * "searchKey". The history is reloaded from preferences on every resume, and can be emptied at
 * once or trimmed one entry at a time, each change written back straight away. Hot search terms
 * are fetched once on create and shown as tappable tags in a flow layout. Tags and history rows
 * open the same goods list with their text.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.History_Search_Adapter;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.FlowLayout;
import com.prisadex.elife.apk.widget.ItemListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivty {
    private EditText content_edt;//输入框
    private FlowLayout hot_search_fl;

    private ItemListView history_search_ilv;
    private History_Search_Adapter history_search_adapter;
    private ImageView back_img;

    private List<String> hotSearchs = new ArrayList<>();

    //历史搜索
    private List<String> historyList = new ArrayList<>();
    private TextView clean_list;
    /**
     * Last keyword submitted from the input box.
     */
    private String search_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void initView() {
        content_edt = (EditText) findViewById(R.id.content_edt);
        hot_search_fl = (FlowLayout) findViewById(R.id.hot_search_fl);

        history_search_ilv = (ItemListView) findViewById(R.id.history_search_ilv);
        clean_list = (TextView) findViewById(R.id.clean_list);

        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //清空搜索历史
        clean_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the list, saves it as an empty JSON list and rebinds the adapter, so the
                // cleared state survives a restart.
                historyList.clear();
                MyApplication.getInstance().sp.edit().putString("search_history", JsonUtil.toJson(historyList)).commit();
                history_search_adapter.setData(historyList);
            }
        });

        content_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean did = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_key = content_edt.getText().toString().trim();

                    // Blank or whitespace-only input is not stored or searched, but the action is
                    // still reported as handled.
                    if (!TextUtils.isEmpty(search_key)){
                        // Guards against a null list, since onResume assigns whatever the
                        // preferences parse gives back.
                        if (historyList == null)
                            historyList = new ArrayList<>();
                        // Each search is appended as is, so repeating a keyword adds another entry
                        // at the end.
                        historyList.add(search_key);
                        // commit writes synchronously, so the saved history matches the list
                        // before the next screen opens.
                        MyApplication.getInstance().sp.edit().putString("search_history", JsonUtil.toJson(historyList)).commit();
                        startActivity(new Intent(SearchActivity.this, GoodsListActivity.class).putExtra("searchKey", search_key));
                    }

                    did = true;
                }
                return did;
            }
        });

        // Must be created here, because onResume runs after onCreate and calls setData on this
        // adapter.
        history_search_adapter = new History_Search_Adapter(historyList,this);
        history_search_ilv.setAdapter(history_search_adapter);
        history_search_ilv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the field, which is the same list last passed to the adapter.
                startActivity(new Intent(SearchActivity.this,GoodsListActivity.class).putExtra("searchKey",historyList.get(position)));
            }
        });

        iniData();
    }

    public void iniData(){
        Map<String,Object> params = new HashMap<String,Object>();
        // The request has no parameters of its own; only the header built by RequestUtils is sent.
        Xutils.getInstance().post(this,"http://203.0.113.10/mallserver/v1/search/list",RequestUtils.getParams(RequestUtils.getRequestHeader(params)),false,new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String data = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(data)){
                    hotSearchs = (List<String>)JsonUtil.fromJson(JsonUtil.getTargetString(data,"data"),new TypeToken<List<String>>(){}.getType());
                    // A null result from a missing or failed "data" field leaves the tag area
                    // empty.
                    if (hotSearchs!=null){
                        drawableHotSearch(hotSearchs);
                    }
                }
            }
        });
    }

    /**
     * Removes by index, saves the shortened list and rebinds; position must be a valid index into
     * historyList.
     */
    public void delItem(int position){
        historyList.remove(position);
        MyApplication.getInstance().sp.edit().putString("search_history", JsonUtil.toJson(historyList)).commit();
        history_search_adapter.setData(historyList);

    }




    @Override
    public void onResume() {
        super.onResume();
        // The list may have changed while paused, so it is re-read from preferences each time; a
        // null result becomes an empty list.
        historyList = (List<String>) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("search_history",""),new TypeToken<List<String>>(){}.getType());
        if (historyList == null)
            historyList = new ArrayList<>();
        history_search_adapter.setData(historyList);
    }


    //绘制热门搜索
    private void drawableHotSearch(List<String> hotSearchs){
        for (int i = 0; i < hotSearchs.size(); i++) {
            TextView tvTag = new TextView(this);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each tag is sized to its text.
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(-2, -2);
            tvTag.setText(hotSearchs.get(i));
            tvTag.setPadding(25, 10, 20, 10);
            tvTag.setTextSize(13);
            tvTag.setSingleLine(true);
            // The tag carries the term so the shared click handler can read it back from the view.
            tvTag.setTag(hotSearchs.get(i));
            tvTag.setBackground(getResources().getDrawable(R.drawable.hot_search_bg));
            tvTag.setLayoutParams(layoutParams);
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String searchKey = (String) ((TextView)view).getTag();
                    startActivity(new Intent(SearchActivity.this,GoodsListActivity.class).putExtra("searchKey",searchKey));
                }
            });
            // Inserting at index 0 puts each later term before earlier ones. For ["a", "b", "c"]
            // the tags show as c, b, a.
            hot_search_fl.addView(tvTag, 0, layoutParams);
        }
    }
}
