/*
 * Supplies a list widget with one row per RoomDetail, showing a room label and, when a vote record
 * exists, the voter and vote time. getView inflates or reuses a row through a ViewHolder kept in
 * the view tag, then shows or hides the two vote lines. The list from the constructor is used
 * unchecked, so it must not be null.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.RoomDetail;
import com.prisadex.elife.apk.bean.CompanyTenderResult;

import java.util.ArrayList;
import java.util.List;

public class RoomInfoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty list is always replaced in the constructor, so a null argument makes getCount
     * throw.
     */
    private List<RoomDetail> roomDetailList = new ArrayList<>();


    public RoomInfoAdapter(List<RoomDetail> roomDetailList, Context mContext) {
        this.roomDetailList = roomDetailList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return roomDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the RoomDetail.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.room_info_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RoomDetail roomDetail = roomDetailList.get(position);
        // Builds building-unit-room; for example, building "3", unit "2" and room "101" give
        // "3-2单元-101".
        holder.roomName.setText(roomDetail.getBuilding_name() + "-" + roomDetail.getUnit_name() + "单元"
                + "-" + roomDetail.getRoom_num());
        CompanyTenderResult voteDetailPd = roomDetail.getVoteDetailPd();
        // Both branches set the visibility of both lines, so a recycled row never shows the vote
        // lines of the item it held before.
        if (voteDetailPd != null) {
            holder.votePersonLl.setVisibility(View.VISIBLE);
            holder.voteTiemLl.setVisibility(View.VISIBLE);
            // Shows the voter name and phone joined by a slash.
            holder.votePersionTex.setText(voteDetailPd.getVoter_name() + "/" + voteDetailPd.getPhone());
            holder.voteDate.setText(voteDetailPd.getCreate_time());
        } else {
            holder.votePersonLl.setVisibility(View.GONE);
            holder.voteTiemLl.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Static, so a holder keeps no reference to the adapter; ButterKnife.bind fills the fields by
     * id.
     */
    static
    class ViewHolder {
        @BindView(R.id.roomName)
        TextView roomName;
        @BindView(R.id.vote_persion_tex)
        TextView votePersionTex;
        @BindView(R.id.vote_date)
        TextView voteDate;
        @BindView(R.id.votePerson_ll)
        LinearLayout votePersonLl;
        @BindView(R.id.voteTiem_ll)
        LinearLayout voteTiemLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
