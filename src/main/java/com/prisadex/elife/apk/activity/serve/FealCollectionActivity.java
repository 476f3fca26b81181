/*
 * Keeps collectList as the one list the adapter shows and removeItem edits. onResume refills it
 * from shared preferences, removeItem shrinks it and writes it back, and a row tap opens the
 * detail screen with that row's id. Because the data lives only in preferences, every change goes
 * through the "collect" key.
 */
package com.prisadex.elife.apk.activity.serve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.FealCollectItemAdapter;
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.widget.ItemListView;

import java.util.ArrayList;
import java.util.List;

/**
 * "My favourites": the flea posts starred on FealDetalsActivity. Favourites are kept on the
 * device only, as a JSON List<FealBean> under sp "collect" (FealDetalsActivity writes it), so this
 * screen reads and rewrites that list; tapping a row opens the post.
 */
public class FealCollectionActivity extends BaseActivty {

    /**
     * Package-private so Butter Knife's binding can assign them; they are non-null only after
     * ButterKnife.bind runs.
     */
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tex)
    TextView title_tex;
    @BindView(R.id.collcet_list)
    ItemListView collcet_list;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    /**
     * The same instance is passed to the adapter and refilled in place, so row positions always
     * index into it.
     */
    private List<FealBean> collectList = new ArrayList<>();
    private FealCollectItemAdapter collectItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feal_collection);
        // Must come after setContentView and before initView, which uses title_tex and
        // collcet_list.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        title_tex.setText("我的收藏");
        // The adapter gets this activity so its cancel button can call removeItem with a row
        // position.
        collectItemAdapter = new FealCollectItemAdapter(collectList, this);
        collcet_list.setAdapter(collectItemAdapter);
    }

    /**
     * Reloaded on every return, since the detail page can star or unstar a post.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start too, since onResume follows onCreate, so the list is loaded without
        // a separate call.
        loadCollect();
    }

    private void loadCollect() {
        // If the key is missing or parsing gives null, the null check below leaves the list empty
        // and the empty view shows.
        List<FealBean> collect = (List<FealBean>) JsonUtil.fromJson(MyApplication.sp.getString("collect", ""), new TypeToken<List<FealBean>>() {
        }.getType());
        // Cleared and refilled rather than replaced, so the adapter and removeItem keep working on
        // the same list object.
        collectList.clear();
        if (collect != null) {
            collectList.addAll(collect);
        }
        collectItemAdapter.setData(collectList);
        showEmpty();
    }

    private void showEmpty() {
        // Exactly one of the empty layout and the list is visible: an empty list shows emptyLl and
        // hides collcet_list.
        emptyLl.setVisibility(collectList.isEmpty() ? View.VISIBLE : View.GONE);
        collcet_list.setVisibility(collectList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by FealCollectItemAdapter's cancel button: drops the row and saves the list.
     */
    public void removeItem(int position) {
        // Ignores stale positions; with three saved posts, a position of 3 or -1 returns without
        // saving or showing a toast.
        if (position < 0 || position >= collectList.size()) {
            return;
        }
        collectList.remove(position);
        // Saves the whole remaining list, so removing position 1 from [A, B, C] stores [A, C];
        // commit writes synchronously before the toast shows.
        MyApplication.sp.edit().putString("collect", JsonUtil.toJson(collectList)).commit();
        collectItemAdapter.setData(collectList);
        showEmpty();
        Toast.makeText(this, "已取消收藏!", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.back_ll)
    public void onClick(View v) {
        // Only back_ll is bound to this handler, so every other id falls through to default.
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @OnItemClick(R.id.collcet_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes collectList directly, and the post's id travels as the
        // "feal_id" extra.
        startActivity(new Intent(this, FealDetalsActivity.class).putExtra("feal_id", collectList.get(position).getId()));
    }
}
