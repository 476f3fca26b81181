/*
 * Shows a list of KarmaVote records, one inflated row per record, with each row labelled by the
 * current user's house. The constructor reads that user once, as JSON stored under curentUser in
 * the application's sp store. getView fills a holder whose views ButterKnife binds, and setData
 * swaps the list and notifies attached views to redraw. The list passed in must not be null,
 * because getCount reads its size directly.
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

import com.google.gson.reflect.TypeToken;
import com.prisadex.elife.apk.MyApplication;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.KarmaVote;
import com.prisadex.elife.apk.bean.RoleBean;
import com.prisadex.elife.apk.utils.JsonUtil;

import java.util.List;

public class KarmaVoteAdapter extends BaseAdapter {

    private Context context;
    private List<KarmaVote> karmaVoteList;
    /**
     * Parsed once in the constructor, so every row shows the same house, and a later change of
     * user is not seen until a new adapter is made.
     */
    private final RoleBean curreRoleBean;

    public KarmaVoteAdapter(Context context, List<KarmaVote> karmaVoteList) {
        this.context = context;
        this.karmaVoteList = karmaVoteList;
        String string = MyApplication.getInstance().sp.getString("curentUser", "");
        curreRoleBean = (RoleBean) JsonUtil.fromJson(string, new TypeToken<RoleBean>() {
        }.getType());
    }

    @Override
    public int getCount() {
        return karmaVoteList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the KarmaVote at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<KarmaVote> karmaVoteList){
        this.karmaVoteList=karmaVoteList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in its tag, so views are looked up only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.karma_vote_itemlayout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final KarmaVote karmaVote = karmaVoteList.get(position);
        holder.estateTex.setText(karmaVote.getHouse_estate_name());
        holder.candidateTex.setText(karmaVote.getCount_candidate()+"");
        holder.candidateMemberNum.setText(karmaVote.getCount_post()+"");
        holder.alternateTex.setText(karmaVote.getStandby_post()+"");
        String create_time = karmaVote.getCreate_time();
        // Keeps the first ten characters of create_time, so that text must be at least ten
        // characters long. The house text below joins building, unit and room: building 3栋, unit 2
        // and room 101 give 3栋2单元101.
        holder.karamDateTex.setText(create_time.substring(0,10));
        //业主房产
        holder.houseNum.setText(curreRoleBean.getBuilding_name()+curreRoleBean.getUnit_name()+"单元"+ curreRoleBean.getRoom_num());

        //根据状态显示文字
        switch (karmaVote.getEle_state()) {
            // A state not listed here, such as 6 or 7, clears the text in the default branch.
            case 1:
                // Each known state maps to a fixed label: 1 voting, 2 passed, 3 not passed, 4
                // public notice, 5 filed, 8 archived, 9 void, 10 invalid.
                holder.karmaState.setText("投票中");
                break;
            case 2:
                holder.karmaState.setText("通过");
                break;
            case 3:
                holder.karmaState.setText("不通过");
                break;
            case 4:
                holder.karmaState.setText("公示中");
                break;
            case 5:
                holder.karmaState.setText("备案");
                break;

            case 8:
                holder.karmaState.setText("存档");
                break;
            case 9:
                holder.karmaState.setText("作废");
                break;
            case 10:
                holder.karmaState.setText("无效");
                break;
            default:
                holder.karmaState.setText("");
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.estate_tex)
        TextView estateTex;
        @BindView(R.id.karamDate_tex)
        TextView karamDateTex;
        @BindView(R.id.candidate_tex)
        TextView candidateTex;
        @BindView(R.id.alternate_tex)
        TextView alternateTex;
        @BindView(R.id.karma_state)
        TextView karmaState;
        @BindView(R.id.houseNum)
        TextView houseNum;
        @BindView(R.id.candidateMemberNum)
        TextView candidateMemberNum;
        ViewHolder(View view) {
            // Fills the fields through KarmaVoteAdapter$ViewHolder_ViewBinding; the returned
            // Unbinder is dropped, so the fields stay set for the holder's life.
            ButterKnife.bind(this, view);
        }
    }
}
