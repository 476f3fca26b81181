/*
 * Lets KarmaResultAdapter build each row, then overwrites its result_state_tex text with the
 * candidate's agree count, the total tickets and a whole percentage. The adapter keeps its own
 * reference to the candidate list and updates it in setData, so positions line up with the rows
 * the base class draws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Candidate;

import java.util.List;

/**
 * Election results: KarmaResultAdapter rows whose result column shows each candidate's votes
 * against the election's total tickets, e.g. "12/40票 30%".
 */
public class VoteRessultAdapter extends KarmaResultAdapter {

    private List<Candidate> candidates;
    private int totalTickets;

    public VoteRessultAdapter(Context context, List<Candidate> candidateList) {
        super(context, candidateList);
        this.candidates = candidateList;
    }

    /**
     * Until this is called, totalTickets is 0 and every row shows 0%.
     */
    public void setTotalTickes(int totalTickets) {
        this.totalTickets = totalTickets;
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<Candidate> candidateList) {
        this.candidates = candidateList;
        super.setData(candidateList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        int agree = candidates.get(position).getCount_agree();
        // Integer division truncates: 12 of 40 gives 1200/40 = 30, and 7 of 40 gives 700/40 = 17.
        // A zero or negative total shows 0% instead of dividing by zero.
        int percent = totalTickets > 0 ? agree * 100 / totalTickets : 0;
        ((TextView) view.findViewById(R.id.result_state_tex)).setText(agree + "/" + totalTickets + "票 " + percent + "%");
        return view;
    }
}
