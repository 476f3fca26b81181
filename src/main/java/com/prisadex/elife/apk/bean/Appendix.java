/*
 * Describes one picture attached to an election record: its id, URL and original name, plus the id
 * of the election it belongs to. It can be built from JSON through objectFromData or moved between
 * Android components as a Parcelable, and it also implements Serializable.
 */
package com.prisadex.elife.apk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

public class Appendix implements Serializable, Parcelable {
    private long election_id;
    private String origin_name;
    private long pic_id;
    private String pic_url;

    public static Appendix objectFromData(String str) {

        return new Gson().fromJson(str, Appendix.class);
    }

    public long getElection_id() {
        return election_id;
    }

    public void setElection_id(long election_id) {
        this.election_id = election_id;
    }

    public String getOrigin_name() {
        return origin_name;
    }

    public void setOrigin_name(String origin_name) {
        this.origin_name = origin_name;
    }

    public long getPic_id() {
        return pic_id;
    }

    public void setPic_id(long pic_id) {
        this.pic_id = pic_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is long, string, long, string and must match the read order in the Parcel
        // constructor exactly, since a Parcel carries no field names; reordering either side
        // shifts every later value.
        dest.writeLong(this.election_id);
        dest.writeString(this.origin_name);
        dest.writeLong(this.pic_id);
        dest.writeString(this.pic_url);
    }

    public Appendix() {
    }

    protected Appendix(Parcel in) {
        this.election_id = in.readLong();
        this.origin_name = in.readString();
        this.pic_id = in.readLong();
        this.pic_url = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, so it must keep
     * that name and stay public.
     */
    public static final Parcelable.Creator<Appendix> CREATOR = new Parcelable.Creator<Appendix>() {
        @Override
        public Appendix createFromParcel(Parcel source) {
            return new Appendix(source);
        }

        @Override
        public Appendix[] newArray(int size) {
            return new Appendix[size];
        }
    };
}
