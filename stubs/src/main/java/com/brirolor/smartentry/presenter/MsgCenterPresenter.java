/*
 * Stand-in for the smart-entry vendor's SDK (not served by any registry): the message centre
 * presenter, loading bulletins from the smart-entry service.
 */
package com.brirolor.smartentry.presenter;

import com.brirolor.global.base.BasePresenter;
import com.brirolor.http.Callback;
import com.brirolor.http.RequestCall;
import com.brirolor.http.Response;
import com.brirolor.http.ResultList;
import com.brirolor.mobileapi.pri.HouseAndRoom;
import com.brirolor.mobileapi.utils.SessionCache;
import com.brirolor.smartentry.api.SmartEntryApi;
import com.brirolor.smartentry.entity.AfficheReleaseView;
import com.brirolor.smartentry.viewinterface.MsgCenterInterface;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterPresenter extends BasePresenter<MsgCenterInterface> {

    /**
     * Asks the service for the bulletins and gives them to the view; with no session, or when the
     * service fails, the view gets an empty list.
     */
    public void getBulletinSummary() {
        HouseAndRoom session = SessionCache.get().getHouse();
        if (session == null) {
            show(new ArrayList<AfficheReleaseView>());
            return;
        }
        SmartEntryApi.getBulletinSummary(session.getToken()).enqueue(new Callback<ResultList<AfficheReleaseView>>() {
            @Override
            public void onResponse(RequestCall<ResultList<AfficheReleaseView>> call,
                                   Response<ResultList<AfficheReleaseView>> response) {
                ResultList<AfficheReleaseView> result = response.body();
                List<AfficheReleaseView> data = null;
                if (result != null && result.isState()) {
                    data = result.getData();
                }
                show(data == null ? new ArrayList<AfficheReleaseView>() : data);
            }

            @Override
            public void onFailure(RequestCall<ResultList<AfficheReleaseView>> call, Throwable t) {
                t.printStackTrace();
                show(new ArrayList<AfficheReleaseView>());
            }
        });
    }

    private void show(List<AfficheReleaseView> data) {
        MsgCenterInterface view = getView();
        if (view != null) {
            view.setData(data);
        }
    }
}
