/*
 * Shows a ballot of candidates, one row each, and records for each row one of three choices:
 * agree, disagree or waive. The click listeners keep three records in step. checeState holds an
 * int code per list position (1 agree, 0 disagree, 2 waiver), and setAgree writes the same code
 * onto the Candidate. voteCandidate holds every candidate with a choice and agreeVoteCandidate
 * only the agreed ones. getView rebuilds the check boxes from checeState because rows are
 * recycled, and agree clicks are capped at voteCount. Callers read the results through
 * getVoteCandate and getAgreeVoteCandidate.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Candidate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 候选人适配器
 */

public class CandidateAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor argument, which is then held by reference.
     */
    private List<Candidate> candidateList = new ArrayList<>();
    private List<Candidate> voteCandidate = new ArrayList<>();//所有候选人
    private List<Candidate> agreeVoteCandidate = new ArrayList<>();//同意候选人
    private Context mContext;
    /**
     * Keys are positions in candidateList, so saved choices match their rows only while that list
     * keeps its order and length.
     */
    private Map<Integer, Integer> checeState = new HashMap<>();
    /**
     * Upper bound on the size of agreeVoteCandidate; a value of 0 turns back every agree click.
     */
    private int voteCount;//可以选择的候选人个数

    public CandidateAdapter(List<Candidate> candidateList, Context context, int voteCount) {
        this.candidateList = candidateList;
        this.mContext = context;
        this.voteCount = voteCount;
    }

    /**
     * 获取候选人id
     */
    public List<Candidate> getVoteCandate() {

        // Copies candidate_id into business_id on each entry before returning; the returned object
        // is the field itself, so later clicks still change it.
        if (voteCandidate != null && voteCandidate.size() > 0) {
            for (Candidate candidate : voteCandidate) {
                candidate.setBusiness_id(candidate.getCandidate_id());
            }
        }
        return this.voteCandidate;
    }

    /**
     * 获取同意候选人集合
     */
    public List<Candidate> getAgreeVoteCandidate() {

        // Returns the live list, which agree clicks fill and disagree, waiver or uncheck clicks
        // drain.
        return this.agreeVoteCandidate;
    }
    @Override
    public int getCount() {
        return candidateList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Candidate at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            // Inflated against the parent with attachToRoot false, so the row keeps its XML layout
            // parameters and the list view adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.candidate_item_layout, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Candidate candidate = candidateList.get(position);
        holder.candidatesNameTex.setText(candidate.getCandidate_name());


        // Only gender codes 1 and 2 write text; other codes clear the field.
        switch (candidate.getGender()) {
            case 1:
                holder.candidatesSexTex.setText("男");
                break;
            case 2:
                holder.candidatesSexTex.setText("女");
                break;
            default:
                holder.candidatesSexTex.setText("");
                break;
        }

        // Joining with an empty string turns the int age into text.
        holder.candidateAgeTex.setText("" + candidate.getCandidate_age());
        /**
         * 工作单位
         */
        if (TextUtils.isEmpty(candidate.getCandidate_company_name())) {
            // TextUtils.isEmpty is true for null as well as "", and the field is cleared so a
            // recycled row never keeps another candidate's company.
            holder.workUnitTex.setText("");
        } else {
            holder.workUnitTex.setText(candidate.getCandidate_company_name());
        }
        /**
         * 职业
         */
        if (TextUtils.isEmpty(candidate.getCandidate_profession())) {
            holder.occupationTex.setText("");
        } else {
            holder.occupationTex.setText(candidate.getCandidate_profession());
        }

        // for_title codes 1, 2 and 3 map to the three committee roles; other codes clear the field.
        switch (candidate.getFor_title()) {
            case 1:
                holder.postTex.setText("业委会主任");
                break;
            case 2:
                holder.postTex.setText("业任会副主任");
                break;
            case 3:
                holder.postTex.setText("业委会成员");
                break;
            default:
                holder.postTex.setText("");
                break;
        }
        /**
         * 判断这一项是否是选中项
         */
        if (checeState != null && checeState.containsKey(position)) {
            int state = this.checeState.get(position);
            // A code outside 0, 1 and 2 matches no case and leaves the boxes as the recycled row
            // last had them.
            switch (state) {
                case 1:
                    holder.agreeCkb.setChecked(true);
                    holder.disagreeCkb.setChecked(false);
                    holder.waiverCkb.setChecked(false);
                    break;
                case 0:
                    holder.agreeCkb.setChecked(false);
                    holder.disagreeCkb.setChecked(true);
                    holder.waiverCkb.setChecked(false);
                    break;
                case 2:
                    holder.agreeCkb.setChecked(false);
                    holder.disagreeCkb.setChecked(false);
                    holder.waiverCkb.setChecked(true);
                    break;
                default:
                    break;

            }
        } else {
            // With no saved code, all three boxes are cleared so a recycled row does not show
            // another candidate's choice.
            holder.agreeCkb.setChecked(false);
            holder.disagreeCkb.setChecked(false);
            holder.waiverCkb.setChecked(false);
        }

        // The listeners below capture this holder and the final position; they are replaced on
        // every bind, so a recycled row acts on the candidate it now shows.
        final ViewHolder viewHolder = holder;
        holder.agreeCkb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 当前list中保存选中同意的记录，如果当前已经选择候选人满了释放选中状态
                 */
                if (agreeVoteCandidate.size() >= voteCount) {
                    // A CheckBox has already toggled itself when onClick runs, so isChecked below
                    // is the new state. At the cap, a candidate already in agreeVoteCandidate
                    // passes on to be unchecked; any other is turned back. Example: with voteCount
                    // 3 and three agreed, a click on a fourth is reverted with the toast, and a
                    // click on one of the three removes it.
                    if (agreeVoteCandidate.size() == voteCount) {
                        /**
                         * 已经选中的不受数量限制
                         */
                        if (!agreeVoteCandidate.contains(candidateList.get(position))) {
                            // Undoes the toggle this click just made, returning the box to its
                            // earlier state.
                            viewHolder.agreeCkb.setChecked(!viewHolder.agreeCkb.isChecked());

                            Toast.makeText(mContext, "您选择的候选人数量已达" + voteCount + "人！",
                                    Toast.LENGTH_SHORT).show();
                            return;

                        }
                    } else {
                        // Above the cap every agree click is reverted, unchecks included.
                        viewHolder.agreeCkb.setChecked(!viewHolder.agreeCkb.isChecked());
                        Toast.makeText(mContext, "您选择的候选人数量已达" + voteCount + "人！",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                /**
                 * 将当前选中传过来的值一一进行比对，并作相应处理；
                 * 候选人同意选项被点击时，选中agreeVoteCandidate集合中是否已经存在，
                 * 如果不存在，添加进去，并将状态值保存在checeState中
                 */
                if (viewHolder.agreeCkb.isChecked()) {
                    // Agree chosen: the other two boxes are cleared so a row shows one choice at a
                    // time.
                    viewHolder.agreeCkb.setChecked(true);
                    viewHolder.disagreeCkb.setChecked(false);
                    viewHolder.waiverCkb.setChecked(false);
                    /**
                     * 我的选中状态赋值
                     */
                    candidateList.get(position).setAgree(1);
                    /**
                     * 将同意与不同意都已经选中的进行清除
                     */
                    if (voteCandidate.contains(candidateList.get(position))) {
                        // A candidate with an earlier choice is removed from both lists before
                        // being added again, so it is not listed twice.
                        voteCandidate.remove(candidateList.get(position));
                        agreeVoteCandidate.remove(candidateList.get(position));

                    }
                    voteCandidate.add(candidateList.get(position));
                    agreeVoteCandidate.add(candidateList.get(position));
                    // Code 1 lets getView redraw this row as agreed.
                    checeState.put(position, 1);
                } else {
                    /**
                     * 当前已经是选中的状态，则将voteCandidate中的当前item删除
                     */
                    viewHolder.agreeCkb.setChecked(false);
                    // Unchecking agree drops the candidate from both lists and forgets the code,
                    // so getView shows the row with no choice.
                    agreeVoteCandidate.remove(candidateList.get(position));

                    voteCandidate.remove(candidateList.get(position));
                    checeState.remove(position);
                }


            }
        });
        holder.disagreeCkb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 将当前选中传过来的值一一进行比对，并作相应处理；
                 * 候选人不同意选项被点击时，选中voteCandidate集合中是否已经存在，
                 * 如果不存在，添加进去，并将状态值保存在checeState中
                 */
                if (viewHolder.disagreeCkb.isChecked()) {
                    // Disagree has no cap check; moving an agreed candidate here frees a place
                    // under voteCount, since it leaves agreeVoteCandidate below.
                    viewHolder.agreeCkb.setChecked(false);
                    viewHolder.disagreeCkb.setChecked(true);
                    viewHolder.waiverCkb.setChecked(false);
                    /**
                     * 我的选中状态赋值
                     */
                    candidateList.get(position).setAgree(0);
                    /**
                     * 将同意与不同意都已经选中的进行清除
                     */
                    if (voteCandidate.contains(candidateList.get(position))) {
                        voteCandidate.remove(candidateList.get(position));
                    }
                    if (agreeVoteCandidate.contains(candidateList.get(position))) {
                        agreeVoteCandidate.remove(candidateList.get(position));
                    }
                    // A disagreeing candidate joins voteCandidate only, with code 0.
                    voteCandidate.add(candidateList.get(position));

                    checeState.put(position, 0);
                } else {
                    /**
                     * 当前已经是选中的状态，则将voteCandidate中的当前item删除
                     */
                    viewHolder.disagreeCkb.setChecked(false);
                    // Unchecking disagree drops the candidate from voteCandidate and clears its
                    // code.
                    voteCandidate.remove(candidateList.get(position));
                    checeState.remove(position);
                }
            }
        });

        holder.waiverCkb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 将当前选中传过来的值一一进行比对，并作相应处理；
                 * 候选人放弃选项被点击时，选中voteCandidate集合中是否已经存在，
                 * 如果不存在，添加进去，并将状态值保存在checeState中
                 */
                if (viewHolder.waiverCkb.isChecked()) {
                    // Waiving follows the same steps as disagreeing, with code 2 on both the
                    // candidate and checeState.
                    viewHolder.agreeCkb.setChecked(false);
                    viewHolder.disagreeCkb.setChecked(false);
                    viewHolder.waiverCkb.setChecked(true);
                    /**
                     * 我的选中状态赋值
                     */
                    candidateList.get(position).setAgree(2);
                    /**
                     * 将同意与不同意都已经选中的进行清除
                     */
                    if (voteCandidate.contains(candidateList.get(position))) {
                        voteCandidate.remove(candidateList.get(position));
                    }
                    if (agreeVoteCandidate.contains(candidateList.get(position))) {
                        agreeVoteCandidate.remove(candidateList.get(position));
                    }
                    voteCandidate.add(candidateList.get(position));

                    checeState.put(position, 2);
                } else {
                    /**
                     * 当前已经是选中的状态，则将voteCandidate中的当前item删除
                     */
                    viewHolder.waiverCkb.setChecked(false);
                    // Unchecking the waiver drops the candidate from voteCandidate and clears its
                    // saved code.
                    voteCandidate.remove(candidateList.get(position));
                    checeState.remove(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holder whose fields Butter Knife fills through CandidateAdapter$ViewHolder_ViewBinding;
     * getView stores it as the row's tag.
     */
    static class ViewHolder {
        @BindView(R.id.candidates_Name_tex)
        TextView candidatesNameTex;
        @BindView(R.id.candidates_Sex_tex)
        TextView candidatesSexTex;
        @BindView(R.id.candidate_Age_tex)
        TextView candidateAgeTex;
        @BindView(R.id.post_tex)
        TextView postTex;
        @BindView(R.id.occupation_tex)
        TextView occupationTex;
        @BindView(R.id.workUnit_tex)
        TextView workUnitTex;
        @BindView(R.id.check_detail_tex)
        TextView checkDetailTex;
        @BindView(R.id.agree_ckb)
        CheckBox agreeCkb;
        @BindView(R.id.disagree_ckb)
        CheckBox disagreeCkb;
        @BindView(R.id.waiver_ckb)
        CheckBox waiverCkb;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
