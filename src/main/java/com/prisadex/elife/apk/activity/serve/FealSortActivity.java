/*
 * Lists a fixed set of flea-market categories and returns the one tapped to the caller. initView
 * builds FealCate objects through buildCates, shows their titles in a plain one-line list and, on
 * a tap, puts the matching FealCate in the result intent and closes. The titles and cateList keep
 * the same order, so a row's position picks the right category.
 */
package com.prisadex.elife.apk.activity.serve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.bean.FealCate;
import com.prisadex.elife.apk.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the category (channel) of a new flea post for SendInfoActivity (request 1122): returns
 * RESULT_OK with the chosen FealCate as Serializable extra "FealCate". The app names no category
 * call, so the categories are a fixed list here, with ids 1..n in the order below.
 */
public class FealSortActivity extends BaseActivty {

    /**
     * Both the display order and the ids come from this array: index 0 becomes id 1 and index 7
     * becomes id 8.
     */
    private static final String[] TITLES = {"手机数码", "家用电器", "家具家居", "服饰鞋包", "母婴玩具", "图书文体", "运动户外", "其他闲置"};

    private LinearLayout back_ll;
    private TextView title_tex;
    private ListView sort_lv;
    private List<FealCate> cateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feal_sort);
        initView();
    }

    @Override
    public void initView() {
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        title_tex = (TextView) findViewById(R.id.title_tex);
        sort_lv = (ListView) findViewById(R.id.sort_lv);
        title_tex.setText("商品分类");
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // cateList is replaced here; if buildCates yields nothing, the list shows no rows to tap.
        cateList = buildCates();
        List<String> titles = new ArrayList<>();
        for (FealCate cate : cateList) {
            titles.add(cate.getTitle());
        }
        sort_lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        sort_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The row position equals the index in cateList because the titles were copied in
                // the same order.
                intent.putExtra("FealCate", cateList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * FealCate has no setters, so the list goes through its JSON form: [{id, title}, ...].
     */
    private List<FealCate> buildCates() {
        // Each object holds id = index + 1 and the matching title; for example, the third title
        // gets id 3.
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < TITLES.length; i++) {
                JSONObject object = new JSONObject();
                object.put("id", i + 1);
                object.put("title", TITLES[i]);
                array.put(object);
            }
        } catch (JSONException e) {
            return new ArrayList<>();
        }
        List<FealCate> list = JsonUtil.fromJson(array.toString(), new TypeToken<List<FealCate>>() {
        }.getType());
        // A null parse result also becomes an empty list, so callers never get null.
        return list == null ? new ArrayList<FealCate>() : list;
    }
}
