/*
 * Shows a list of property companies with agree, disagree and waiver check boxes, and works in two
 * modes. When a non-empty tender result list is given, rows are read-only and the boxes mirror
 * each result's agree_budg value. Otherwise the user votes, and each click updates three pieces of
 * shared state: the company's agree value, the checkState map keyed by row position, and the
 * selectCompany list. getView restores the boxes from checkState on every bind, and getCompanyList
 * hands the voted companies to the caller.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Company;
import com.prisadex.elife.apk.bean.TenderResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyItemAdapter extends BaseAdapter {
    private Context context;
    private List<Company> companyList;
    /**
     * When set and non-empty it switches the adapter to read-only result mode; it is read by row
     * position while the row count comes from companyList, so it must hold at least as many
     * entries as companyList.
     */
    private List<TenderResult> tenderResultList;
    /**
     * Companies the user has voted on, each at most once; a company's latest vote moves it to the
     * end of the list.
     */
    private List<Company> selectCompany =new ArrayList<>();
    /**
     * Vote per row position: 0 disagree, 1 agree, 2 waiver, and a missing key means no vote. It is
     * kept outside the views so recycled rows show the right boxes.
     */
    private Map<Integer,Integer> checkState= new HashMap<>();
    private int state;

    public List<Company> getCompanyList() {
        // Copies each selected company's tender_detail_id into business_id before returning; the
        // live list itself is returned, so later clicks still change what the caller holds.
        if(selectCompany.size()>0){
            for(Company company : selectCompany){
                company.setBusiness_id(company.getTender_detail_id());
            }
        }
        return selectCompany;
    }

    public CompanyItemAdapter(Context context, List<Company> companyList) {
        this.context = context;
        this.companyList = companyList;
    }

    public CompanyItemAdapter(Context context, List<Company> companyList, List<TenderResult> tenderResultList) {
        this.context = context;
        this.companyList = companyList;
        this.tenderResultList = tenderResultList;
    }
    @Override
    public int getCount() {
        return companyList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the Company; callers needing the data must index
        // companyList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(List<Company> data){
        // Only the list is replaced; checkState and selectCompany keep their entries, which refer
        // to the previous positions and objects.
        this.companyList = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_company, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // Result mode disables the boxes so the user cannot change them.
        if (tenderResultList!=null && tenderResultList.size()>0) {
            viewHolder.agreeCkb.setEnabled(false);
            viewHolder.disagreeCkb.setEnabled(false);
            viewHolder.waiverCkb.setEnabled(false);
            TenderResult  tenderResult = tenderResultList.get(position);
            viewHolder.companyName.setText(tenderResult.getCompany_name());
            viewHolder.companyDes.setText(tenderResult.getContent());
            // Values other than 0, 1 or 2 leave the boxes as a recycled row had them.
            switch (tenderResult.getAgree_budg()) {
                case 0:
                    viewHolder.waiverCkb.setChecked(false);
                    viewHolder.agreeCkb.setChecked(false);
                    viewHolder.disagreeCkb.setChecked(true);
                    break;
                case 1:
                    viewHolder.waiverCkb.setChecked(false);
                    viewHolder.agreeCkb.setChecked(true);
                    viewHolder.disagreeCkb.setChecked(false);
                    break;
                case 2:
                    viewHolder.waiverCkb.setChecked(true);
                    viewHolder.agreeCkb.setChecked(false);
                    viewHolder.disagreeCkb.setChecked(false);
                    break;
            }
        } else{
            Company company = companyList.get(position);
            viewHolder.companyName.setText(company.getCompany_name());
            viewHolder.companyDes.setText(company.getContent());
            // A missing key clears all three boxes so a recycled row does not show another row's
            // vote.
            if(checkState != null && checkState.get(position)!=null){
                int state = checkState.get(position);
                switch (state) {
                    case 0:
                        viewHolder.waiverCkb.setChecked(false);
                        viewHolder.agreeCkb.setChecked(false);
                        viewHolder.disagreeCkb.setChecked(true);
                        break;
                    case 1:
                        viewHolder.waiverCkb.setChecked(false);
                        viewHolder.agreeCkb.setChecked(true);
                        viewHolder.disagreeCkb.setChecked(false);
                        break;
                    case 2:
                        viewHolder.waiverCkb.setChecked(true);
                        viewHolder.agreeCkb.setChecked(false);
                        viewHolder.disagreeCkb.setChecked(false);
                        break;
                }
            }else{
                viewHolder.waiverCkb.setChecked(false);
                viewHolder.agreeCkb.setChecked(false);
                viewHolder.disagreeCkb.setChecked(false);
            }
            // Listeners are set again on each bind so they capture the current position rather
            // than the position the recycled view showed first.
            viewHolder.agreeCkb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when onClick runs, so unchecked here means the
                    // user cleared the agree vote; the company leaves the selection and its
                    // position leaves checkState.
                    if(!viewHolder.agreeCkb.isChecked()){
                        viewHolder.disagreeCkb.setChecked(false);
                        selectCompany.remove(companyList.get(position));
                        checkState.remove(position);
                    }else{
                        // Only one company may hold an agree vote. Example: agree on row 2 stores
                        // {2:1} and selects company 2; a later agree on row 4 finds company 2 with
                        // agree 1, so row 4 is unchecked and the toast shows until row 2 changes
                        // to disagree or waiver.
                        if(isCheckAgree(selectCompany)){
                            if (viewHolder.agreeCkb.isChecked()) {
                                viewHolder.agreeCkb.setChecked(false);
                            }
                            Toast.makeText(context, "你只能选择一个物业公司！", Toast.LENGTH_SHORT).show();
                        }else{
                            companyList.get(position).setAgree(1);
                            checkState.put(position,1);
                            viewHolder.agreeCkb.setChecked(true);
                            viewHolder.disagreeCkb.setChecked(false);
                            viewHolder.waiverCkb.setChecked(false);
                            // Removing before adding keeps a single entry per company, by Company
                            // equality, whatever the previous vote was.
                            if(selectCompany.contains(companyList.get(position))){
                                selectCompany.remove(companyList.get(position));
                            }
                            selectCompany.add(companyList.get(position));
                        }
                    }
                }
            });
            viewHolder.disagreeCkb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!viewHolder.disagreeCkb.isChecked()){
                        viewHolder.disagreeCkb.setChecked(false);
                        selectCompany.remove(companyList.get(position));
                        checkState.remove(position);
                    }else{
                        // A disagree vote does not affect other rows, so it is stored without the
                        // single-agree check; the other two boxes are cleared to keep one vote per
                        // row.
                        companyList.get(position).setAgree(0);
                        checkState.put(position,0);
                        viewHolder.agreeCkb.setChecked(false);
                        viewHolder.disagreeCkb.setChecked(true);
                        viewHolder.waiverCkb.setChecked(false);
                        if(selectCompany.contains(companyList.get(position))){
                            selectCompany.remove(companyList.get(position));
                        }
                        selectCompany.add(companyList.get(position));
                    }
                }
            });
            viewHolder.waiverCkb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!viewHolder.waiverCkb.isChecked()){
                        viewHolder.waiverCkb.setChecked(false);
                        selectCompany.remove(companyList.get(position));
                        checkState.remove(position);
                    }else{
                        // The waiver vote follows the same steps as disagree but stores 2.
                        companyList.get(position).setAgree(2);
                        checkState.put(position,2);
                        viewHolder.agreeCkb.setChecked(false);
                        viewHolder.disagreeCkb.setChecked(false);
                        viewHolder.waiverCkb.setChecked(true);
                        if(selectCompany.contains(companyList.get(position))){
                            selectCompany.remove(companyList.get(position));
                        }
                        selectCompany.add(companyList.get(position));
                    }
                }
            });

        }

        return view;
    }

    /**
     * Returns true as soon as a company with agree value 1 is found; null or empty input gives
     * false.
     */
    public boolean isCheckAgree(List<Company>selectCompanys){
        if(selectCompanys!=null){
            selectCompanys.size();
        }
        boolean flag = false;
        if(selectCompanys!=null && selectCompanys.size()>0){
            for (Company company :selectCompanys){
                if(company.getAgree() == 1){
                    flag = true;
                    return flag;
                }
            }
        }
       return  flag;
    }
    /**
     * Holder stored in the row's tag; ButterKnife fills the annotated fields from the inflated
     * view by id.
     */
    static class ViewHolder {

        @BindView(R.id.companyName)
        TextView companyName;
        @BindView(R.id.companyDes)
        TextView companyDes;
        @BindView(R.id.agree_ckb)
        CheckBox agreeCkb;
        @BindView(R.id.disagree_ckb)
        CheckBox disagreeCkb;
        @BindView(R.id.waiver_ckb)
        CheckBox waiverCkb;
        @BindView(R.id.vote_rg)
        LinearLayout voteRg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
