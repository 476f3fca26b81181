/*
 * Lists the family members of a household, showing each member's name, phone number and a delete
 * icon. Tapping the icon posts the member's room and owner IDs to the delete endpoint. On success
 * it asks the hosting FamilyActivity to request the family list again; on failure it shows the
 * server's error message. Because of the cast in the callback, the adapter's context must be a
 * FamilyActivity.
 */
package com.prisadex.elife.apk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.activity.me.FamilyActivity;
import com.prisadex.elife.apk.bean.HousAccountNumber;
import com.prisadex.elife.apk.config.Constant;
import com.prisadex.elife.apk.utils.JsonUtil;
import com.prisadex.elife.apk.utils.RequestUtils;
import com.prisadex.elife.apk.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyItemAdapter extends BaseAdapter {


    private Context mContex;
    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<HousAccountNumber.FamilyBean> familyBeanList = new ArrayList<>();


    public FamilyItemAdapter(Context mContex, List<HousAccountNumber.FamilyBean> familyBeanList) {

        this.mContex = mContex;
        this.familyBeanList = familyBeanList;
    }

    @Override
    public int getCount() {
        return familyBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<HousAccountNumber.FamilyBean> familyBeanList) {
        this.familyBeanList = familyBeanList;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps the layout
            // parameters of its root inside the list.
            convertView = LayoutInflater.from(mContex).inflate(R.layout.family_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.family_nick_name = (TextView) convertView.findViewById(R.id.family_nick_name);
            viewHolder.family_number = (TextView) convertView.findViewById(R.id.family_number);
            viewHolder.del_family_img = (ImageView) convertView.findViewById(R.id.del_family_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture it.
        final HousAccountNumber.FamilyBean familyBean = familyBeanList.get(position);
        // The name is followed by a full-width colon.
        viewHolder.family_nick_name.setText(familyBean.getOwner_room_name() + "：");
        viewHolder.family_number.setText(familyBean.getPhone());
        // A new listener is set on every bind and replaces the one from the row's earlier
        // position, so a recycled row always deletes the member it now shows.
        viewHolder.del_family_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delFamilyMember(familyBean);
            }
        });
        return convertView;

    }

    //定义一个ViewHolder容器
    class ViewHolder {
        TextView family_nick_name;
        TextView family_number;
        ImageView del_family_img;

    }

    /**
     * 删除家人
     */

    private void delFamilyMember(HousAccountNumber.FamilyBean familyBean) {

        // Concatenating with "" turns each ID into text before it goes into the string map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("room_id", familyBean.getRoom_id() + "");
        params.put("owner_id", familyBean.getOwner_id() + "");
        // The parameters get the request header added and are packed by RequestUtils before they
        // are posted to the delete endpoint.
        Xutils.getInstance().post(mContex, Constant.Del_FamilMember, RequestUtils.getParams(RequestUtils.getRequestHeader(params)), false, new Xutils.XCallBack() {
            @Override
            public void onResponse(String result) {
                // The response body is decrypted before it is checked or read.
                String res = JsonUtil.decrypt(result);
                // On success the list is fetched again through the activity rather than the row
                // being removed locally. Otherwise the errorMsg field of the reply is shown in a
                // short toast.
                if (JsonUtil.isCallBack(res)) {
                    ((FamilyActivity) mContex).requestFamilyList();
                } else {
                    Toast.makeText(mContex, JsonUtil.getTargetString(res, "errorMsg"), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


}
