/*
 * Holds one review being composed for a product: the goods id, shop name, cover image URL, three
 * star ratings, share text and the picked media. The constructor presets the ratings and a
 * placeholder text, so these fields have values even if the user never changes them. All other
 * fields start null.
 */
package com.prisadex.elife.apk.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.List;

public class DiscussBean implements Serializable {
    /**
     * LocalMedia entries come from the picture-selector library. The list is null until set, so
     * callers must check it before iterating.
     */
    private List<LocalMedia> localMediaList;
    private String goods_id;//商品id
    private String merchant_name;//店铺名称
    private String goods_logo_url;//商品封面
    private int goodsDes_stat;//商品描述满意度
    private int serve_star;//服务星级
    private int logistics_star;//配送星级
    private String shareContent;//分享内容
    /**
     * Unlike CommentContent, which starts every rating at 5, the defaults here differ per rating:
     * 5, 3 and 4.
     */
    public DiscussBean() {
        goodsDes_stat = 5;
        serve_star = 3;
        logistics_star = 4;
        shareContent = "此用户没有评论";

    }

    /**
     * Ratings are not range-checked, so any int is accepted.
     */
    public int getGoodsDes_stat() {
        return goodsDes_stat;
    }

    public void setGoodsDes_stat(int goodsDes_stat) {
        this.goodsDes_stat = goodsDes_stat;
    }

    public int getServe_star() {
        return serve_star;
    }

    public void setServe_star(int serve_star) {
        this.serve_star = serve_star;
    }

    public int getLogistics_star() {
        return logistics_star;
    }

    public void setLogistics_star(int logistics_star) {
        this.logistics_star = logistics_star;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public List<LocalMedia> getLocalMediaList() {

        return localMediaList;
    }

    /**
     * Stores the list reference as given, without copying.
     */
    public void setLocalMediaList(List<LocalMedia> localMediaList) {
        this.localMediaList = localMediaList;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getGoods_logo_url() {
        return goods_logo_url;
    }

    public void setGoods_logo_url(String goods_logo_url) {
        this.goods_logo_url = goods_logo_url;
    }

}
