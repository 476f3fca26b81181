/*
 * Adapts a list of consultation messages to chat-style rows, putting each message on the right or
 * the left according to its source type. Rows are inflated once and then reused through a
 * ButterKnife-bound holder kept in the view tag. setDate supplies the two profiles used for
 * avatars and names, and getView reads them for every row. setData swaps the message list and asks
 * the list view to redraw.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.ConsultItem;
import com.prisadex.elife.apk.bean.Proficient;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.widget.CircleImageView;

import java.util.List;

public class ConversationAdapter extends BaseAdapter {

    private Context context;

    /**
     * Profile shown on left-side rows (source type 2).
     */
    private Proficient expertInfo;
    /**
     * Profile shown on right-side rows (source type 1).
     */
    private Proficient consultInfo;
    private List<ConsultItem> conversationList;

    public ConversationAdapter(Context context, List<ConsultItem> list) {
        this.context = context;
        this.conversationList = list;
    }

    /**
     * Only stores the profiles and does not trigger a redraw, so rows drawn earlier keep their old
     * names and avatars until the list is redrawn.
     */
    public void setDate(Proficient expertInfo, Proficient consultInfo) {
        this.expertInfo = expertInfo;
        this.consultInfo = consultInfo;
    }

    @Override
    public int getCount() {
        return conversationList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ConsultItem, so callers that need the message must
        // index the list.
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
            // Inflated with no parent, so layout parameters on the root of the row layout are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.expers_recod_item_layout, null);
            holder = new ViewHolder(convertView);
            // The holder travels with the recycled view in its tag, which lets the else branch
            // skip the ID lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConsultItem info = conversationList.get(position);
        int sourceType = info.getSource_type();
        // Each case sets the visibility of both side containers, because a recycled row may still
        // show the other side. Any other source type leaves the previous visibility, names and
        // avatar untouched and only replaces the text.
        switch (sourceType) {
            case 1:
                holder.leftLl.setVisibility(View.GONE);
                holder.rightLl.setVisibility(View.VISIBLE);
                // The right avatar loads only when the head URL is non-empty; otherwise the
                // recycled image view keeps whatever it showed before.
                if (!TextUtils.isEmpty(consultInfo.getHead_url()))
                    Glide.with(context).load(consultInfo.getHead_url()).into(holder.userIconRight);
                // Setting an empty string clears a name left over from a reused row.
                if (consultInfo.getWechat_name() != null) {
                    holder.nameRight.setText(consultInfo.getWechat_name());
                } else {
                    holder.nameRight.setText("");
                }
                holder.timeRight.setText(info.getCreate_time());
                break;

            case 2:
                holder.leftLl.setVisibility(View.VISIBLE);
                holder.rightLl.setVisibility(View.GONE);
                // The expert's head path is appended to the picture server base, while the consult
                // head URL above is loaded as given.
                Glide.with(context).load(BaseUrl.getPictureServer() + expertInfo.getHead_url()).into(holder.userIconLife);
                holder.nameLeft.setText(expertInfo.getReal_name());
                holder.timeLeft.setText(info.getCreate_time());
                break;
        }
        // Message text is set for every row, whatever its source type.
        holder.recodContentTex.setText(info.getContent());
        return convertView;
    }

    public void setData(List<ConsultItem> list) {
        this.conversationList = list;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.user_icon_life)
        CircleImageView userIconLife;
        @BindView(R.id.name_left)
        TextView nameLeft;
        @BindView(R.id.time_left)
        TextView timeLeft;
        @BindView(R.id.left_ll)
        LinearLayout leftLl;
        @BindView(R.id.name_right)
        TextView nameRight;
        @BindView(R.id.time_right)
        TextView timeRight;
        @BindView(R.id.user_icon_right)
        CircleImageView userIconRight;
        @BindView(R.id.right_ll)
        LinearLayout rightLl;
        @BindView(R.id.recod_content_tex)
        TextView recodContentTex;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
