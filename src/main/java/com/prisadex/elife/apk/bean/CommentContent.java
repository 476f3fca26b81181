/*
 * Holds the data for one product review: a goods id, an anonymity flag, three star ratings, the
 * review text and image info. A new instance starts with every rating at 5 and placeholder text,
 * so a review left untouched still has full ratings and a note.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

public class CommentContent implements Serializable {
    private String gid;
    /**
     * Anonymity is stored as a string while is_image is an int, so the two flags use different
     * encodings.
     */
    private String is_anonymous;
    private int star;//宝贝描述星级
    private int serve_star;//服务星级
    private int logistics_star;//配送星级
    private String details ;//评论内容
    private int is_image;//是否有图片
    /**
     * The image list is one string, not a collection.
     */
    private String imageList;
    /**
     * is_image starts at 0 and gid, is_anonymous and imageList start null. The setters enforce no
     * rating range.
     */
    public CommentContent() {
        star = 5;
        serve_star = 5;
        logistics_star = 5;
        details = "此用户没有评价";
    }
    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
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

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getIs_image() {
        return is_image;
    }

    public void setIs_image(int is_image) {
        this.is_image = is_image;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }
}
