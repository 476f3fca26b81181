/*
 * Supplies a list widget with one row per CompanyTender from a list held by reference, with the
 * same pro_selec_item layout and view ids as ProSelecAdapter. It differs in showing the whole
 * start time, reading getResult instead of getTenderResult, and using the vote_ing, vote_nopass
 * and vote_pass badges. getView reuses rows through the ViewHolder kept in the view tag. setData
 * replaces the list and redraws. The list must be non-null for getCount and getView.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.CompanyTender;

import java.util.List;

public class ProSelecAttAdapter extends BaseAdapter {
    private List<CompanyTender> companyTenderList;
    private Context context;

    public ProSelecAttAdapter(Context context, List<CompanyTender> companyTenderList) {
        this.context = context;
        this.companyTenderList = companyTenderList;
    }

    @Override
    public int getCount() {
        return companyTenderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the tender, so item lookups must use the caller's
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (null == convertView) {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.pro_selec_item, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        CompanyTender companyTender = companyTenderList.get(position);
        mHolder.voteTitleTex.setText(companyTender.getHouse_estate_name() + "物业公司选聘");
        // The start time is shown whole; a null value leaves the text empty.
        mHolder.itemDate.setText(companyTender.getStart_time());
        // State 1 shows the in-progress badge. State 2 picks by getResult: 0 is not passed, 1 is
        // passed. Any other value changes nothing, so a recycled row keeps the previous item's
        // badge, text and color.
        switch (companyTender.getVote_state()) {
            case 1:
                mHolder.proSelecBg.setBackgroundResource(R.drawable.vote_ing);
                mHolder.voteStateTex.setText("正在投票中...");
                mHolder.voteStateTex.setTextColor(Color.parseColor("#E66161"));
                break;
            case 2:
                switch (companyTender.getResult()) {
                    case 0:
                        mHolder.proSelecBg.setBackgroundResource(R.drawable.vote_nopass);
                        mHolder.voteStateTex.setText("投票不通过");
                        mHolder.voteStateTex.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 1:
                        mHolder.proSelecBg.setBackgroundResource(R.drawable.vote_pass);
                        mHolder.voteStateTex.setText("投票通过");
                        mHolder.voteStateTex.setTextColor(Color.parseColor("#333333"));
                        break;
                }
                break;
        }
        return convertView;
    }

    public void setData(List<CompanyTender> companyTenderList) {
        this.companyTenderList = companyTenderList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.vote_title_tex)
        TextView voteTitleTex;
        @BindView(R.id.vote_state_tex)
        TextView voteStateTex;
        @BindView(R.id.pro_selec_bg)
        LinearLayout proSelecBg;
        @BindView(R.id.item_date)
        TextView itemDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
