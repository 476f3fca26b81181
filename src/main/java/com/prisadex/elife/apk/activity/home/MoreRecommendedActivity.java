/*
 * Lets the user pick and order up to 11 home-screen shortcuts, stored as type-code strings, and
 * opens the screen behind a shortcut when it is tapped outside edit mode. The starting intent
 * passes the current selection as the "listtype" extra. That selection fills the upper drag grid,
 * and every other code from getAllListType fills the lower grid. Taps in edit mode move a tile
 * between the grids. Leaving edit mode copies the upper grid's order into types, and leaving the
 * screen returns types to the caller and saves it under a key built from the stored user's role
 * type and id.
 */
package com.prisadex.elife.apk.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.activity.MainActivity;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.widget.CustomLinearlayout;
import com.prisadex.elife.apk.widget.DragSortGridLayout;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreRecommendedActivity extends BaseActivty {

    /**
     * changyong_drag holds the chosen shortcuts in user-sortable order; all_drag holds the
     * remaining codes; a tile lives in only one of them at a time.
     */
    private DragSortGridLayout changyong_drag, all_drag;
    private RoleBean curreRoleBean;

    private TextView title_tex, share_title_tex;

    /**
     * linearlayouts seeds the upper grid and moreList the lower one; both are only read at setup,
     * after which the grids own their children.
     */
    private List<CustomLinearlayout> linearlayouts, moreList;

    /**
     * Drawable resource ids for the tile icons, looked up by createLinearlayout; tuijian serves
     * code "4", which getAllListType never lists.
     */
    int tuijian = R.mipmap.tuijian, tuotiao = R.mipmap.tuotiao, huodong = R.mipmap.huodong,
            baoxiu = R.mipmap.baoxiu, wiexiu = R.mipmap.weixiu,
            fangke = R.mipmap.fangke, wuyefei = R.mipmap.wuyefei,
            xiaoqu = R.mipmap.xiaoqu, dianhua = R.mipmap.dianhua, fangwu = R.mipmap.fangwu,
            other_voting = R.mipmap.other_voting, car = R.mipmap.car, shop = R.mipmap.shop,
            karma = R.mipmap.karma, online = R.mipmap.online, satisfied = R.mipmap.satisfied,
            second = R.mipmap.second, select_engage = R.mipmap.select_engage;

    /**
     * listTypes is the caller's selection as received, allTypes the full catalogue, and noSelect
     * the catalogue minus listTypes in catalogue order.
     */
    private List<String> listTypes, allTypes, noSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before setContentView so the layout is drawn under the already
        // configured bar.
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#ffffff"));
        StatusUtil.setSystemStatus(this, false, true);
        setContentView(R.layout.activity_more_recommended);
        initView();
    }

    private LinearLayout share_ll;
    /**
     * Toggled by share_ll; decides whether a tile tap moves the tile or opens its screen.
     */
    private boolean isEdit;
    /**
     * The selection handed back to the caller and saved; it is only rebuilt from the upper grid
     * when edit mode is left, so between those points it holds the previous order.
     */
    private ArrayList<String> types;

    private OnButtonClick onButtonClick;

    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    /**
     * Callback type exposed through the getter and setter above.
     */
    public interface OnButtonClick {
        void onClick(View view);
    }

    @Override
    public void initView() {
        // curreRoleBean may be null. Saving is skipped in that case, and goToOther does nothing,
        // so opening any shortcut needs a stored user.
        curreRoleBean = (RoleBean) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("curentUser", ""), new TypeToken<RoleBean>() {
        }.getType());
        // Top-left back control; does the same return-and-save as the hardware back key in
        // onKeyDown.
        findViewById(R.id.left_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreRecommendedActivity.this, MainActivity.class);
                // MainActivity receives the selection as the same "listtype" extra name it used to
                // start this screen.
                intent.putStringArrayListExtra("listtype", types);
                setResult(RESULT_OK, intent);
                if (curreRoleBean != null) {
                    // The key is role type concatenated with id, so each role and user pair keeps
                    // its own list; commit writes synchronously, so the data is stored before
                    // finish runs.
                    MyApplication.getInstance().sp.edit().putString(curreRoleBean.getType() + curreRoleBean.getId(), JsonUtil.toJson(types)).commit();
                }
                finish();
            }
        });
        title_tex = (TextView) findViewById(R.id.title_tex);
        title_tex.setText("功能模块");
        share_ll = (LinearLayout) findViewById(R.id.share_ll);
        share_title_tex = (TextView) findViewById(R.id.share_title_tex);
        share_title_tex.setText("编辑");
        //当前选择的功能数据
        types = new ArrayList<>();
        // Acts as an Edit/Done toggle whose label is swapped on each tap.
        share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    isEdit = true;
                    share_title_tex.setText("完成");
                } else {
                    isEdit = false;
                    share_title_tex.setText("编辑");
                    // Clearing before refilling makes types mirror the grid exactly, with no stale
                    // or duplicate codes; for example, grid order 13, 8, 24 yields types
                    // ["13","8","24"].
                    types.clear();
                    for (CustomLinearlayout layout : changyong_drag.getSortedItems()) {
                        types.add(layout.getType());
                    }
                    if (curreRoleBean != null) {
                        MyApplication.getInstance().sp.edit().putString(curreRoleBean.getType() + curreRoleBean.getId(), JsonUtil.toJson(types)).commit();
                    }
                }
            }
        });
        share_ll.setVisibility(View.VISIBLE);


        // Precondition: the starting intent must carry this extra, since a missing extra gives
        // null and the addAll below would throw.
        listTypes = getIntent().getStringArrayListExtra("listtype");
        // A copy is taken so later edits to types leave listTypes, used for the noSelect filter,
        // unchanged.
        types.addAll(listTypes);
        moreList = new ArrayList<>();
        linearlayouts = new ArrayList<>();
        for (String type : listTypes
                ) {
            CustomLinearlayout linearlayout = createLinearlayout(type);
            linearlayouts.add(linearlayout);
        }
        //获取所有功能数据
        allTypes = new ArrayList<>();
        // Replaces the list created just above; only the returned catalogue is kept.
        allTypes = getAllListType(curreRoleBean);
        //初始化没有被选择功能数据
        noSelect = new ArrayList<>();
        // Removes already chosen codes. If listTypes is ["8","13"], noSelect starts with
        // "12","9","24" and so on, in catalogue order.
        for (String noType : allTypes
                ) {
            if (!listTypes.contains(noType)) {
                noSelect.add(noType);
            }
        }

        changyong_drag = findViewById(R.id.changyong_drag);
        changyong_drag.setItems(linearlayouts);
        // Only the upper grid is made draggable, so just the chosen shortcuts can be reordered;
        // the lower grid is never sorted.
        changyong_drag.setAllowDrag(true);
        all_drag = findViewById(R.id.all_drag);


        // When every catalogue code is already chosen, the lower grid gets no items from here and
        // starts empty.
        if (noSelect.size() > 0) {
            for (String type : noSelect) {
                CustomLinearlayout linearlayout = createLinearlayout(type);
                moreList.add(linearlayout);

            }
            all_drag.setItems(moreList);
        }

        changyong_drag.setOnItemClickListener(new DragSortGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View child) {
                if (isEdit) {
                    // At least one tile must remain: with a single tile the tap only shows a
                    // toast.
                    if (changyong_drag.getSortedItems().size() > 1) {
                        CustomLinearlayout layout = (CustomLinearlayout) child;
                        changyong_drag.removeView(layout);
                        // A new tile of the same type is built for the other grid rather than
                        // moving the removed view.
                        all_drag.addItem(createLinearlayout(layout.getType()));
                    } else {
                        Toast.makeText(MoreRecommendedActivity.this, "至少要有一个功能！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    goToOther(((CustomLinearlayout) child).getType());
                }

            }
        });
        all_drag.setOnItemClickListener(new DragSortGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View child) {
                if (isEdit) {
                    // The count is checked before adding, so 10 tiles become 11, and with 11 the
                    // tap is refused; this gives the limit of 11 named in the toast.
                    if (changyong_drag.getSortedItems().size() <= 10) {
                        CustomLinearlayout layout = (CustomLinearlayout) child;
                        all_drag.removeView(layout);
                        changyong_drag.addItem(createLinearlayout(layout.getType()));
                    } else {
                        Toast.makeText(MoreRecommendedActivity.this, "最多选择11个！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    goToOther(((CustomLinearlayout) child).getType());
                }
            }
        });

    }

    /**
     * Builds one icon-and-label tile for a type code. Codes without a case here, such as "5",
     * return null.
     */
    public CustomLinearlayout createLinearlayout(String type) {
        CustomLinearlayout linearlayout = null;
        switch (type) {
            case "4":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, tuijian, "更多推荐", "4");
                break;

            case "6":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, tuotiao, "小区头条", "6");
                break;
            case "7":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, huodong, "小区活动", "7");
                break;
            case "8":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, baoxiu, "物业报修", "8");
                break;
            case "9":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, wiexiu, "维修资金", "9");
                break;
            case "12":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, fangke, "访客通行", "12");
                break;
            case "13":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, wuyefei, "物业缴费", "13");
                break;
            case "14":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, xiaoqu, "小区概况", "14");
                break;
            case "15":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, dianhua, "常用电话", "15");
                break;
            case "16":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, fangwu, "我的房屋", "16");
                break;
            case "23":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, car, "扫码挪车", "23");
                break;
            case "24":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, shop, "宜商城", "24");
                break;
            case "25":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, karma, "业委会选举", "25");
                break;
            case "26":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, other_voting, "其他投票", "26");
                break;
            case "27":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, satisfied, "满意度调查", "27");
                break;
            case "28":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, select_engage, "物业选聘", "28");
                break;
            case "29":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, online, "专家在线", "29");
                break;
            case "30":
                linearlayout = new CustomLinearlayout(MoreRecommendedActivity.this, second, "二手房", "30");
                break;
        }
        return linearlayout;
    }

    /**
     * The hardware back key saves and returns the selection exactly as the back control does,
     * using the current contents of types.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(MoreRecommendedActivity.this, MainActivity.class);
            intent.putStringArrayListExtra("listtype", types);
            setResult(RESULT_OK, intent);
            if (curreRoleBean != null) {
                MyApplication.getInstance().sp.edit().putString(curreRoleBean.getType() + curreRoleBean.getId(), JsonUtil.toJson(types)).commit();
            }
            finish();
        }
        // Keys other than back fall through to the default handling unchanged.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The catalogue is the same fixed list of 17 codes whatever role is passed in; its order sets
     * the order of the lower grid.
     */
    public List<String> getAllListType(RoleBean roleBean) {
        List<String> datas = new ArrayList<>();
        datas.add("8");
        datas.add("12");
        datas.add("9");
        datas.add("13");
        datas.add("24");
        datas.add("25");
        datas.add("6");
        datas.add("7");
        datas.add("16");
        datas.add("14");
        datas.add("15");
        datas.add("23");
        datas.add("26");
        datas.add("27");
        datas.add("28");
        datas.add("29");
        datas.add("30");


        return datas;
    }

    /**
     * Opens the screen for a tapped type code, chosen first by the stored role type and then by
     * the code.
     */
    public void goToOther(String type) {
        if (curreRoleBean == null) {
            return;
        }
        // Only the "yz" and "yw" role types are handled; any other role type makes a tap do
        // nothing.
        switch (curreRoleBean.getType()) {
            case "yz":
                switch (type) {
                    case "6":
                        startActivity(new Intent(this, XiaoQuActivity.class).putExtra("type", "1"));
                        break;
                    case "7":
                        startActivity(new Intent(this, XiaoQuActivity.class).putExtra("type", "2"));
                        break;
                    case "8":
                        startActivity(new Intent(this, BaoFixActivity.class));
                        break;
                    case "9":
                        startActivity(new Intent(this, MaintenanceFundsActivity.class));
                        break;
                    case "12":
                        startActivity(new Intent(this, FangKeActivity.class));
                        break;
                    case "13":
                        startActivity(new Intent(this, PayPropertyActivit.class));
                        break;
                    case "14":
                        startActivity(new Intent(this, XiaoQuInfoActivity.class));
                        break;
                    case "15":
                        startActivity(new Intent(this, OftenNumActivity.class));
                        break;
                    case "16":
                        startActivity(new Intent(this, MyHouseActivity.class));
                        break;
                    case "23":
                        startActivity(new Intent(this, NewMoveCarActivity.class));
                        break;
                    // Sets isChangeMall on each MainActivity tracked in activityLists and then
                    // closes this screen without starting a new activity.
                    case "24":
                        //宜商城
                        for (Activity activity : MyApplication.getInstance().activityLists) {
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).isChangeMall = true;
                            }
                        }
                        finish();
                        break;
                    case "25":
                        //业委会选举
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(this, KarmaVoteListActivity.class));
                        } else {
                            Toast.makeText(this, "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "26":
                        //其他投票
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(this, OtherVoteListActivity.class));
                        } else {
                            Toast.makeText(this, "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "27":
                        //满意度调查
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(this, SatisfiedActivity.class));
                        } else {
                            Toast.makeText(this, "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "28":
                        //跳转物业选聘页面
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(this, ProSelecActivity.class));
                        } else {
                            Toast.makeText(this, "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "29":
                        //专家在线
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(this, OnLineActivity.class));
                        } else {
                            Toast.makeText(this, "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "30":
                        //二手房
                        startActivity(new Intent(this, SecondTraceActivity.class));
                        break;
                }
                break;
            // "yw" reaches a smaller set of codes, and its "28" opens ProSelecAttachActivity
            // instead of the screen "yz" gets.
            case "yw":
                switch (type) {
                    case "12":
                        Intent intent = new Intent(MoreRecommendedActivity.this, FangKeActivity.class);
                        startActivity(intent);
                        break;
                    case "13":
                        startActivity(new Intent(this, PayPropertyActivit.class));
                        break;

                    case "15":
                        startActivity(new Intent(this, OftenNumActivity.class));
                        break;

                    case "23":
                        startActivity(new Intent(MoreRecommendedActivity.this, NewMoveCarActivity.class));
                        break;
                    case "24":
                        //宜商城
                        for (Activity activity : MyApplication.getInstance().activityLists) {
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).isChangeMall = true;
                            }
                        }
                        finish();
                        break;
                    case "28":
                        //跳转物业选聘页面
                        if (MyApplication.getInstance().sp.getBoolean("isNotRole", false)) {
                            startActivity(new Intent(this, ProSelecAttachActivity.class));
                        } else {
                            Toast.makeText(this, "请到物业公司认证后，获取更多权限！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Unlike the "yz" branch, which ignores unlisted codes, "yw" answers any other
                    // code with a toast suggesting a switch to the owner role.
                    default:
                        Toast.makeText(this, "切换业主角色，获取此功能！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

}
