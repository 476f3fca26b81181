/*
 * Binds complaint records to rows showing title, creation time, content and a type label. The
 * numeric type maps 1 to complaint, 2 to suggestion, 3 to opinion and 4 to consultation feedback,
 * each shown as Chinese text. A null list counts as empty, and setData replaces the list and
 * redraws.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.ComplainBean;

import java.util.List;

public class ComplainListAdapter extends BaseAdapter {
    private List<ComplainBean> lists;
    private Context context;
    public ComplainListAdapter(List<ComplainBean> lists,Context context){
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never calls getView and the lists.get
        // below is not reached.
        return lists == null ? 0 : lists.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            LayoutInflater mLayoutInflater = null;
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(viewGroup.getContext());
            }
            // Inflated from the parent's context rather than the stored one; passing the parent
            // without attaching lets the row's layout parameters apply while the list view
            // attaches it later.
            view = mLayoutInflater.inflate(R.layout.complain_item, viewGroup, false);
            holder = new ViewHolder();
            holder.item_complain_title = (TextView) view.findViewById(R.id.item_complain_title);
            holder.item_complain_type = (TextView) view.findViewById(R.id.item_complain_type);
            holder.item_complain_date = (TextView) view.findViewById(R.id.item_complain_date);
            holder.item_complain_content = (TextView) view.findViewById(R.id.item_complain_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Fetched once and reused for every field of the row.
        ComplainBean complainBean = lists.get(position);
        holder.item_complain_title.setText(complainBean.getTitle());
        holder.item_complain_date.setText(complainBean.getCreate_time());
        holder.item_complain_content.setText(complainBean.getContent());
        // A type value outside 1 to 4 matches no case and leaves the label text as it was.
        switch (complainBean.getType()) {
            case 1:
                holder.item_complain_type.setText("投诉");
                break;
            case 2:
                holder.item_complain_type.setText("建议");
                break;
            case 3:
                holder.item_complain_type.setText("意见");
                break;
            case 4:
                holder.item_complain_type.setText("咨询反馈");
                break;
        }
        return view;
    }
    /**
     * The new list may be null; getCount then reports zero rows.
     */
    public void setData(List<ComplainBean> lists){
        this.lists = lists;
        notifyDataSetChanged();
    }
    public class ViewHolder {
        TextView item_complain_title;
        TextView item_complain_type;
        TextView item_complain_date;
        TextView item_complain_content;
    }
}
