/*
 * Hosts NewInfoFragment as a child in serve_content and asks it to refresh each time this tab is
 * shown again after being hidden.
 */
package com.prisadex.elife.apk.fragment.serve;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisadex.elife.apk.R;

/**
 * 服务 tab: the flea market's newest posts (NewInfoFragment), refreshed each time the tab shows.
 */
public class ServeFragment extends Fragment {

    private NewInfoFragment newInfoFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_serve, container, false);
        // After recreation the child fragment manager restores the child itself, so it is looked
        // up first to avoid adding a second copy.
        newInfoFragment = (NewInfoFragment) getChildFragmentManager().findFragmentById(R.id.serve_content);
        if (newInfoFragment == null) {
            newInfoFragment = new NewInfoFragment();
            getChildFragmentManager().beginTransaction().add(R.id.serve_content, newInfoFragment).commit();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The getView check skips the refresh when the child has no view yet, as after a commit
        // that has not run.
        if (!hidden && newInfoFragment != null && newInfoFragment.getView() != null) {
            newInfoFragment.changeRefresh();
        }
    }
}
