/*
 * Shows a user's posted items with their first image, title, posting date, counts and price, and a
 * button on each row whose action depends on the kind of fragment passed in. In a
 * PublishedFragment or NotAuditFragment the button posts the item id to the server, and the item
 * leaves the list, with a redraw, only when the decrypted reply passes JsonUtil.isCallBack. In an
 * OtherFealFragment the button is hidden and a status label is shown instead. setData swaps the
 * whole list.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.FealBean;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.fragment.serve.NotAuditFragment;
import com.prisadex.elife.apk.fragment.serve.OtherFealFragment;
import com.prisadex.elife.apk.fragment.serve.PublishedFragment;
import com.prisadex.elife.apk.utils.BaseUrl;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Utils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFealAdapter extends BaseAdapter {

    private List<FealBean> fealBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * Checked in getView to decide which button action, if any, each row gets.
     */
    private Fragment fragment;


    public MyFealAdapter(Context mContext, List<FealBean> fealBeanList, Fragment fragment) {
        this.mContext = mContext;
        this.fealBeanList = fealBeanList;
        this.fragment=fragment;

    }

    @Override
    public int getCount() {
        return fealBeanList == null ? 0 : fealBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    public void setData(List<FealBean> fealBeanList) {
        this.fealBeanList = fealBeanList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            convertView = layoutInflater.inflate(R.layout.my_feal_item, parent, false);
            holder = new ViewHolder();
            holder.feal_img = (ImageView) convertView.findViewById(R.id.feal_img);
            holder.feal_titel_tex = (TextView) convertView.findViewById(R.id.feal_titel_tex);
            holder.feal_info_tex = (TextView) convertView.findViewById(R.id.feal_info_tex);
            holder.feal_price_tex = (TextView) convertView.findViewById(R.id.feal_price_tex);
            holder.end_feal = (Button) convertView.findViewById(R.id.end_feal);
            holder.feal_state_tex=(TextView) convertView.findViewById(R.id.feal_state_tex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String s = fealBeanList.get(position).getImages();
        // images holds comma-separated paths and only the first is loaded, with the picture server
        // prefixed; for a.jpg,b.jpg the row loads the server address followed by a.jpg.
        Glide.with(mContext).load(BaseUrl.getPictureServer() + s.split(",")[0]).into(holder.feal_img);
        holder.feal_titel_tex.setText(fealBeanList.get(position).getTitle());
        // A create date that cannot be parsed clears the info text and binding goes on. Any other
        // exception below ends binding for this row without notice.
        try {
            try {
                // The text reads 发布于 M月D日, then view count 次浏览, want-to-buy count 人想买 and message
                // count 个留言. Date.getMonth counts from 0, hence the +1: a create date in March
                // gives month index 2 and shows 3月.
                Date date = Utils.stringToDate(fealBeanList.get(position).getCreate_date(), "yyyy-MM-dd HH:mm:ss");
                holder.feal_info_tex.setText("发布于" + (date.getMonth() + 1) + "月" + date.getDate() + "日" + fealBeanList.get(position).getView_count() + "次浏览" + fealBeanList.get(position).getWant_bug_count() + "人想买" + fealBeanList.get(position).getMsg_count() + "个留言");
            } catch (Exception e) {
                e.printStackTrace();
                holder.feal_info_tex.setText("");
            }
            // The price follows a ￥ sign with no formatting, so it shows exactly as getPrice gives
            // it.
            holder.feal_price_tex.setText("￥" + fealBeanList.get(position).getPrice());
        // setOnClickListener replaces any earlier listener, so a recycled button acts on the
        // position bound last rather than on the row it showed before.
        if(fragment instanceof PublishedFragment){
            holder.end_feal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 //结束发布
                    removeItem(position);
                }
            });}
            // Only this fragment relabels the button; rows in a PublishedFragment keep the label
            // from the layout.
            if(fragment instanceof NotAuditFragment){
                holder.end_feal.setText("取消发布");
                holder.end_feal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消发布
                        cancleItem(position);
                    }
                });
            }
            if(fragment instanceof OtherFealFragment){
                holder.end_feal.setVisibility(View.GONE);
                holder.feal_state_tex.setVisibility(View.VISIBLE);
                // Status 2 shows audit failed and 3 shows closed; other values set no text here.
                int statu = fealBeanList.get(position).getStatu();
                switch (statu){
                    case 2:
                        holder.feal_state_tex.setText("审核失败");
                        break;
                    case 3:
                        holder.feal_state_tex.setText("已结贴");
                        break;
                }
            }
        } catch (Exception e) {
        }
        return convertView;

    }
    public void removeItem(final int pos) {
        // Read now because the list can change before the reply arrives, through setData or
        // another removal, and the index would then name a different row.
        final FealBean bean = fealBeanList.get(pos);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", fealBeanList.get(pos).getId() + "");
        // RequestUtils wraps the id into a request header, then turns that header into the posted
        // parameters.
        String requestHeader = RequestUtils.getRequestHeader(paramsMap);
        Map<String, String> params = RequestUtils.getParams(requestHeader);
        Xutils.getInstance().post(mContext, Constant.FLEA_END, params, false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The reply is decrypted first; the item is removed only if JsonUtil.isCallBack
                // accepts the decrypted text, and otherwise the list stays as it is.
                String str = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(str)) {
                    // Removes the item captured when the request was sent, not by index.
                    fealBeanList.remove(bean);
                    notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Same flow as removeItem, but posts to FLEA_CANCEL; rows shown in a NotAuditFragment use it.
     */
    public void cancleItem(final int pos) {
        final FealBean bean = fealBeanList.get(pos);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", fealBeanList.get(pos).getId() + "");
        String requestHeader = RequestUtils.getRequestHeader(paramsMap);
        Map<String, String> params = RequestUtils.getParams(requestHeader);
        Xutils.getInstance().post(mContext, Constant.FLEA_CANCEL, params, false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                String str = JsonUtil.decrypt(result);
                if (JsonUtil.isCallBack(str)) {
                    fealBeanList.remove(bean);
                    notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Holds the row views found once at inflation; kept in the row's tag.
     */
    class ViewHolder {
        public ImageView feal_img;
        public TextView feal_titel_tex;
        public TextView feal_info_tex;
        public TextView feal_price_tex;
        public TextView feal_state_tex;
        public Button end_feal;
    }

}
