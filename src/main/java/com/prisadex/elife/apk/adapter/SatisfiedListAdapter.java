/*
 * Binds EvaluateContent items to rows, each with a seek bar. State is shared through the items
 * themselves. The bar's listener writes selected and voteScore into its item, getView reads them
 * back when the row is drawn again, and getEvaluateContentList fills in the untouched items before
 * the answers leave. Each user move also asks the hosting SatisfiedActivity, when the context is
 * one, to recompute its total.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.home.SatisfiedActivity;
import com.prisadex.elife.apk.bean.EvaluateContent;

import java.util.List;

/**
 * Satisfaction survey items. Each row shows the service item and a bar from 0 to the item's full
 * score. An untouched item counts its full score; moving the bar marks the item selected with
 * the chosen voteScore, and SatisfiedActivity's total is recomputed.
 */
public class SatisfiedListAdapter extends BaseAdapter {

    private Context context;
    private List<EvaluateContent> evaluateContentList;

    public SatisfiedListAdapter(Context context, List<EvaluateContent> evaluateContentList) {
        this.context = context;
        this.evaluateContentList = evaluateContentList;
    }

    public void setData(List<EvaluateContent> evaluateContentList) {
        this.evaluateContentList = evaluateContentList;
        notifyDataSetChanged();
    }

    public List<EvaluateContent> getData() {
        return evaluateContentList;
    }

    /**
     * The answers to submit: every item with its voteScore filled in (the full score for items
     * left untouched).
     */
    public List<EvaluateContent> getEvaluateContentList() {
        // The items are changed in place and the same list is returned, so getData also sees the
        // filled-in scores afterwards. For example, an untouched item with score 10 gets voteScore
        // 10.
        for (EvaluateContent content : evaluateContentList) {
            if (!content.isSelected()) {
                content.setVoteScore(content.getScore());
            }
        }
        return evaluateContentList;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty survey rather than throwing.
        return evaluateContentList == null ? 0 : evaluateContentList.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluateContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_satisfied, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.satisfied_content_tex = (TextView) convertView.findViewById(R.id.satisfied_content_tex);
            viewHolder.satisfied_score_tex = (TextView) convertView.findViewById(R.id.satisfied_score_tex);
            viewHolder.satisfied_score_sb = (SeekBar) convertView.findViewById(R.id.satisfied_score_sb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final EvaluateContent content = evaluateContentList.get(position);
        // A row that was never touched shows the full score. Once it has been moved, it shows the
        // chosen vote: score 10 moved to 7 reads "7/10分".
        final int score = content.isSelected() ? content.getVoteScore() : content.getScore();
        viewHolder.satisfied_content_tex.setText(content.getService_content());
        viewHolder.satisfied_score_tex.setText(score + "/" + content.getScore() + "分");
        // The old row's listener must go before the bar is set for this row.
        viewHolder.satisfied_score_sb.setOnSeekBarChangeListener(null);
        // The maximum is set before the progress because SeekBar clamps progress to the current
        // maximum. Setting 8 while the previous row's maximum of 5 was still in place would leave
        // the bar at 5.
        viewHolder.satisfied_score_sb.setMax(content.getScore());
        viewHolder.satisfied_score_sb.setProgress(score);
        viewHolder.satisfied_score_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes report fromUser as false and are skipped, so only a drag by
                // the user marks the item selected or changes its vote.
                if (!fromUser) {
                    return;
                }
                // content is the item captured for this binding. Because the listener is replaced
                // on every bind, a recycled bar never writes into an item it no longer shows.
                content.setSelected(true);
                content.setVoteScore(progress);
                viewHolder.satisfied_score_tex.setText(progress + "/" + content.getScore() + "分");
                // With any other kind of context, the vote is still recorded but no total is
                // updated.
                if (context instanceof SatisfiedActivity) {
                    ((SatisfiedActivity) context).setTotal();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView satisfied_content_tex;
        public TextView satisfied_score_tex;
        public SeekBar satisfied_score_sb;
    }
}
