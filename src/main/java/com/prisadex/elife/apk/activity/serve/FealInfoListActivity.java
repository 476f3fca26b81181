/*
 * Shows a searchable, paged grid of FealBean items and lets the user narrow it by keyword, sort
 * order, district, price range and a new/old choice. Every filter lives in activity fields.
 * requestData and refresh post all of them to Constant.FLEA_SEARCH for page 1 and replace the
 * grid, while LoadMore asks for the next page and appends to it. The popups change those fields
 * and then call requestData. searchGeneration ties each load-more reply to the search that was
 * current when it was sent. Typed keywords are also kept as a search history in shared
 * preferences.
 */
package com.prisadex.elife.apk.activity.serve;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.adapter.FleaRecomAdapter;
import com.prisadex.elife.apk.bean.City;
import com.prisadex.elife.apk.bean.County;
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.bean.Province;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.DensityUtil;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.XmlParserHandler;
import com.prisadex.elife.apk.utils.Xutils;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class FealInfoListActivity extends BaseActivty {

    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.search_key)
    EditText search_key;
    @BindView(R.id.search_tex)
    TextView search_tex;
    @BindView(R.id.sequencing_tex)
    TextView sequencing_tex;
    @BindView(R.id.sequencing_img)
    ImageView sequencing_img;
    @BindView(R.id.sequencing_ll)
    LinearLayout sequencing_ll;
    @BindView(R.id.area_tex)
    TextView area_tex;
    @BindView(R.id.area_img)
    ImageView area_img;
    @BindView(R.id.area_ll)
    LinearLayout area_ll;
    @BindView(R.id.priceOf_screen_tex)
    TextView priceOf_screen_tex;
    @BindView(R.id.priceOf_screen_img)
    ImageView priceOf_screen_img;
    @BindView(R.id.priceOf_screen_ll)
    LinearLayout priceOf_screen_ll;
    @BindView(R.id.condition_ll)
    LinearLayout condition_ll;
    @BindView(R.id.info_mgv)
    GridView info_mgv;
    @BindView(R.id.info_list_trl)
    TwinklingRefreshLayout info_list_trl;
    /**
     * Grid adapter, fed through setData with fealBeanList after every successful load. Item clicks
     * read fealBeanList at the same position.
     */
    private FleaRecomAdapter fleaRecomAdapter;

    /**
     * Price bounds as text. A null value leaves minprice or maxprice out of every request, which
     * is how the reset button removes the limit.
     */
    private String maxprice;
    private String minprice;
    /**
     * Index into squencingList chosen in the sort popup and sent as "sort". It starts at 0, the
     * first label.
     */
    private int sortAway;
    private List<String> squencingList = new ArrayList<>();
    /**
     * Id of the chosen County, sent as "area_id" when non-null. It starts null, so no district
     * filter is sent until one is picked.
     */
    private String areaId;

    /**
     * Counties of the saved city, filled once in initView. The area popup lists them and maps a
     * tapped row back to its id by position.
     */
    private List<County> areaList = new ArrayList<>();

    private int showCount = 8;//每页要加载的数据条数
    private int currentPage = 1;//当前页
    /**
     * Bumped by requestData and refresh before each first-page request. LoadMore copies it when
     * sending and drops its reply if the number has moved, so a page fetched for an old filter is
     * not appended to new results.
     */
    private int searchGeneration = 0;
    private String oldKey;
    private String searchKey;
    private int is_new = -1;//是否是新的商品if(1){新}if(0){旧}
    /**
     * Backing list of the grid. requestData may swap in the parsed list as a new object; LoadMore
     * and refresh then work on whichever object is current.
     */
    private List<FealBean> fealBeanList = new ArrayList<>();
    /**
     * Held newest first in memory but stored oldest first in preferences; each add reverses around
     * the save to keep both orders.
     */
    private List<String> historyList;//搜索的历史记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView runs, because initView reads the bound fields.
        setContentView(R.layout.activity_feal_info_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // The tapped position in this list becomes sortAway and is sent as "sort", so inserting or
        // reordering a label changes the code sent for every label after it.
        squencingList.add("默认排序");
        squencingList.add("时间降序");
        squencingList.add("价格升序");
        squencingList.add("价格降序");
        squencingList.add("上架时间");
        // Districts come from the city saved under "area", with "十堰市" when nothing is saved.
        areaList.addAll(getDistrictModelList(MyApplication.getInstance().sp.getString("area", "十堰市")));//获取区域列表
        //获取搜索内容
        searchKey = getIntent().getStringExtra("searchKey");
        oldKey = searchKey;
        // searchKey may be null when the intent has no "searchKey" extra; it is still put into the
        // request map as Keywords.
        search_key.setText(searchKey);
        // The adapter is created with the same list object that the requests fill.
        fleaRecomAdapter = new FleaRecomAdapter(this, fealBeanList);
        info_mgv.setAdapter(fleaRecomAdapter);
        //设置下来加载样式及刷新监听
        SinaRefreshView headerView = new SinaRefreshView(FealInfoListActivity.this);
        BallPulseView mBallPulseView = new BallPulseView(this);
        info_list_trl.setHeaderView(headerView);
        info_list_trl.setBottomView(mBallPulseView);
        // Pull-down reloads page 1 through refresh, and pull-up fetches the next page through
        // LoadMore. Each reply handler stops its own animation.
        info_list_trl.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                LoadMore();
            }
        });
        //获取搜索的历史记录
        historyList = (List<String>) JsonUtil.fromJson(MyApplication.getInstance().sp.getString("search_feal_history", ""), new com.google.gson.reflect.TypeToken<List<String>>() {
        }.getType());
        // Reversing the stored insertion order puts the latest search first. A null result becomes
        // an empty list so later contains and add calls work.
        if (historyList != null) {
            Collections.reverse(historyList);
        } else {
            historyList = new ArrayList<>();
        }
        //数据发送请求
        requestData();
    }


    @OnItemClick(R.id.info_mgv)
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Position indexes fealBeanList directly, which lines up because the grid adapter is given
        // that list on every load. The detail screen receives the item id as "feal_id".
        startActivity(new Intent(FealInfoListActivity.this, FealDetalsActivity.class).putExtra("feal_id", fealBeanList.get(position).getId()));
    }

    /**
     * 加载更多
     */
    private void LoadMore() {
        // Builds the same parameters as requestData, except that it asks for currentPage + 1
        // without changing currentPage yet.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("showCount", showCount);
        dataMap.put("currentPage", currentPage + 1);
        // Captured before posting so the reply can tell whether a new search started in the
        // meantime.
        final int requestGeneration = searchGeneration;
        dataMap.put("Keywords", searchKey);
        dataMap.put("is_new", is_new);
        if (minprice != null) {
            dataMap.put("minprice", minprice);
        }
        if (maxprice != null) {
            dataMap.put("maxprice", maxprice);
        }
        if (areaId != null) {
            dataMap.put("area_id", areaId);
        }
        dataMap.put("sort", sortAway);
        Xutils.getInstance().post(this, Constant.FLEA_SEARCH, RequestUtils.getParams(RequestUtils.getRequestHeader(dataMap)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Stops the footer animation first, so it ends whatever the reply holds.
                info_list_trl.finishLoadmore();
                String info = JsonUtil.decrypt(result);
                // Appends only when the reply passes JsonUtil.isCallBack and no requestData or
                // refresh ran since sending.
                if (JsonUtil.isCallBack(info) && requestGeneration == searchGeneration) {
                    List<FealBean> serBeanList = (List<FealBean>) JsonUtil.fromJson(JsonUtil.getTargetString(info, "data"), new TypeToken<List<FealBean>>() {
                    }.getType());
                    if (serBeanList != null && serBeanList.size() > 0) {
                        // currentPage moves only on a non-empty page. With page 1 shown, a reply
                        // with items for page 2 sets it to 2 and the next pull asks for 3. An
                        // empty reply leaves it at 1, so the next pull asks for 2 again.
                        currentPage++;
                        fealBeanList.addAll(serBeanList);
                        fleaRecomAdapter.setData(fealBeanList);
                    }
                }
            }
        });

    }

    /**
     * 根据地址获取区域列表
     */
    private List<County> getDistrictModelList(String cityName) {
        // Parses the bundled province_data.xml with SAX on each call. It then walks provinces and
        // their cities and returns the district list of the first city whose name matches exactly.
        InputStream inputStream = null;
        try {
            AssetManager assetManager = getAssets();
            inputStream = assetManager.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(inputStream, handler);
            inputStream.close();
            Iterator<Province> iterator = handler.getDataList().iterator();
            while (iterator.hasNext()) {
                Province province = iterator.next();
                List<City> cityList = province.getCityList();
                for (City city : cityList) {
                    if (city.getName().equals(cityName)) {
                        return city.getDistrictList();
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Reached when no city matches, or when opening or parsing throws, since the catch
        // swallows every Throwable. The area popup is then empty.
        return new ArrayList<>();
    }

    @OnClick({R.id.back_ll, R.id.search_tex, R.id.priceOf_screen_ll, R.id.sequencing_ll, R.id.area_ll})
    public void onClick(final View view) {
        // The search button follows the same path as the keyboard search action in onEditorAction.
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.search_tex:

                String key = search_key.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    searchKey = key;
                    currentPage=1;
                    //判断历史纪录中是否包含搜索关键字，不包含则保存到SP中,包含则什么都不干
                    if (!historyList.contains(searchKey)) {
                        // Worked case: stored ["a","b"] is held as ["b","a"]. Adding "c" reverses
                        // to ["a","b"], appends, saves ["a","b","c"], then reverses to
                        // ["c","b","a"].
                        Collections.reverse(historyList);
                        historyList.add(searchKey);
                        MyApplication.getInstance().sp.edit().putString("search_feal_history", JsonUtil.toJson(historyList)).commit();
                        Collections.reverse(historyList);
                    }
                    //发送请求
                    requestData();
                } else {
                    Toast.makeText(this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.priceOf_screen_ll:
                // A new panel is built on every tap, so its edit texts start from what the layout
                // inflates rather than from minprice and maxprice.
                new PriceOfScreenPopupWindow(this).showAtLocation(condition_ll, Gravity.RIGHT, 0, 0);
                break;
            case R.id.sequencing_ll:
                squendingPopuWindow();
                break;
            case R.id.area_ll:
                // The current areaId is passed in so the popup can tick the district already
                // chosen.
                new AreaPopupWindow(this, areaId).showAsDropDown(condition_ll);
                break;
        }
    }

    @OnEditorAction(R.id.search_key)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled and consumed. Returning false for other
        // actions leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = search_key.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                searchKey = key;
                currentPage=1;
                //判断历史纪录中是否包含搜索关键字，不包含则保存到SP中,包含则什么都不干
                if (!historyList.contains(searchKey)) {
                    Collections.reverse(historyList);
                    historyList.add(searchKey);
                    MyApplication.getInstance().sp.edit().putString("search_feal_history", JsonUtil.toJson(historyList)).commit();
                    Collections.reverse(historyList);
                }
                //发送请求
                requestData();
            } else {
                Toast.makeText(this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Starts a fresh first page for the current filters. It is the entry point used by the search
     * box and by every popup.
     */
    public void requestData() {
        currentPage = 1;
        // Resetting the page and bumping searchGeneration makes any load-more still in flight
        // discard its reply.
        searchGeneration++;
        Map<String, Object> map = new HashMap<>();
        map.put("showCount", showCount);
        map.put("currentPage", currentPage);
        map.put("Keywords", searchKey);
        map.put("is_new", is_new);
        // Optional filters are left out of the map when null rather than sent empty.
        if (minprice != null) {
            map.put("minprice", minprice);
        }
        if (maxprice != null) {
            map.put("maxprice", maxprice);
        }
        if (areaId != null) {
            map.put("area_id", areaId);
        }
        map.put("sort", sortAway);
        Xutils.getInstance().post(this, Constant.FLEA_SEARCH, RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String info = JsonUtil.decrypt(result);
                // A reply that fails JsonUtil.isCallBack leaves the grid as it was.
                if (JsonUtil.isCallBack(info)) {
                    List<FealBean> serBeanList = (List<FealBean>) JsonUtil.fromJson(JsonUtil.getTargetString(info, "data"), new TypeToken<List<FealBean>>() {
                    }.getType());
                    fealBeanList.clear();
                    if (serBeanList != null && serBeanList.size() > 0) {
                        // The parsed list replaces the field, so the adapter and later LoadMore
                        // calls use this new object.
                        fealBeanList = serBeanList;
                        fleaRecomAdapter.setData(fealBeanList);
                    } else {
                        // A null or empty data list shows an empty grid, since the list was
                        // cleared just above.
                        fleaRecomAdapter.setData(fealBeanList);
                    }
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        // Sends the same request as requestData, but it is driven by the pull-down header, so the
        // reply must end the header animation.
        currentPage = 1;
        searchGeneration++;
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("showCount", showCount);
        dataMap.put("currentPage", currentPage);
        dataMap.put("Keywords", searchKey);
        dataMap.put("is_new", is_new);
        if (minprice != null) {
            dataMap.put("minprice", minprice);
        }
        if (maxprice != null) {
            dataMap.put("maxprice", maxprice);
        }
        if (areaId != null) {
            dataMap.put("area_id", areaId);
        }
        dataMap.put("sort", sortAway);
        Xutils.getInstance().post(this, Constant.FLEA_SEARCH, RequestUtils.getParams(RequestUtils.getRequestHeader(dataMap)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // Stops the header animation before checking the reply, so a failed reply still
                // ends it.
                info_list_trl.finishRefreshing();
                String info = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(info)) {
                    fealBeanList.clear();
                    List<FealBean> serBeanList = (List<FealBean>) JsonUtil.fromJson(JsonUtil.getTargetString(info, "data"), new TypeToken<List<FealBean>>() {
                    }.getType());
                    fealBeanList.clear();
                    if (serBeanList != null && serBeanList.size() > 0) {
                        // Copies into the existing list instead of replacing it as requestData
                        // does.
                        fealBeanList.addAll(serBeanList);
                        fleaRecomAdapter.setData(fealBeanList);
                    } else {
                        fleaRecomAdapter.setData(fealBeanList);
                    }
                }
            }
        });
    }

    /**
     * The current sortAway is passed so the popup ticks the active order.
     */
    public void squendingPopuWindow() {
        new SquencingPopupWindow(FealInfoListActivity.this, sortAway).
                showAsDropDown(condition_ll);
    }

    /**
     * Lists the sort labels and shows the tick image only on the row whose position equals the
     * index it was built with.
     */
    class SquencingAdapter extends BaseAdapter {

        int index;
        List<String> squencingList;

        public SquencingAdapter(int index, List<String> squencingList) {
            this.index = index;
            this.squencingList = squencingList;

        }

        @Override
        public int getCount() {
            return squencingList.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are addressed by position; callers read the label list themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and reused through the ViewHolder tag. Visibility is set on
            // every bind because a recycled row may still show the previous tick.
            if (convertView == null) {
                convertView = LayoutInflater.from(FealInfoListActivity.this).inflate(R.layout.squencing_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.squencing_tex = (TextView) convertView.findViewById(R.id.squencing_tex);
                viewHolder.squencing_state = ((ImageView) convertView.findViewById(R.id.squencing_state));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.squencing_tex.setText(squencingList.get(position));
            if (index == position) {
                viewHolder.squencing_state.setVisibility(View.VISIBLE);
            } else {
                viewHolder.squencing_state.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Shared by both list adapters, which inflate the same squencing_item row.
     */
    class ViewHolder {
        TextView squencing_tex;
        ImageView squencing_state;
    }

    /**
     * Drop-down list of sort orders shown under the filter bar.
     */
    class SquencingPopupWindow extends PopupWindow {

        private ListView squencing_lv;
        private LayoutInflater mInflater;

        public SquencingPopupWindow(Context context, int index) {
            super(context);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   //初始化LayoutInflater
            View view = mInflater.inflate(R.layout.squencing_layout, null);
            this.setContentView(view);
            squencing_lv = ((ListView) view.findViewById(R.id.squencing_lv));
            SquencingAdapter squencingAdapter = new SquencingAdapter(index, squencingList);
            squencing_lv.setAdapter(squencingAdapter);
            squencing_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position is the sort code. requestData restarts at page 1 with
                    // it, and the popup closes.
                    sortAway = position;
                    requestData();
                    dismiss();
                }
            });
            // Full width and as tall as its rows. It is focusable and outside-touchable, so it
            // takes touches and closes on a tap outside.
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setTouchable(true);
        }

    }


    /**
     * Same drop-down as the sort popup, listing the counties in areaList.
     */
    class AreaPopupWindow extends PopupWindow {

        private ListView squencing_lv;
        private LayoutInflater mInflater;

        public AreaPopupWindow(Context context, String index) {
            super(context);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   //初始化LayoutInflater
            View view = mInflater.inflate(R.layout.squencing_layout, null);
            this.setContentView(view);
            squencing_lv = ((ListView) view.findViewById(R.id.squencing_lv));
            AraAdapter araAdapter = new AraAdapter(index, areaList);
            squencing_lv.setAdapter(araAdapter);
            squencing_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the row back to its County by position in areaList, the same list the
                    // adapter shows.
                    areaId = areaList.get(position).getId();
                    requestData();
                    dismiss();
                }
            });
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            this.setOutsideTouchable(true);
            this.setTouchable(true);
        }

    }

    /**
     * Ticks the county whose id equals the one given. A null id, before any district is picked,
     * leaves every row unticked.
     */
    class AraAdapter extends BaseAdapter {

        String id;
        List<County> areList;

        public AraAdapter(String id, List<County> areaList) {
            this.id = id;
            this.areList = areaList;
        }

        @Override
        public int getCount() {
            return areList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(FealInfoListActivity.this).inflate(R.layout.squencing_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.squencing_tex = (TextView) convertView.findViewById(R.id.squencing_tex);
                viewHolder.squencing_state = ((ImageView) convertView.findViewById(R.id.squencing_state));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.squencing_tex.setText(areList.get(position).getName());
            if (id != null) {
                if (id.equals(areList.get(position).getId())) {
                    viewHolder.squencing_state.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.squencing_state.setVisibility(View.GONE);
                }
            } else {
                viewHolder.squencing_state.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * Side panel for the price range and the new/old choice. It writes is_new, minprice and
     * maxprice directly and then reloads.
     */
    class PriceOfScreenPopupWindow extends PopupWindow {
        private LayoutInflater mInflater;
        private final EditText min_price_edt;
        private final EditText max_price_edt;

        public PriceOfScreenPopupWindow(Context context) {
            super(context);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   //初始化LayoutInflater
            View view = mInflater.inflate(R.layout.price_screen_layout, null);
            this.setContentView(view);
            min_price_edt = (EditText) view.findViewById(R.id.min_price_edt);
            max_price_edt = (EditText) view.findViewById(R.id.max_price_edt);
            RadioGroup new_or_old_rg = (RadioGroup) view.findViewById(R.id.new_or_old_rg);
            TextView reset_tex = (TextView) view.findViewById(R.id.reset_tex);
            TextView confirm_tex = (TextView) view.findViewById(R.id.confirm_tex);
            // Any change of the new/old choice reloads at once.
            new_or_old_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.new_btn:
                            is_new = 1;
                            break;
                        case R.id.old_btn:
                            is_new = 0;
                            break;
                    }
                    // Copies the edit texts as typed, so the reload carries the current range. An
                    // empty box gives an empty string, which is non-null and therefore still sent.
                    minprice = min_price_edt.getText().toString().trim();
                    maxprice = max_price_edt.getText().toString().trim();
                    //根据新旧重新请求数据
                    requestData();
                }
            });
            reset_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //重置成最开始的数字
                    is_new = -1;
                    // The boxes show 1 and 100000 again, but nulling the fields below means no
                    // price bound is sent at all. The panel stays open.
                    min_price_edt.setText("1");
                    max_price_edt.setText("100000");
                    minprice = null;
                    maxprice = null;
                    //重新请求数据
                    requestData();
                }
            });
            confirm_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Validation runs in order: both texts must parse as BigDecimal, then max and
                    // min must each lie in 1..20000000, then min must not exceed max. The first
                    // failure shows a toast and keeps the panel open with no request.
                    String min = min_price_edt.getText().toString().trim();
                    String max = max_price_edt.getText().toString().trim();
                    BigDecimal minValue;
                    BigDecimal maxValue;
                    try {
                        // Empty or non-numeric text, such as "" or "12a", throws
                        // NumberFormatException here.
                        minValue = new BigDecimal(min);
                        maxValue = new BigDecimal(max);
                    } catch (NumberFormatException e) {
                        Toast.makeText(FealInfoListActivity.this, "金额范围错误,请调整", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Range checks use intValue, which drops the fraction: "0.5" becomes 0 and is
                    // refused, "1.9" becomes 1 and passes, and "20000000.9" counts as 20000000.
                    if (maxValue.intValue() > 20000000) {
                        Toast.makeText(FealInfoListActivity.this, "请输入小于20000000的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (maxValue.intValue() < 1) {
                        Toast.makeText(FealInfoListActivity.this, "请输入大于1的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (minValue.intValue() > 20000000) {
                        Toast.makeText(FealInfoListActivity.this, "请输入小于20000000的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (minValue.intValue() < 1) {
                        Toast.makeText(FealInfoListActivity.this, "请输入大于1的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The untruncated values are compared, so min "5.9" with max "5.5" is refused.
                    if (minValue.compareTo(maxValue) > 0) {
                        Toast.makeText(FealInfoListActivity.this, "金额范围错误,请调整", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only validated text is stored in minprice and maxprice, then the panel is
                    // dismissed before requesting.
                    minprice = min;
                    maxprice = max;
                    dismiss();
                    requestData();
                }
            });
            // Width is 80% of the screen using integer math: a screen 1080 wide gives 1080 / 10 *
            // 8 = 864.
            this.setWidth(DensityUtil.getScreenWidth(FealInfoListActivity.this) / 10 * 8);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setTouchable(true);
        }

    }

}
