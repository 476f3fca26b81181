/*
 * Hosts Waiting_List_Fragment, Dispatch_List_Fragment and CompletedFragment as pages of a
 * ViewPager, with an XViewPagerIndicator showing titles in the same order. The child fragment
 * manager owns the pages, and swithGrabFragment lets a caller jump back to the first page.
 */
package com.prisadex.elife.apk.fragment.express;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.adapter.FragmentAdapter;
import com.prisadex.elife.apk.widget.XViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class GrabFragment extends Fragment{
    private XViewPagerIndicator indicator_xpi;
    private ViewPager indicator_vp;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index-aligned with fragmentList, so a new page needs its title at the same index.
     */
    private String[] titles = {"待抢单", "送单中", "已完成"};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_grab, container, false);
        initView(view);
        return  view;
    }

    private void initView(View view) {
        indicator_xpi = (XViewPagerIndicator) view.findViewById(R.id.indicator_xpi);
        indicator_vp = (ViewPager) view.findViewById(R.id.indicator_vp);
        Waiting_List_Fragment waiting_list_fragment = Waiting_List_Fragment.newInstance("","");
        Dispatch_List_Fragment dispatch_list_fragment = Dispatch_List_Fragment.newInstance("","");
        CompletedFragment completedFragment = CompletedFragment.newInstance("","");
        // fragmentList is a field that outlives the view; without clearing it, a second
        // onCreateView would add three more pages after the old ones.
        fragmentList.clear();
        fragmentList.add(waiting_list_fragment);
        fragmentList.add(dispatch_list_fragment);
        fragmentList.add(completedFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        indicator_vp.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList));
        indicator_xpi.setTitles(titles, indicator_vp);
        indicator_xpi.setIndicatorColor(Color.parseColor("#62C0FE"));
    }

    public void swithGrabFragment(){
        // Index 0 is Waiting_List_Fragment, the first entry added to fragmentList.
        indicator_vp.setCurrentItem(0);
    }
}
