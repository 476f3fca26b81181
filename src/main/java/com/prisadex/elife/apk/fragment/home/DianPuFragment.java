/*
 * Shows the name and number of a product's shop. onCreateView and setData both end in bindData, so
 * whichever runs last fills the two text views. bindData does nothing until the views exist and
 * shows a placeholder while no MallInfo is held.
 */
package com.prisadex.elife.apk.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.bean.MallInfo;

/**
 * "店铺" tab of ProductDetailActivity2: the shop the product belongs to (MallInfo from
 * mall_pro_show.php's "mall"). The activity calls setData once the product has loaded, which can
 * be before or after this tab's views exist.
 */
public class DianPuFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView dianpu_name_tex;
    private TextView dianpu_id_tex;
    /**
     * The latest value given to setData, kept so onCreateView can bind it later. Passing null
     * brings back the placeholder.
     */
    private MallInfo mallInfo;

    public DianPuFragment() {
    }

    public static DianPuFragment newInstance(String param1, String param2) {
        DianPuFragment fragment = new DianPuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dian_pu, container, false);
        dianpu_name_tex = (TextView) view.findViewById(R.id.dianpu_name_tex);
        dianpu_id_tex = (TextView) view.findViewById(R.id.dianpu_id_tex);
        bindData();
        return view;
    }

    public void setData(MallInfo mallInfo) {
        this.mallInfo = mallInfo;
        bindData();
    }

    private void bindData() {
        // The views are not inflated yet: mallInfo is kept and binding waits for onCreateView.
        if (dianpu_name_tex == null) {
            return;
        }
        if (mallInfo == null) {
            dianpu_name_tex.setText("暂无店铺信息");
            // Cleared so a number from an earlier shop does not stay on screen.
            dianpu_id_tex.setText("");
            return;
        }
        dianpu_name_tex.setText(mallInfo.getMall_name());
        // A mall_id of 25, for example, shows the label followed by 25.
        dianpu_id_tex.setText("店铺编号：" + mallInfo.getMall_id());
    }
}
