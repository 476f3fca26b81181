/*
 * Runs the shopping cart screen: valid cart items grouped by merchant in one list, unavailable
 * items in another, plus select-all, edit-all, a running total and a checkout button. On each
 * resume iniData fetches the cart, bindData splits the items into invalidList and per-merchant
 * CartBean groups, and initBind recomputes the totals. Select-all, notification and remove all end
 * in initBind, which keeps the select-all box, price, count and the buy field in step. Checkout
 * copies the groups, drops unselected items and passes the result as JSON to OrderActivity.
 */
package com.prisadex.elife.apk.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.BaseActivty;
import com.prisadex.elife.apk.activity.LoginActivity;
import com.prisadex.elife.apk.adapter.Invalid_Adapter;
import com.prisadex.elife.apk.adapter.ShopCar_Parent_Adapter;
import com.prisadex.elife.apk.bean.CartBean;
import com.prisadex.elife.apk.bean.ItemCart;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;
import com.prisadex.elife.apk.widget.ItemListView;
import com.prisadex.elife.apk.widget.timeselector.Utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 购物车
 */
public class ShopingCarActivity extends BaseActivty {
    /**
     * Valid items grouped by merchant; this same list object is given to ShopCar_Parent_Adapter,
     * so bindData clears and refills it in place.
     */
    private List<CartBean> cartBeanList = new ArrayList<>();
    /**
     * Items that cannot be bought, shown through Invalid_Adapter and likewise refilled in place.
     */
    private List<ItemCart> invalidList = new ArrayList<>();
    private LinearLayout back_ll;
    private ShopCar_Parent_Adapter shopCar_parent_adapter;
    private Invalid_Adapter invalid_adapter;
    private ItemListView shop_list, invalid_list;
    private CheckBox allSelect_cb, editAll_cb;
    private LinearLayout creat_order_ll;
    private TextView total_tex, buy_num;
    /**
     * Total quantity of selected items as last computed by initBind; checkout is refused while it
     * is 0.
     */
    private int buy = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoping_car);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffb901"), 1);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        iniData();

    }

    @Override
    public void initView() {
        shop_list = (ItemListView) findViewById(R.id.shop_list);
        allSelect_cb = (CheckBox) findViewById(R.id.allSelect_cb);
        editAll_cb = (CheckBox) findViewById(R.id.editAll_cb);
        creat_order_ll = (LinearLayout) findViewById(R.id.creat_order_ll);
        back_ll = (LinearLayout) findViewById(R.id.back_ll);
        invalid_list = (ItemListView) findViewById(R.id.invalid_list);

        invalid_adapter = new Invalid_Adapter(ShopingCarActivity.this, invalidList);
        invalid_list.setAdapter(invalid_adapter);

        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        creat_order_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buy == 0) {
                    Toast.makeText(ShopingCarActivity.this, "你还未选择商品!", Toast.LENGTH_SHORT).show();//未选择物品返回Toast提示
                } else {

                    List<CartBean> tempList = new ArrayList<>();
                    // The JSON round trip makes a deep copy, so the pruning below does not change
                    // cartBeanList or what the adapter shows.
                    tempList = JsonUtil.fromJson(JsonUtil.toJson(cartBeanList), new TypeToken<List<CartBean>>() {
                    }.getType());
                    Iterator<CartBean> cartBean_it = tempList.iterator();
                    while (cartBean_it.hasNext()) {
                        CartBean cartBean = cartBean_it.next();
                        // A group whose own select flag is set is kept whole; otherwise only its
                        // selected items stay, and the group is dropped when none remain. For
                        // example, an unselected group holding a selected item a and an unselected
                        // item b reaches the order screen holding only a.
                        if (!cartBean.isSelect()) {
                            Iterator<ItemCart> itemCart_it = cartBean.getItemCartList().iterator();
                            while (itemCart_it.hasNext()) {

                                ItemCart itemCart = itemCart_it.next();
                                if (!itemCart.isSelect()) {
                                    itemCart_it.remove();
                                }
                            }
                            if (cartBean.getItemCartList().size() == 0) {
                                cartBean_it.remove();
                            }
                        }
                    }
                    startActivity(new Intent(ShopingCarActivity.this, OrderActivity.class).putExtra("cart", JsonUtil.toJson(tempList)));//执行跳转Activity,跳入确认订单界面
                }
            }
        });
        editAll_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editAll_cb.setText("完成");//编辑全部响应事件,"完成"状态
                } else {
                    editAll_cb.setText("编辑全部");//编辑全部响应事件,"编辑全部"状态
                }
                setEditState(isChecked);
            }
        });

        allSelect_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectAll(((CheckBox) v).isChecked());//全选或取消全选所有商品
            }
        });

        total_tex = (TextView) findViewById(R.id.total_tex);//总价
        buy_num = (TextView) findViewById(R.id.buy_num);//总数量

        shopCar_parent_adapter = new ShopCar_Parent_Adapter(this, cartBeanList);
        shop_list.setAdapter(shopCar_parent_adapter);

    }

    /**
     * Writes the edit flag onto every group and every invalid item, then hands both lists back to
     * their adapters to redraw; totals are not recomputed because selection is unchanged.
     */
    public void setEditState(boolean isChech) {
        for (CartBean bean : cartBeanList) {
            bean.setEditState(isChech);
        }
        shopCar_parent_adapter.setData(cartBeanList);
        for (ItemCart cart : invalidList) {
            cart.setEditState(isChech);
        }
        invalid_adapter.setData(invalidList);
    }

    /**
     * Changes only the items inside valid groups; invalid items and the groups' own select flags
     * are left as they are before notification redraws and recounts.
     */
    public void setSelectAll(boolean check) {
        for (CartBean bean : cartBeanList) {
            for (ItemCart item : bean.getItemCartList()) {
                item.setSelect(check);
            }
        }
        notification();
    }

    /**
     * Public so other code can ask for a redraw plus a recount after it changes selection.
     */
    public void notification() {
        shopCar_parent_adapter.notifyDataSetChanged();
        initBind();//刷新全选状态、总价与数量
    }

    /**
     * Removes the group whose merchant name equals ite; when several groups match, the loop keeps
     * the last index, so that group is the one removed. Totals are recomputed afterwards.
     */
    public void remove(String ite) {
        int posi = 0;
        for (int i = 0; i < cartBeanList.size(); i++) {
            if (cartBeanList.get(i).getMerchant_name().equals(ite)) {
                posi = i;
            }
        }
        cartBeanList.remove(posi);
        shopCar_parent_adapter.setData(cartBeanList);
        initBind();
    }

    /**
     * Walks every item of every valid group once. Example: two items, one selected with goods_num
     * "2" and price "3.5" and one unselected, give countAll 2, selectCount 1, buyNum 2 and total
     * 7.0, so select-all is unchecked.
     */
    private void initBind() {
        int countAll = 0;
        int selectCount = 0;
        int buyNum = 0;
        double total = 0;

        for (CartBean bean : cartBeanList) {
            for (ItemCart item : bean.getItemCartList()) {
                countAll++;//累计商品总数
                if (item.isSelect()) {
                    selectCount++;
                    // goods_num must parse as an integer and price as a number, or parsing throws.
                    buyNum += Integer.parseInt(item.getGoods_num());//商品数量
                    total += Double.parseDouble(item.getGoods_num()) * Double.parseDouble(item.getPrice());//总价
                }
            }
        }

        // With no valid items both counts are 0, so the box ends up checked.
        if (countAll == selectCount) {//若商品总数等于选中商品数则全选选中
            allSelect_cb.setChecked(true);
        } else allSelect_cb.setChecked(false);//不选中

        total_tex.setText("￥" + Utils.getFormatNumber(total));
        buy_num.setText("结算(" + buyNum + ")");
        buy = buyNum;
    }

    /**
     * Posts a request built from an empty map for the whole cart; on success bindData rebuilds
     * both lists.
     */
    public void iniData() {
        Map<String, Object> map = new HashMap<>();
        Xutils.getInstance().post(this, "http://203.0.113.10/mallserver/v1/auth/member/cart/all", RequestUtils.getParams(RequestUtils.getRequestHeader(map)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String s = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(s)) {
                    bindData(s);
                } else {
                    // Error codes 0025 and 9996 open LoginActivity; every other failure shows the
                    // reply's errorMsg as a toast.
                    switch (JsonUtil.getTargetString(s, "errorCode")) {
                        case "0025":
                        case "9996":
                            startActivity(new Intent(ShopingCarActivity.this, LoginActivity.class));
                            break;
                        default:
                            Toast.makeText(ShopingCarActivity.this, JsonUtil.getTargetString(s, "errorMsg"), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Rebuilds both lists from the data array of the decrypted reply.
     */
    private void bindData(String result) {

        List<ItemCart> shopCarList = new ArrayList<>();
        shopCarList = JsonUtil.fromJson(JsonUtil.getTargetString(result, "data"), new TypeToken<List<ItemCart>>() {
        }.getType());
        // Clearing instead of reassigning keeps the lists the adapters already hold.
        invalidList.clear();
        cartBeanList.clear();
        for (ItemCart itemCart : shopCarList) {
            // An item is invalid if is_del is "1", is_on_market is "1", m_is_del is anything but
            // "0", stock is 0, or a positive limit_num has been reached by buy_count; for example
            // limit 2 with buy_count 2 is invalid, while limit 0 skips that check.
            if (itemCart.getIs_del().equals("1") || itemCart.getIs_on_market().equals("1") || !itemCart.getM_is_del().equals("0") || itemCart.getStock() == 0
                    || (itemCart.getLimit_num() > 0 && itemCart.getBuy_count() >= itemCart.getLimit_num())) {
                invalidList.add(itemCart);
            } else {
                // The first valid item of each merchant creates its group and supplies the cartid,
                // merchant name and, when present, promotion name and full_amt; later items with
                // the same merchant id are only appended. The empty-list branch and the not-found
                // branch build the group the same way.
                if (cartBeanList.isEmpty()) {
                    CartBean cartBean = new CartBean();
                    cartBean.setCartid(itemCart.getCartid());
                    cartBean.setMerchant_name(itemCart.getMerchant_name());
                    cartBean.setMerchant_id(itemCart.getMerchant_id());
                    if (!TextUtil.isEmpty(itemCart.getPromotion_name())) {
                        cartBean.setPromotion_name(itemCart.getPromotion_name());
                        cartBean.setFull_amt(itemCart.getFull_amt());
                    }
                    cartBean.getItemCartList().add(itemCart);
                    cartBeanList.add(cartBean);
                } else {
                    if (isContant(itemCart.getMerchant_id(), cartBeanList)) {
                        for (CartBean cartBean : cartBeanList) {
                            if (cartBean.getMerchant_id().intValue() == itemCart.getMerchant_id().intValue()) {
                                cartBean.getItemCartList().add(itemCart);
                            }
                        }
                    } else {
                        CartBean cartBean = new CartBean();
                        cartBean.setCartid(itemCart.getCartid());
                        cartBean.setMerchant_name(itemCart.getMerchant_name());
                        cartBean.setMerchant_id(itemCart.getMerchant_id());
                        if (!TextUtil.isEmpty(itemCart.getPromotion_name())) {
                            cartBean.setFull_amt(itemCart.getFull_amt());
                            cartBean.setPromotion_name(itemCart.getPromotion_name());
                        }
                        cartBean.getItemCartList().add(itemCart);
                        cartBeanList.add(cartBean);
                    }
                }

            }
        }
        // The adapters get the rebuilt lists before initBind updates the totals.
        shopCar_parent_adapter.setData(cartBeanList);
        invalid_adapter.setData(invalidList);
        initBind();
    }

    /**
     * Compares merchant ids by int value, stops at the first match, and returns false for an empty
     * list.
     */
    private boolean isContant(int id, List<CartBean> shopCarList) {
        boolean flag = false;
        for (CartBean shopCar : shopCarList) {
            if (shopCar.getMerchant_id().intValue() == id) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
