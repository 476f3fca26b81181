/*
 * Groups the mall home page's two lists: slideList of BannerBean slides and channelList of
 * SortBean categories, the type that Product_Sort_Adapter draws as its grid.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The mall home page: banner slides and product categories.
 */
public class HomePageBean implements Serializable {

    private List<BannerBean> slideList;
    private List<SortBean> channelList;

    public List<BannerBean> getSlideList() {
        return slideList;
    }

    public List<SortBean> getChannelList() {
        return channelList;
    }

    /**
     * One banner slide.
     */
    public static class BannerBean implements Serializable {

        /**
         * Every banner field is a string, type included, so checks on it compare text.
         */
        private String goods_id;
        private String href;
        private String img_url;
        private String title;
        private String type;

        public String getGoods_id() {
            return goods_id;
        }

        public String getHref() {
            return href;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
