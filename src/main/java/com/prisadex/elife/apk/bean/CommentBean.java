/*
 * Holds a comment and its follow-up in two parallel field sets: date, text, an image flag as a
 * string and an image list, with an id for the follow-up. Only getters are provided.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One product comment, with its pictures and an optional appended comment.
 */
public class CommentBean implements Serializable {

    private String phone;
    private String date;
    private String details;
    private String is_image;
    private List<CommentImage> imageList;
    /**
     * The append_ fields repeat the first comment's set for the follow-up comment.
     */
    private String append_id;
    private String append_date;
    private String append_details;
    private String append_is_image;
    private List<CommentImage> appendImageList;

    public String getPhone() {
        return phone;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public String getIs_image() {
        return is_image;
    }

    public List<CommentImage> getImageList() {
        return imageList;
    }

    public String getAppend_id() {
        return append_id;
    }

    public String getAppend_date() {
        return append_date;
    }

    public String getAppend_details() {
        return append_details;
    }

    public String getAppend_is_image() {
        return append_is_image;
    }

    public List<CommentImage> getAppendImageList() {
        return appendImageList;
    }

    /**
     * One picture of a comment.
     */
    public static class CommentImage implements Serializable {

        /**
         * A picture carries only its URL.
         */
        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}
