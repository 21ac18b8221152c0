/*
 * Shows a rules page with three fixed images, a list filled from getTeacherTop, and a tv_learn
 * button that opens HM1221ApprenticeLearnActivity with an image URL fetched from getTeacherLearn.
 * onCreateView inflates the layout only while fragmentView is null, so initView and initDate run
 * once per fragment instance. initDate fires both requests together and they finish in any order.
 * The list callback installs the adapter. The learn callback stores imgURl, which the click
 * handler reads, so a tap before that request succeeds, or after it fails, does nothing.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.NavigationTeacherApi;
import com.valnevo.blackdoplanet.bean.TeacherTopBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.viewController.home.adapter.HM1220ApprenticeRuleAdapter;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HM1220ApprenticeRuleFragment extends BaseFragment {

    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ListView lv_mytudi;
    private TextView tv_learn;

    private HM1220ApprenticeRuleAdapter apprenticeRuleAdapter;
    private List<TeacherTopBean.ResultBean> mlist;
    /**
     * Holds the JSON text of the learn result with its quotes still in place, for example "\"x\""
     * rather than "x". It stays null until requestLearn gets code 0.
     */
    private String imgURl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached fragmentView is reused on later calls, so views are bound and both requests
        // are sent only on the first call.
        if (fragmentView == null) {
            setOrientation();
            setFragmentView(R.layout.hm1220_apperenticerule_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    public void initView() {
        super.initView();
        img_1 = (ImageView) fragmentView.findViewById(R.id.img_1);
        img_2 = (ImageView) fragmentView.findViewById(R.id.img_2);
        img_3 = (ImageView) fragmentView.findViewById(R.id.img_3);
        lv_mytudi = (ListView) fragmentView.findViewById(R.id.lv_mytudi);
        tv_learn = (TextView) fragmentView.findViewById(R.id.tv_learn);
        Glide.with(getContext()).load("https://oss.example/images/shitu/%E5%BE%92%E5%BC%9F%E5%92%8C%E6%88%91.png").into(img_1);
        Glide.with(getContext()).load("https://oss.example/images/shitu/%E6%94%B6%E5%BE%92%E8%AF%B4%E6%98%8E.png").into(img_2);
        Glide.with(getContext()).load("https://oss.example/images/shitu/%E6%94%B6%E5%BE%92%E6%8A%80%E5%B7%A7.png").into(img_3);
        tv_learn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the URL comes as a JSON string literal, so its quotes are stripped
                if (imgURl == null) {
                    return;
                }
                startActivity(HM1221ApprenticeLearnActivity.class, imgURl.replaceAll("\"",""));
            }
        });
        lv_mytudi.setFocusable(false);
    }

    @Override
    public void initDate() {
        super.initDate();
        // Starts empty. requestList replaces the list with the response's own list instead of
        // filling it, and builds a new adapter over it.
        mlist  = new ArrayList<>();
        requestList(this);
        requestLearn(this);
    }

    /**
     * Each call builds a new Retrofit service. The body is read only when CleanUserInfo.token
     * returns true and the response code is 0. Any other code leaves the list without an adapter.
     */
    void requestList(BaseFragment fragment){
        NavigationTeacherApi messageApi = ApiServiceManager.createRetrofit("https://api.example/").create(NavigationTeacherApi.class);
        Call<TeacherTopBean> callShops = messageApi.getTeacherTop();
        callShops.enqueue(new Callback<TeacherTopBean>() {
            @Override
            public void onResponse(Call<TeacherTopBean> call, Response<TeacherTopBean> response) {
                if(CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        mlist = response.body().getResult();
                        apprenticeRuleAdapter = new HM1220ApprenticeRuleAdapter(mlist, getContext());
                        lv_mytudi.setAdapter(apprenticeRuleAdapter);
                    }
                }
                // The loading dialog is hidden after every response, whatever its outcome.
                // onFailure only shows a toast.
                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<TeacherTopBean> call, Throwable t) {
                // The toast shows the throwable's message when a network is connected, and the
                // fixed offline text when none is.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
            }
        });
    }

    /**
     * The response is read as a raw JsonObject. The code is compared by parsing the string form of
     * the "code" element, so a numeric 0 passes as "0".
     */
    void requestLearn(BaseFragment fragment){
        NavigationTeacherApi messageApi = ApiServiceManager.createRetrofit("https://api.example/").create(NavigationTeacherApi.class);
        Call<JsonObject> callShops = messageApi.getTeacherLearn();
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (Integer.parseInt(String.valueOf(response.body().get("code"))) == 0) {
                        // toString keeps the JSON quotes around a string value. The value is
                        // stored unstripped and the click handler removes the quotes when
                        // launching.
                        imgURl = response.body().get("result").toString();
                    }
                }
            }

            // A failed request is ignored, so imgURl stays null and the learn button stays inert.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    @Override
    protected void lazyLoad() {

    }
}
