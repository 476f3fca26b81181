/*
 * Supplies a list widget with one row per OtherVote from a list held by reference. getCount reads
 * the list size. getView inflates or reuses a row and fills in the title, start date and a state
 * badge. setData swaps the list and tells the widget to redraw. Each row keeps its ViewHolder in
 * the view tag, so recycled views skip the id lookups. The list must not be null, because getCount
 * and getView use it without checks.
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
import com.prisadex.elife.apk.bean.OtherVote;

import java.util.List;

public class OtherVoteAdapter extends BaseAdapter {
    private List<OtherVote> otherVoteList;
    private Context context;

    public OtherVoteAdapter(Context context, List<OtherVote> otherVoteList) {
        this.context = context;
        this.otherVoteList = otherVoteList;
    }

    @Override
    public int getCount() {
        return otherVoteList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the OtherVote, so a caller that wants the item
        // must read it from its own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<OtherVote> otherVoteList) {
        this.otherVoteList = otherVoteList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (null == convertView) {
            // With a null parent the layout is inflated without a parent, so the root's layout
            // params are not resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.other_vote_item_layout, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            // Every recycled view was built in the branch above, so its tag is always a
            // ViewHolder.
            mHolder = (ViewHolder) convertView.getTag();
        }
        OtherVote otherVote = otherVoteList.get(position);
        mHolder.voteTitleTex.setText(otherVote.getTitle());
        // Keeps only the first ten characters of the start time; a value like "yyyy-MM-dd
        // HH:mm:ss" becomes "yyyy-MM-dd". A null start time or one shorter than ten characters
        // throws here.
        mHolder.itemDate.setText(otherVote.getStart_time().substring(0,10));
        // State 1 shows the in-progress badge and text. State 2 picks a badge by result: 0 is not
        // passed, 1 is passed. Any other state or result sets nothing, so a recycled row keeps the
        // badge, text and color of the item it last showed.
        switch (otherVote.getOther_vote_state()){
            case 1:
                mHolder.proSelecBg.setBackgroundResource(R.drawable.voting_pro);
                mHolder.voteStateTex.setText("正在投票中...");
                mHolder.voteStateTex.setTextColor(Color.parseColor("#E66161"));
                break;
            case 2:
                switch (otherVote.getResult()){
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
