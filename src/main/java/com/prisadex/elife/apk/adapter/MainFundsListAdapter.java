/*
 * Shows vote items as rows whose look follows each item's vote state and result. getView fills a
 * ButterKnife-bound holder that saved the inflated backgrounds, status text and colours, so a
 * state 0 row can get that look back after its recycled view showed another state. setData swaps
 * the list and notifies attached views to redraw, and a null list counts as empty.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.MainFunds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFundsListAdapter extends BaseAdapter {

    private List<MainFunds> lists;
    /**
     * Maps vote type to the label put before the status text: 1 budget, 2 final accounts. A type
     * not in the map gives null, which the concatenation prints as the word null.
     */
    private Map<Integer, String> voteMap = new HashMap<>();
    private Map<Integer, String> voteStameMap = new HashMap<>();
    private Context context;

    public MainFundsListAdapter(List<MainFunds> lists, Context context) {
        this.lists = lists;
        this.context = context;
        voteMap.put(1, "预算");
        voteMap.put(2, "决算");
        voteStameMap.put(0, "未开始");
        voteStameMap.put(1, "正在投票中");
        voteStameMap.put(2, "投票结束");
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index, not the MainFunds at that index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (view == null) {
            // Inflating against the parent with attach false gives the row layout parameters from
            // the parent and leaves adding it to the list view.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mainfunds_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MainFunds mainFunds = lists.get(i);
        holder.mainfundsTitle.setText(mainFunds.getTitle());
        holder.estateNameTex.setText(mainFunds.getHouse_estate_name());
        holder.voteTime.setText(mainFunds.getCreate_date());
        switch (mainFunds.getVote_state()) {
            // Restores the inflated look, so a recycled view drops the look of the row that last
            // used it.
            case 0://未开始
                holder.mainfundsBg.setBackgroundDrawable(holder.defaultBg);
                holder.mainfundsTypeBg.setBackgroundDrawable(holder.defaultTypeBg);
                holder.voteStateTex.setText(holder.defaultStateText);
                holder.voteStateTex.setTextColor(holder.defaultStateColors);
                holder.mainfundsTitle.setTextColor(holder.defaultTitleColors);
                break;
            case 1://正在投票
                holder.mainfundsBg.setBackgroundResource(R.drawable.vote_ing);
                holder.mainfundsTypeBg.setBackgroundResource(R.drawable.mainfunds_type);
                // Example: vote type 2 shows 决算正在投票中... in red on the vote_ing background, with a
                // white title.
                holder.voteStateTex.setText(voteMap.get(mainFunds.getVote_type()) + "正在投票中...");
                holder.voteStateTex.setTextColor(Color.parseColor("#E66161"));
                holder.mainfundsTitle.setTextColor(Color.WHITE);
                break;
            case 2://投票完成
                // Results 0 and 1 choose the background and text; the type background and colours
                // after this inner switch apply to both.
                switch (mainFunds.getResult()) {
                    case 0://投票未通过
                        holder.mainfundsBg.setBackgroundResource(R.drawable.vote_nopass);
                        holder.voteStateTex.setText(voteMap.get(mainFunds.getVote_type()) + "投票不通过");
                        break;
                    case 1://投票通过
                        holder.mainfundsBg.setBackgroundResource(R.drawable.vote_pass);
                        holder.voteStateTex.setText(voteMap.get(mainFunds.getVote_type()) + "投票通过");
                        break;
                }
                holder.mainfundsTypeBg.setBackgroundResource(R.drawable.mainfunds_type_bg);
                holder.voteStateTex.setTextColor(Color.parseColor("#333333"));
                holder.mainfundsTitle.setTextColor(Color.parseColor("#EE8529"));
                break;
        }
        return view;
    }

    /**
     * Keeps the caller's list reference, not a copy, so changes the caller later makes to that
     * list show at the next redraw.
     */
    public void setData(List<MainFunds> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.estateName_tex)
        TextView estateNameTex;
        @BindView(R.id.voteState_tex)
        TextView voteStateTex;
        @BindView(R.id.mainfunds_bg)
        LinearLayout mainfundsBg;
        @BindView(R.id.mainfunds_title)
        TextView mainfundsTitle;
        @BindView(R.id.mainfunds_type_bg)
        RelativeLayout mainfundsTypeBg;
        @BindView(R.id.vote_time)
        TextView voteTime;
        /**
         * Look of the row as inflated, read once per holder in the constructor; a null background
         * read here is restored as no background.
         */
        Drawable defaultBg;
        Drawable defaultTypeBg;
        CharSequence defaultStateText;
        ColorStateList defaultStateColors;
        ColorStateList defaultTitleColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Captured right after binding, before any getView call changes these views, so they
            // hold the inflated look that state 0 restores.
            defaultBg = mainfundsBg.getBackground();
            defaultTypeBg = mainfundsTypeBg.getBackground();
            defaultStateText = voteStateTex.getText();
            defaultStateColors = voteStateTex.getTextColors();
            defaultTitleColors = mainfundsTitle.getTextColors();
        }
    }
}
