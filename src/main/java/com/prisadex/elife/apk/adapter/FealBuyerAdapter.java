/*
 * Shows a list of FealBuyer entries. Each row has a round avatar, the nickname with a contact
 * label and contact, how long ago the entry was sent, and the first product image. Rows are
 * inflated once and reused through a holder kept in the view tag. setData replaces the list and
 * redraws it, and the Glide options built in the constructor are shared by every avatar load.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.FealBuyer;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FealBuyerAdapter extends BaseAdapter {


    private Context mContex;
    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<FealBuyer> fealBuyerList = new ArrayList<>();
    private RequestOptions options;


    public FealBuyerAdapter(Context mContex, List<FealBuyer> fealBuyerList) {
        this.mContex = mContex;
        this.fealBuyerList = fealBuyerList;

        // Avatar options: circle crop, the logo as placeholder and on error, high priority, and no
        // disk cache, so avatars are fetched again instead of being read from disk.
        options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.logo_icon)
                .error(R.mipmap.logo_icon)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public int getCount() {
        return fealBuyerList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the FealBuyer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<FealBuyer> fealBuyerList) {

        this.fealBuyerList = fealBuyerList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {

            // Inflated against the parent without attaching, so the row keeps the layout
            // parameters of its root.
            convertView = LayoutInflater.from(mContex).inflate(R.layout.feal_buyer_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.user_icom = (ImageView) convertView.findViewById(R.id.user_icom);
            viewHolder.user_name_tex = (TextView) convertView.findViewById(R.id.user_name_tex);
            viewHolder.time_tex = (TextView) convertView.findViewById(R.id.time_tex);
            viewHolder.feal_pro_img = (ImageView) convertView.findViewById(R.id.feal_pro_img);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        //联系方式(0手机2QQ3微信4邮箱)
        String contact_tex = "";
        // The contact type picks the label for the name line: 0 phone, 2 QQ, 3 WeChat, 4 email.
        // Type 1 and any other value leave the label empty, so the line reads like
        // "nick(:contact)".
        int contact_type = fealBuyerList.get(position).getContact_type();
        switch (contact_type) {
            case 0:
                contact_tex = "手机";
                break;

            case 1:

                break;

            case 2:
                contact_tex = "qq";

                break;

            case 3:
                contact_tex = "微信";

                break;

            case 4:
                contact_tex = "邮箱";

                break;

            default:

                break;

        }

        // A null head URL skips the load and shows the logo instead.
        if (fealBuyerList.get(position).getHead_url() != null) {


            // A slash is inserted between the server base and the head path.
            Glide.with(mContex).load(BaseUrl.getPictureServer() + "/" + fealBuyerList.get(position).getHead_url())
                    .apply(options).into(viewHolder.user_icom);


        } else {
            // Clearing first cancels any pending load for a recycled row, so an earlier request
            // cannot overwrite the logo set next.
            Glide.with(mContex).clear(viewHolder.user_icom);
            viewHolder.user_icom.setImageResource(R.mipmap.logo_icon);
        }

        // The nickname is trimmed. For example, " nick " with type 3 and contact "abc" gives
        // "nick(微信:abc)".
        viewHolder.user_name_tex.setText(fealBuyerList.get(position).getNickname().trim() + "(" + contact_tex + ":" + fealBuyerList.get(position).getSender_contact() + ")");
        // Elapsed time between the send date and the current time (converted by changeDateStamp3),
        // formatted by getDisTime and followed by 前 ("ago").
        viewHolder.time_tex.setText((Utils.getDisTime(fealBuyerList.get(position).getSend_date(), Utils.changeDateStamp3(System.currentTimeMillis())) + "前"));
        // Only the first of the comma-separated image paths is loaded, appended to the server base
        // without a slash. With images "a.jpg,b.jpg", only a.jpg is shown. This load uses Glide's
        // default options, not the avatar options.
        Glide.with(mContex).load(BaseUrl.getPictureServer() + fealBuyerList.get(position).getImages().split(",")[0]).into(viewHolder.feal_pro_img);
        return convertView;
    }


    //定义一个ViewHolder容器
    class ViewHolder {
        ImageView user_icom;
        TextView user_name_tex;
        TextView time_tex;
        ImageView feal_pro_img;
    }


}
