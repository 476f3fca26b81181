/*
 * Manages a shopping cart kept as JSON under the "shopCar" key of MyApplication.sp and grouped
 * into ShopCar entries by mall, each holding BuyProduct items and a running total price string.
 * Every method reparses that stored JSON into the shared shopCarList field before reading it.
 * addProduct writes the whole list back after each change. addProduct calls isContantDianPu and
 * isContantProduct, which each reassign shopCarList from storage while addProduct is iterating it,
 * so the loop continues over the freshly parsed list.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Order_Shop implements Serializable {

    /**
     * Shared working copy for every method; it holds whatever the last call parsed or built, not a
     * cache kept in step with storage.
     */
    private List<ShopCar> shopCarList = new ArrayList<>();

    /**
     * Adds one unit of buyProduct to the stored cart. With no stored cart, it starts a ShopCar for
     * the product's mall. If no stored item has the mall id, it also opens a new ShopCar and
     * returns. If the product id is already present, it increments buyNum and adds the price to
     * the total. Otherwise it appends the product to the ShopCar whose items share its mall id.
     * Example: an item at buyNum "2" in a mall totalling "10.0", re-added at price "5", becomes
     * "3" with total "15.0".
     */
    public void addProduct(BuyProduct buyProduct) {
        String shopsdf = MyApplication.sp.getString("shopCar", "");
        // A missing key reads as "" here, and a stored "[]" also counts as an empty cart.
        if (shopsdf.trim().isEmpty() || shopsdf.equals("[]")) {
            if (shopCarList == null) shopCarList = new ArrayList<>();
            ShopCar shopCar2 = new ShopCar();
            shopCar2.setMallName(buyProduct.getMallName());
            shopCar2.getBuyProducts().add(buyProduct);
            // A new group's total starts at one unit's price.
            shopCar2.setTotalPrice(buyProduct.getPrice());
            shopCar2.setMallId(buyProduct.getMallId());
            shopCarList.add(shopCar2);
            // The whole list is serialized and written back under "shopCar", replacing the stored
            // JSON.
            MyApplication.sp.edit().putString("shopCar", JsonUtil.toJson(shopCarList)).commit();
        } else {
            shopCarList = JsonUtil.fromJson(shopsdf, new TypeToken<List<ShopCar>>() {
            }.getType());
            for (int i = 0; i < shopCarList.size(); i++) {
                ShopCar shopCar = shopCarList.get(i);
                // When no stored item has this mall id, the product opens a new ShopCar and the
                // method returns before any item loop runs.
                if (!isContantDianPu(buyProduct.getMallId())) {
                    ShopCar shopCar2 = new ShopCar();
                    shopCar2.setMallName(buyProduct.getMallName());
                    shopCar2.getBuyProducts().add(buyProduct);
                    shopCar2.setTotalPrice(buyProduct.getPrice());
                    shopCar2.setMallId(buyProduct.getMallId());
                    shopCarList.add(shopCar2);
                    MyApplication.sp.edit().putString("shopCar", JsonUtil.toJson(shopCarList)).commit();
                    return;
                }
                for (int z = 0; z < shopCar.getBuyProducts().size(); z++) {
                    if (isContantProduct(buyProduct.getProId())) {
                        if (shopCarList.get(i).getBuyProducts().get(z).getProId().equals(buyProduct.getProId())) {
                            String num = shopCar.getBuyProducts().get(z).getBuyNum();
                            // buyNum is a decimal string; Integer.parseInt throws
                            // NumberFormatException if it is not one.
                            int num1 = Integer.parseInt(num);
                            int num2 = num1 + 1;
                            shopCarList.get(i).getBuyProducts().get(z).setBuyNum(num2 + "");
                            // Totals are recomputed as double sums and stored as text, so they
                            // take Double's form, e.g. 10.0 + 5.0 is stored as "15.0".
                            shopCarList.get(i).setTotalPrice(Double.parseDouble(shopCar.getTotalPrice()) + Double.parseDouble(buyProduct.getPrice()) + "");
                            MyApplication.sp.edit().putString("shopCar", JsonUtil.toJson(shopCarList)).commit();
                            break;
                        }
                    } else {
                        // A product not yet in the cart joins the ShopCar holding an item with the
                        // same mall id; break ends the scan of that ShopCar after one add.
                        if (buyProduct.getMallId().equals(shopCarList.get(i).getBuyProducts().get(z).getMallId())) {
                            shopCarList.get(i).getBuyProducts().add(buyProduct);
                            shopCarList.get(i).setTotalPrice(Double.parseDouble(shopCar.getTotalPrice()) + Double.parseDouble(buyProduct.getPrice()) + "");
                            MyApplication.sp.edit().putString("shopCar", JsonUtil.toJson(shopCarList)).commit();
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Reparses the stored cart (a missing key reads as "null" here) and reports whether any item
     * in any ShopCar has this proId. The null check covers a parse that yields no list, and proId
     * must be non-null because equals is called on it.
     */
    public boolean isContantProduct(String proId) {//判断是否含有相同的商品
        boolean isContain = false;
        String shopsdf = MyApplication.sp.getString("shopCar", "null");
        shopCarList = JsonUtil.fromJson(shopsdf, new TypeToken<List<ShopCar>>() {
        }.getType());
        if (shopCarList != null) {
            for (ShopCar shopCar : shopCarList) {
                for (BuyProduct products : shopCar.getBuyProducts()) {
                    if (proId.equals(products.getProId())) {
                        return true;
                    }
                }
            }
        }
        return isContain;
    }

    /**
     * Same scan as isContantProduct but matching mall ids, and it likewise reassigns shopCarList.
     */
    public boolean isContantDianPu(String DianId) {//判断是否有相同的店铺
        boolean isContain = false;
        String shopsdf = MyApplication.sp.getString("shopCar", "null");
        shopCarList = JsonUtil.fromJson(shopsdf, new TypeToken<List<ShopCar>>() {
        }.getType());
        if (shopCarList != null) {
            for (ShopCar shopCar : shopCarList) {
                for (BuyProduct products : shopCar.getBuyProducts()) {
                    if (DianId.equals(products.getMallId())) {
                        return true;
                    }
                }
            }
        }
        return isContain;
    }

    /**
     * Sums buyNum over items whose isselect() is true, e.g. selected items at "2" and "3" plus an
     * unselected "4" give 5.
     */
    public int getShopCarNum() {//获取已选商品数量和
        String shopsdf = MyApplication.sp.getString("shopCar", "null");
        shopCarList = JsonUtil.fromJson(shopsdf, new TypeToken<List<ShopCar>>() {
        }.getType());
        int num = 0;
        if (shopCarList != null) {
            for (ShopCar shopCar : shopCarList) {
                for (BuyProduct products : shopCar.getBuyProducts()) {
                    if (products.isselect()){
                    num += Integer.parseInt(products.getBuyNum());}
                }
            }
        } else {
            num = 0;
        }
        return num;
    }
    /**
     * Counts every item regardless of selection, so the same three items give 9.
     */
    public int getShopCarNum2() {//获取商品全部数量和
        String shopsdf = MyApplication.sp.getString("shopCar", "null");
        shopCarList = JsonUtil.fromJson(shopsdf, new TypeToken<List<ShopCar>>() {
        }.getType());
        int num = 0;
        if (shopCarList != null) {
            for (ShopCar shopCar : shopCarList) {
                for (BuyProduct products : shopCar.getBuyProducts()) {
                    num += Integer.parseInt(products.getBuyNum());
                }
            }
        } else {
            num = 0;
        }
        return num;
    }


    /**
     * Adds every ShopCar's stored totalPrice string, ignoring selection, and returns 0.0 when no
     * list is parsed.
     */
    public Double getTotal() {//获取所有总价
        Double num = 0.0;
        String shopsdf = MyApplication.sp.getString("shopCar", "null");
        shopCarList = JsonUtil.fromJson(shopsdf, new TypeToken<List<ShopCar>>() {
        }.getType());
        if (shopCarList != null) {
            for (ShopCar shopCar : shopCarList) {
                num += Double.parseDouble(shopCar.getTotalPrice());
            }
        } else {
            num = 0.0;
        }
        return num;
    }


}
