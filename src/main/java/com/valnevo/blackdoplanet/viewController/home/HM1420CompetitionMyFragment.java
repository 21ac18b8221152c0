/*
 * Shows the logged-in user's own competition entries in a list, and each row opens
 * HM1421CompetitionInfoActivity with that entry's id as a string. onCreateView builds the view
 * only once, then wires the list to its adapter and click handler. The data comes later through
 * lazyLoad, which fetches only when AppUtils.isLogin passes. requestList fills mList, the list the
 * adapter also holds, and then switches between the list and rl_kong depending on whether any
 * entries came back.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.CompetitionApi;
import com.valnevo.blackdoplanet.bean.CompetitionMyBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1420ComMyAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HM1420CompetitionMyFragment extends BaseFragment {
    private ListView lv_my;
    /**
     * The adapter holds this same list instance, so it must be changed in place with clear and
     * addAll, not reassigned, or the adapter keeps showing the old list.
     */
    private List<CompetitionMyBean.ResultBean> mList;
    private HM1420ComMyAdapter comMyAdapter;
    private LinearLayout rl_kong;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The cached fragmentView is reused when the view is recreated, so initView and initDate
        // run once; running them again would create a second list and adapter.
        if (fragmentView == null) {
            setFragmentView(R.layout.hm1410_competition_my_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        lv_my = (ListView)fragmentView.findViewById(R.id.lv_my);
        rl_kong = (LinearLayout)fragmentView.findViewById(R.id.rl_kong);
    }

    @Override
    public void initDate() {
        super.initDate();
        mList = new ArrayList<>();
        comMyAdapter = new HM1420ComMyAdapter(mList,getContext());
        lv_my.setAdapter(comMyAdapter);
        lv_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly, which works because the adapter shows this
                // same list; the id is sent as a string and the detail screen parses it back with
                // Integer.valueOf.
                startActivity(HM1421CompetitionInfoActivity.class,String.valueOf(mList.get(position).getId()));
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // When not logged in, no request is made, the list stays empty and neither visibility
        // branch runs.
        if(AppUtils.isLogin(this)){
            String uid = PreferencesUtils.getString(getContext(),"user_id");
            requestList(this,uid);
        }
    }

    public void requestList(final BaseFragment fragment, String uid) {
        // The dialog is shown before enqueue, and both callbacks hide it at their end on every
        // branch.
        fragment.showLoadingDialog();
        CompetitionApi competitionApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(CompetitionApi.class);
        Call<CompetitionMyBean> callShops = competitionApi.getMyCompetitionNewList(PreferencesUtils.getString(getContext(),"user_token"), uid);
        callShops.enqueue(new Callback<CompetitionMyBean>() {
            @Override
            public void onResponse(Call<CompetitionMyBean> call, Response<CompetitionMyBean> response) {
                // The body is read only when CleanUserInfo.token returns true; otherwise the
                // callback just hides the dialog.
                if(CleanUserInfo.token(fragment,response.isSuccessful(),response.message(),response.code(),response.errorBody())){
                    if(response.body().getCode() == 0){
                        // Clearing first makes each successful load replace the rows instead of
                        // appending to them.
                        mList.clear();
                        mList.addAll(response.body().getResult());
                        comMyAdapter.notifyDataSetChanged();
                        // For example, an empty result shows rl_kong and hides the list, while one
                        // or more entries do the reverse.
                        if (mList.size() == 0) {
                            rl_kong.setVisibility(View.VISIBLE);
                            lv_my.setVisibility(View.GONE);
                        } else {
                            rl_kong.setVisibility(View.GONE);
                            lv_my.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // A non-zero code shows the server message and leaves the list as it was.
                        fragment.showToast(response.body().getMsg());
                    }
                }
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<CompetitionMyBean> call, Throwable t) {
                // When a network connection exists, the exception message is shown; otherwise a
                // fixed no-network text is shown.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }
}
