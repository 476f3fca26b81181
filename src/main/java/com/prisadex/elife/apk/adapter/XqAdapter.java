/*
 * Shows XqTieBar entries in a RecyclerView as xqtiebar_item rows, each with a round image loaded
 * by Glide from a fixed host prefix plus bbs_pic, the value of getXq and the bbs tip. A tap on a
 * row is passed to the OnItemClickListener with the bound position, so that listener must be set
 * before rows can be tapped. setData replaces the list and calls notifyDataSetChanged to redraw.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.XqTieBar;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.List;

public class XqAdapter extends RecyclerView.Adapter<XqAdapter.ViewHolder> {

    private Context context;
    private List<XqTieBar> lists;
    /**
     * Called from each row's click handler without a null check.
     */
    private OnItemClickListener mOnItemClickListener;

    public XqAdapter(Context context, List<XqTieBar> xqTieBars) {
        this.lists = xqTieBars;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){

        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }

    public void setData(List<XqTieBar> tieBars){

        this.lists = tieBars;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent applies the item layout's own layout_ attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xqtiebar_item,parent,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The position comes from RecyclerView, so it is below getItemCount.
        XqTieBar xqTieBar = lists.get(position);
        // Glide loads into the CircleImageView and replaces any request still pending on this
        // recycled view.
        Glide.with(context)
                .load("http://img-server.example/" + xqTieBar.getBbs_pic())
                .into(holder.xiaoqu_civ);
       holder.xiaoqu_name_tex.setText(xqTieBar.getXq());
       holder.server_tex.setText(xqTieBar.getBbs_tip());

       // Set again on each bind so the captured position belongs to the row now shown.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               mOnItemClickListener.onItemClick(view, position);

           }
       });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the adapter can exist before any data arrives.
        return lists==null?0:lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private CircleImageView xiaoqu_civ;
        private TextView xiaoqu_name_tex;
        private TextView server_tex;
        private TextView moods_tes;

        /**
         * Finds the child views once, so each bind only sets their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            xiaoqu_civ = (CircleImageView) itemView.findViewById(R.id.xiaoqu_civ);
            xiaoqu_name_tex = ((TextView) itemView.findViewById(R.id.xiaoqu_name_tex));
            server_tex = ((TextView) itemView.findViewById(R.id.server_tex));
        }
    }
}
