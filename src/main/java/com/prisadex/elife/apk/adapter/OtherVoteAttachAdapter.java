/*
 * Lists OtherVote entries as rows showing the estate name with a fixed suffix, plus an icon and a
 * label chosen by the vote state. setData swaps the whole list and redraws, and rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.OtherVote;

import java.util.List;

public class OtherVoteAttachAdapter extends BaseAdapter{
    private Context context;
    private List<OtherVote> otherVoteList;

    public OtherVoteAttachAdapter(Context context, List<OtherVote> otherVoteList) {
        this.context = context;
        this.otherVoteList = otherVoteList;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return otherVoteList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the OtherVote.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setData(List<OtherVote> otherVoteList){
        this.otherVoteList=otherVoteList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        if (view==null){
            // With a null parent, layout attributes on the item layout's root are not applied.
            view=LayoutInflater.from(context).inflate(R.layout.other_vote_item_layout,null);
            viewHolder=new ViewHolder();
            viewHolder.vote_title= (TextView) view.findViewById(R.id.vote_title);
            viewHolder.vote_date= (TextView) view.findViewById(R.id.vote_date);
            viewHolder.vote_state_img= (ImageView) view.findViewById(R.id.vote_state_img);
            viewHolder.vote_state_tex= (TextView) view.findViewById(R.id.vote_state_tex);
            view.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) view.getTag();
        }

        // The estate name plus a fixed suffix forms the title, and the vote state picks the icon
        // and label.
        OtherVote otherVote=otherVoteList.get(i);
        viewHolder.vote_title.setText(otherVote.getHouse_estate_name()+"附签");
        // States other than 1 and 2 clear the image and text, so a recycled row shows no state.
        switch (otherVote.getVote_state()){
            case 1://投票中
                viewHolder.vote_state_img.setImageResource(R.mipmap.voting);
                viewHolder.vote_state_tex.setText("投票中");
                break;
            case 2://投票结束
                viewHolder.vote_state_img.setImageResource(R.mipmap.vote_end);
                viewHolder.vote_state_tex.setText("已结束");
                break;
            default:
                viewHolder.vote_state_img.setImageDrawable(null);
                viewHolder.vote_state_tex.setText("");
                break;
        }
        return view;
    }

    class ViewHolder{
        private TextView vote_title;
        private TextView vote_date;
        private ImageView vote_state_img;
        private TextView vote_state_tex;
    }
}
