/*
 * Fills lv_mytudi with TeacherTudiBean results from getNavigationTudiList, sending the inherited
 * baseToken and baseUid. View inflation and binding happen once, guarded by fragmentView. Fetching
 * lives in lazyLoad rather than initDate, so every lazyLoad sends a new request and, on success,
 * installs a new HM1230ApprenticeListAdapter. Whichever response arrives last decides what the
 * list shows.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.NavigationTeacherApi;
import com.valnevo.blackdoplanet.bean.TeacherTudiBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1230ApprenticeListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * List for getNavigationTudiList. initDate only creates an empty list; the list is requested each
 * time the page is shown (lazyLoad).
 */
public class HM1230ApprenticeListFragment extends BaseFragment {

    private ListView lv_mytudi;
    private HM1230ApprenticeListAdapter apprenticeRuleAdapter;
    /**
     * Reassigned to the response's own list on success. The empty list from initDate is never
     * attached to an adapter.
     */
    private List<TeacherTudiBean.ResultBean> mlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view, so lv_mytudi is bound exactly once.
        if (fragmentView == null) {
            setOrientation();
            setFragmentView(R.layout.hm1230_apperenticelist_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        lv_mytudi = (ListView) fragmentView.findViewById(R.id.lv_mytudi);
    }

    @Override
    public void initDate() {
        super.initDate();
        mlist = new ArrayList<>();
    }

    @Override
    protected void lazyLoad() {
        requestList(this);
    }

    void requestList(BaseFragment fragment){
        NavigationTeacherApi messageApi = ApiServiceManager.createRetrofit("https://api.example/").create(NavigationTeacherApi.class);
        // baseToken and baseUid come from BaseFragment. The two numeric arguments are constants,
        // so repeated loads send identical requests.
        Call<TeacherTudiBean> callShops = messageApi.getNavigationTudiList(baseToken, baseUid, 1 ,100);
        callShops.enqueue(new Callback<TeacherTudiBean>() {
            @Override
            public void onResponse(Call<TeacherTudiBean> call, Response<TeacherTudiBean> response) {
                // The body is read only when CleanUserInfo.token returns true. A nonzero code
                // leaves any earlier adapter and its rows on screen.
                if(CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        mlist = response.body().getResult();
                        apprenticeRuleAdapter = new HM1230ApprenticeListAdapter(mlist, getContext());
                        lv_mytudi.setAdapter(apprenticeRuleAdapter);
                    }
                }
                // The dialog is hidden after any response. The failure path below only shows a
                // toast.
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<TeacherTudiBean> call, Throwable t) {
                // The toast uses the throwable's message when connected, and the fixed offline
                // text otherwise.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
            }
        });
    }
}
