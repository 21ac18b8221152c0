/*
 * Shows the current user's orders that the server returns for state 0, using a MN4410MarchAdapter
 * built with its flag set to true. This fragment loads its data in initDate, while the view is
 * first created, and leaves lazyLoad empty. So the request runs once per built view, not in
 * lazyLoad. requestOrder replaces the contents of the list the adapter holds and asks the adapter
 * to redraw.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OrderApi;
import com.valnevo.blackdoplanet.bean.OrderBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.mine.adapter.MN4410MarchAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MN4410MarchFragment extends BaseFragment {


  private MN4410MarchAdapter mn4410MarchAdapter;
  private List<OrderBean.ResultBean> list;
  private ListView lv_order;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // The view is inflated only once. Later calls return the cached view, so neither the listeners
    // nor the request are set up again.
    if (fragmentView == null) {
      setFragmentView(R.layout.mn4410_march_fragmnet, inflater, container);
      initView();
      initDate();
    }
    return fragmentView;
  }

  @Override
  public void initView() {
    super.initView();
    lv_order = fragmentView.findViewById(R.id.lv_order);
    lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

      }
    });
  }

  @Override
  public void initDate() {
    super.initDate();
    // This list object is shared with the adapter, and the response handler clears and refills
    // this same instance.
    list=new ArrayList<>();
    mn4410MarchAdapter=new MN4410MarchAdapter(list,getContext(),true);
    lv_order.setAdapter(mn4410MarchAdapter);
    // Only a logged-in user triggers the request. The user id is read from preferences under
    // "user_id".
    if (AppUtils.isLogin(this)){
      String uid=PreferencesUtils.getString(getContext(),"user_id");
      requestOrder(this,uid,0);

    }
  }

  @Override
  protected void lazyLoad() {

  }

  /**
   * 获取订单数据
   *
   */
  public void requestOrder(BaseFragment fragment, String uid, int state) {
    // The dialog is shown here and closed at the end of both onResponse and onFailure, whatever
    // the outcome.
    fragment.showLoadingDialog();
    OrderApi orderApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(OrderApi.class);
    // The token is read from preferences on each call, so the request uses whatever token is
    // stored at that moment.
    Call<OrderBean> callShops = orderApi.getOrderList(PreferencesUtils.getString(getContext(), "user_token"), uid, state);
    callShops.enqueue(new Callback<OrderBean>() {
      @Override
      public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
          // A code other than 0 leaves the current rows in place and shows the server's msg as a
          // toast.
          if (response.body().getCode() == 0) {
            list.clear();
            list.addAll(response.body().getResult());
            mn4410MarchAdapter.notifyDataSetChanged();
          } else {
            fragment.showToast(response.body().getMsg());
          }
        }
        fragment.hideLoadingDialog();
      }

      @Override
      public void onFailure(Call<OrderBean> call, Throwable t) {
        // A connected device shows the throwable's message. Otherwise a fixed no-network text is
        // shown.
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
