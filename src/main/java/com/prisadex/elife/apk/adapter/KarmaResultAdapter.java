/*
 * Renders candidate results, one row per Candidate: the name, the role the candidate stands for,
 * and the vote outcome, on alternately coloured backgrounds. Rows reuse recycled views. The holder
 * is filled by ButterKnife in its constructor and kept as the view tag. Two integer codes on the
 * candidate are mapped to fixed labels through switches. setData replaces the list and redraws.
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
import com.prisadex.elife.apk.bean.Candidate;

import java.util.ArrayList;
import java.util.List;

public class KarmaResultAdapter extends BaseAdapter {
    private Context context;
    private List<Candidate> candidateList = new ArrayList<Candidate>();

    public KarmaResultAdapter(Context context, List<Candidate> candidateList) {
        this.context = context;
        this.candidateList = candidateList;
    }

    @Override
    public int getCount() {
        return candidateList.size();
    }

    @Override
    public Object getItem(int position) {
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
            // Inflates against the parent without attaching, so the row's layout params come from
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.karma_result_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Candidate candidate = candidateList.get(position);
        holder.nameTex.setText(candidate.getCandidate_name());

        // Codes 0, 1 and 2 map to the disagree, agree and abstain labels. Any other value sets
        // empty text, so a recycled row never keeps the previous candidate's label.
        switch (candidate.getAgree_budg()) {
            case 0:
                holder.resultStateTex.setText("不同意");
                break;
            case 1:
                holder.resultStateTex.setText("同意");
                break;
            case 2:
                holder.resultStateTex.setText("弃权");
                break;
            default:
                holder.resultStateTex.setText("");
                break;
        }

        // Positions 0, 2, 4 get the first colour and odd positions the second. Both branches set a
        // colour because recycled views keep their old one.
        if (position % 2 == 0) {
            holder.itmeResult.setBackgroundColor(Color.parseColor("#FBF9F6"));
        } else {
            holder.itmeResult.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Here codes start at 1: 1 is committee director, 2 deputy director and 3 committee
        // member. Any other value, including 0, clears the text.
        switch (candidate.getFor_title()) {
            case 1:
                holder.forTitleTex.setText("业委会主任");
                break;
            case 2:
                holder.forTitleTex.setText("业委会副主任");
                break;
            case 3:
                holder.forTitleTex.setText("业委会成员");
                break;
            default:
                holder.forTitleTex.setText("");
                break;
        }

        return convertView;
    }

    public void setData(List<Candidate> candidateList) {
        this.candidateList = candidateList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        @BindView(R.id.name_tex)
        TextView nameTex;
        @BindView(R.id.forTitle_tex)
        TextView forTitleTex;
        @BindView(R.id.result_state_tex)
        TextView resultStateTex;
        @BindView(R.id.itme_result)
        LinearLayout itmeResult;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
