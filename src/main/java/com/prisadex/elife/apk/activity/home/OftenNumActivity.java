/*
 * Shows common phone numbers read from a bundled asset, filterable by group through a drop-down
 * popup. initView parses the "phone.txt" asset as a map from group name to key/value pairs. It
 * builds one ItemPhone list per group plus a combined "全部" (all) list, and shows the combined
 * list. Tapping the group bar opens MyPopuWindonw, whose item click stores the chosen group in
 * current, updates the label and swaps the adapter's data to that group's list.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.GroupPhoneAdapter;
import com.prisadex.elife.apk.adapter.ItemPhoneAdapter;
import com.prisadex.elife.apk.bean.ItemPhone;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.Utils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OftenNumActivity extends BaseActivty {

    @BindView(R.id.c_head_layout_left_ll_back1)
    LinearLayout backLl;
    @BindView(R.id.title_tex)
    TextView titleTex;
    @BindView(R.id.phoneList)
    ListView phoneList;
    @BindView(R.id.groupName_tex)
    TextView groupNameTex;
    @BindView(R.id.group_ll)
    LinearLayout groupLl;
    /**
     * Maps each group name to its key/value entries as read from phone.txt; initView replaces the
     * whole map.
     */
    private Map<String, HashMap<String, String>> phoneMap = new HashMap<String, HashMap<String, String>>();
    /**
     * Holds each group's ItemPhone list plus a "全部" entry with all items, so its keys match every
     * groupList entry.
     */
    private Map<String, ArrayList<ItemPhone>> groupPhone = new HashMap<String, ArrayList<ItemPhone>>();
    /**
     * Popup rows: "全部" first, then the groups in the map's iteration order, which a HashMap does
     * not fix.
     */
    private List<String> groupList = new ArrayList<String>();
    private ItemPhoneAdapter mItemPhoneAdapter;
    /**
     * The selected group, passed to each new popup so GroupPhoneAdapter receives it.
     */
    private String current = "全部";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setUseStatusBarColor(this, Color.WHITE);
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_often_num);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        initView();
    }

    @Override
    public void initView() {
        titleTex.setText("常用电话");
        String phone = Utils.readAssetsTxt(OftenNumActivity.this, "phone.txt");
        // The asset must parse to a non-null map, because the loop below iterates it directly.
        phoneMap = JsonUtil.fromJson(phone, new TypeToken<HashMap<String, HashMap<String, String>>>() {
        }.getType());
        ArrayList<ItemPhone> allItemPhone = new ArrayList<>();
        groupList.add("全部");
        for (Map.Entry<String, HashMap<String, String>> entry : phoneMap.entrySet()) {
            ArrayList<ItemPhone> itemPhones = new ArrayList<>();
            for (Map.Entry<String, String> entry2 : entry.getValue()
                    .entrySet()) {
                // Each inner entry's key and value become one ItemPhone, and the same object goes
                // into both its group list and the combined list.
                ItemPhone item_phone = new ItemPhone(entry2.getKey(), entry2.getValue());
                itemPhones.add(item_phone);
                allItemPhone.add(item_phone);
            }
            groupPhone.put(entry.getKey(), itemPhones);
            groupList.add(entry.getKey());
        }
        // Example: group A with 2 entries and group B with 3 give groupList ["全部", A, B] and a
        // "全部" list of 5 items.
        groupPhone.put("全部", allItemPhone);
        mItemPhoneAdapter = new ItemPhoneAdapter(OftenNumActivity.this, allItemPhone);
        phoneList.setAdapter(mItemPhoneAdapter);
    }


    @OnClick({R.id.c_head_layout_left_ll_back1, R.id.group_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.c_head_layout_left_ll_back1:
                finish();
                break;
            case R.id.group_ll:
                // A new popup is built on each tap from the current selection and the shared
                // groupList.
                MyPopuWindonw window = new MyPopuWindonw(OftenNumActivity.this, current, groupList);
                window.showAsDropDown(groupLl);
                break;
        }
    }

    class MyPopuWindonw extends PopupWindow implements AdapterView.OnItemClickListener {
        private List<String> groupList;
        private String popu_current;

        public MyPopuWindonw(Context context, String current, List<String> groupList) {
            super(context);
            this.popu_current = current;
            this.groupList = groupList;
            // The height is a fixed 210 dp converted to pixels, and the width spans the parent.
            this.setHeight(DensityUtil.dip2px(context, 210));
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup is focusable and outside-touchable, so a tap outside it closes it.
            this.setOutsideTouchable(true);
            this.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(Color.WHITE);
            this.setBackgroundDrawable(dw);
            View inflate = LayoutInflater.from(context).inflate(R.layout.popup_group, null, false);
            this.setContentView(inflate);
            ListView group_list = inflate.findViewById(R.id.group_list);
            GroupPhoneAdapter groupPhoneAdapter = new GroupPhoneAdapter(context, groupList, current);
            group_list.setAdapter(groupPhoneAdapter);
            group_list.setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This writes the activity's current field, so the next popup is built with this
            // group. Every groupList entry has a groupPhone key, so the lookup finds a list.
            current = groupList.get(position);
            groupNameTex.setText(current);
            mItemPhoneAdapter.setData(groupPhone.get(current));
            this.dismiss();
        }
    }
}
