/*
 * Shows the current user's orders that the server returns for state 4 in a list, using a
 * MN4410MarchAdapter built with its flag set to false. onCreateView builds the view once and
 * reuses the cached fragmentView after that. lazyLoad starts requestOrder. requestOrder fills the
 * list the adapter already holds and then tells the adapter to redraw, so the rows change without
 * a new adapter.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MN4410CompletFragment extends BaseFragment {


  private ListView lv_order;
  private MN4410MarchAdapter mn4410MarchAdapter;
  private List<OrderBean.ResultBean> list;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // fragmentView is cached, so initView and initDate run once per fragment instance. initView
    // must run first because initDate calls setAdapter on lv_order.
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

  }

  @Override
  public void initDate() {
    super.initDate();
    // The adapter keeps this same list object, and requestOrder later changes it in place.
    // Replacing the field with a new list would stop the adapter from seeing the results.
    list=new ArrayList<>();
    mn4410MarchAdapter=new MN4410MarchAdapter(list,getContext(),false);
    lv_order.setAdapter(mn4410MarchAdapter);
  }

  @Override
  protected void lazyLoad() {
    // The request is sent only when AppUtils.isLogin passes. For a user who is not logged in, the
    // list stays empty.
    if (AppUtils.isLogin(this)){
      String uid=PreferencesUtils.getString(getContext(),"user_id");
      requestOrder(this,uid,4);

    }
  }

  /**
   * 获取订单数据
   *
   */
  public void requestOrder(BaseFragment fragment, String uid, int state) {
    // The loading dialog opens before the call is queued. Each callback branch below closes it at
    // the end.
    fragment.showLoadingDialog();
    OrderApi orderApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(OrderApi.class);
    Call<OrderBean> callShops = orderApi.getOrderList(PreferencesUtils.getString(getContext(), "user_token"), uid, state);
    callShops.enqueue(new Callback<OrderBean>() {
      @Override
      public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        // The body is read only when CleanUserInfo.token returns true. The dialog is closed either
        // way.
        if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
          // Code 0 is treated as success. The old rows are cleared before the new ones are added,
          // so loading again replaces the list instead of adding duplicates.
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
        // The text shown depends on isNetworkConnected: the throwable's own message when
        // connected, and a fixed no-network text when not.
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
