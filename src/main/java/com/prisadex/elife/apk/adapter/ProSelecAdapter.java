/*
 * Supplies a list widget with one row per CompanyTender from a list held by reference, using the
 * pro_selec_item layout. getView inflates or reuses a row through the ViewHolder kept in the view
 * tag. It sets a title from the estate name plus a fixed suffix, a state badge chosen by vote
 * state and tender result, and the full create time. setData replaces the list and triggers a
 * redraw. getCount and getView use the list unchecked, so it must never be null.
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

public class ProSelecAdapter extends BaseAdapter {
    private List<CompanyTender> companyTenderList;
    private Context context;

    public ProSelecAdapter(Context context, List<CompanyTender> companyTenderList) {
        this.context = context;
        this.companyTenderList = companyTenderList;
    }

    @Override
    public int getCount() {
        return companyTenderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the CompanyTender, so item lookups must go through the
        // caller's list.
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
            // Inflated without a parent, so the item root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.pro_selec_item, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        CompanyTender companyTender = companyTenderList.get(position);
        // The title is the estate name followed by a fixed suffix; a null name is printed as
        // "null" by string concatenation.
        mHolder.voteTitleTex.setText(companyTender.getHouse_estate_name() + "物业公司选聘");
        // State 1 shows the in-progress badge. State 2 uses getTenderResult: 0 selects nopass_pro,
        // 1 selects pass_pro. Other values set nothing, so a recycled row keeps the previous
        // item's badge, text and color.
        switch (companyTender.getVote_state()) {
            case 1:
                mHolder.proSelecBg.setBackgroundResource(R.drawable.voting_pro);
                mHolder.voteStateTex.setText("正在投票中...");
                mHolder.voteStateTex.setTextColor(Color.parseColor("#E66161"));
                break;
            case 2:
                switch (companyTender.getTenderResult()) {
                    case 0:
                        mHolder.proSelecBg.setBackgroundResource(R.drawable.nopass_pro);
                        mHolder.voteStateTex.setText("投票不通过");
                        mHolder.voteStateTex.setTextColor(Color.parseColor("#333333"));
                        break;
                    case 1:
                        mHolder.proSelecBg.setBackgroundResource(R.drawable.pass_pro);
                        mHolder.voteStateTex.setText("投票通过");
                        mHolder.voteStateTex.setTextColor(Color.parseColor("#333333"));
                        break;
                }
                break;
        }
        // Unlike the start date in the other vote adapters, the create time is shown whole, not
        // cut to ten characters.
        mHolder.itemDate.setText(companyTender.getCreate_time());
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
