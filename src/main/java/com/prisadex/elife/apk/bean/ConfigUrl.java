/*
 * Holds configuration strings parsed from JSON, grouped into three nested objects under the keys
 * property, owner and merchant. objectFromData on the outer class parses the whole document in one
 * pass, and Gson fills each nested bean from its sub-object. Each nested class also has its own
 * objectFromData for parsing one group alone. None of these classes is Serializable, and every
 * value is kept as a raw string with no checking or joining.
 */
package com.prisadex.elife.apk.bean;

import com.google.gson.Gson;

public class ConfigUrl {
    /**
     * The field names property, owner and merchant are the JSON keys. If a key is missing, its
     * getter returns null, so callers must check before reading a nested value.
     */
    private PropertyBean property;
    private OwnerBean owner;
    private MerchantBean merchant;

    public static ConfigUrl objectFromData(String str) {

        return new Gson().fromJson(str, ConfigUrl.class);
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantBean merchant) {
        this.merchant = merchant;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public PropertyBean getProperty() {
        return property;
    }

    public void setProperty(PropertyBean property) {
        this.property = property;
    }

    /**
     * Static nested, so PropertyBean.objectFromData can be called and instances created without a
     * ConfigUrl. Its field names mix cases, as in path_Upgrade, and each JSON key must match that
     * case exactly.
     */
    public static class PropertyBean {
        private String path_Upgrade;
        private String imagehead_Property;
        private String upimage_Property;
        private String path_Property;

        public static PropertyBean objectFromData(String str) {

            return new Gson().fromJson(str, PropertyBean.class);
        }

        public String getPath_Upgrade() {
            return path_Upgrade;
        }

        public void setPath_Upgrade(String path_Upgrade) {
            this.path_Upgrade = path_Upgrade;
        }

        public String getImagehead_Property() {
            return imagehead_Property;
        }

        public void setImagehead_Property(String imagehead_Property) {
            this.imagehead_Property = imagehead_Property;
        }

        public String getUpimage_Property() {
            return upimage_Property;
        }

        public void setUpimage_Property(String upimage_Property) {
            this.upimage_Property = upimage_Property;
        }

        public String getPath_Property() {
            return path_Property;
        }

        public void setPath_Property(String path_Property) {
            this.path_Property = path_Property;
        }
    }

    public static class OwnerBean {
        /**
         * This field is capitalised unlike the others, so the JSON key must be BriroLorHost with
         * the same case.
         */
        private String BriroLorHost;
        private String mallUserName;
        private String secondHouseHost;
        private String rootPath;
        private String pictureServer;

        /**
         * visitorUrl is read and written like the other owner values; when the owner object lacks
         * it, getVisitorUrl returns null.
         */
        private String visitorUrl;

        public String getVisitorUrl() {
            return visitorUrl;
        }

        public void setVisitorUrl(String visitorUrl) {
            this.visitorUrl = visitorUrl;
        }

        public String getBriroLorHost() {
            return BriroLorHost;
        }

        public void setBriroLorHost(String BriroLorHost) {
            this.BriroLorHost = BriroLorHost;
        }

        public String getSecondHouseHost() {
            return secondHouseHost;
        }

        public void setSecondHouseHost(String secondHouseHost) {
            this.secondHouseHost = secondHouseHost;
        }

        /**
         * Parses a JSON object holding only the owner fields, not the full configuration. Passing
         * the whole document here leaves every field null, because its top-level keys are
         * property, owner and merchant, and Gson skips unknown keys.
         */
        public static OwnerBean objectFromData(String str) {

            return new Gson().fromJson(str, OwnerBean.class);
        }

        public String getMallUserName() {
            return mallUserName;
        }

        public void setMallUserName(String mallUserName) {
            this.mallUserName = mallUserName;
        }

        public String getPictureServer() {
            return pictureServer;
        }

        public void setPictureServer(String pictureServer) {
            this.pictureServer = pictureServer;
        }

        public String getRootPath() {
            return rootPath;
        }

        public void setRootPath(String rootPath) {
            this.rootPath = rootPath;
        }
    }

    /**
     * Groups the merchant-side strings. Like the other two groups, it only stores what the JSON
     * provides and has no defaults.
     */
    public static class MerchantBean {
        private String imagehead_Shop;
        private String upimage_Shop;
        private String path_Shop;

        public static MerchantBean objectFromData(String str) {

            return new Gson().fromJson(str, MerchantBean.class);
        }

        public String getImagehead_Shop() {
            return imagehead_Shop;
        }

        public void setImagehead_Shop(String imagehead_Shop) {
            this.imagehead_Shop = imagehead_Shop;
        }

        public String getUpimage_Shop() {
            return upimage_Shop;
        }

        public void setUpimage_Shop(String upimage_Shop) {
            this.upimage_Shop = upimage_Shop;
        }

        public String getPath_Shop() {
            return path_Shop;
        }

        public void setPath_Shop(String path_Shop) {
            this.path_Shop = path_Shop;
        }
    }
}
