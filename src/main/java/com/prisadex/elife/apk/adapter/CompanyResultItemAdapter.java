/*
 * Lists property companies with a name, a description and a selection outcome read from each
 * Company's if_tender value. Rows are recycled through a ButterKnife holder kept in the view tag,
 * and setData swaps the list and redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.Company;

import java.util.List;

public class CompanyResultItemAdapter extends BaseAdapter {
    private Context context;
    private List<Company> companyList;

    public CompanyResultItemAdapter(Context context, List<Company> companyList) {
        this.context = context;
        this.companyList = companyList;
    }

    @Override
    public int getCount() {
        return companyList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the Company.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(List<Company> data){
        this.companyList = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_result_company, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        Company company = companyList.get(i);
        viewHolder.companyName.setText(company.getCompany_name());
        viewHolder.companyDes.setText(company.getContent());
        // Only 1 shows the passed text; 0 or any other value shows not passed. The text is set on
        // every bind, so recycled rows never keep an old result.
        if(company.getIf_tender()==1){
            viewHolder.resultState.setText("选聘通过");
        } else {
            viewHolder.resultState.setText("选聘未通过");
        }
        return view;
    }

    class ViewHolder {

        @BindView(R.id.companyName)
        TextView companyName;
        @BindView(R.id.companyDes)
        TextView companyDes;
        @BindView(R.id.result_state)
        TextView resultState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
