/*
 * Lets the user pick a province, then a city, then an area in a three-tab AddressSelector fed from
 * one ShoppingApi.getShoppingAddress response, and hands the result back through
 * SM8241AddLocationActivity's static loaction buffer and id fields. initDate clears the buffer,
 * wires the listeners and starts the request, and a successful response fills the province tab.
 * Each pick looks up the chosen item's children by name, trims the buffer back to the previous
 * level's length and appends the new name, so changing a choice does not stack names. The screen
 * closes after an area is picked, or after a city that has no areas.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.ShoppingApi;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingAddressRankBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.yiguo.adressselectorlib.AddressSelector;
import com.yiguo.adressselectorlib.CityInterface;
import com.yiguo.adressselectorlib.OnItemClickListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SM8242SelectLocationActivity extends BaseActivity {
    /**
     * Lists for the three levels. mCitiesDatas and mAreaDatas are replaced on each pick with the
     * child list of the chosen item.
     */
    private ArrayList<ShoppingAddressRankBean.ResultBean.RegionVoListBeanX.RegionVoListBean> mAreaDatas;
    private AddressSelector addressSelector;
    private ArrayList<ShoppingAddressRankBean.ResultBean.RegionVoListBeanX> mCitiesDatas;
    private ArrayList<ShoppingAddressRankBean.ResultBean> mProvinceDatas;
    /**
     * Buffer lengths after the province name and after the city name, used to cut off later names
     * when a level is picked again. Province "AB" gives 2, city "CD" then gives 4, and picking
     * city "E" instead trims back to 2 and yields "ABE".
     */
    private int mProvinceLength;
    private int mCityLength;

    @Override
    public int getLayout() {
        return R.layout.sm8242_selectlocation_activity;
    }

    @Override
    public void initView() {
        addressSelector = (AddressSelector) findViewById(R.id.address);
    }

    @Override
    public void initDate() {
        mProvinceDatas= new ArrayList<>();
        mCitiesDatas = new ArrayList<>();
        mAreaDatas = new ArrayList<>();
        // Clears any region left from an earlier selection, so the add screen's onRestart ignores
        // the buffer until a province is picked.
        SM8241AddLocationActivity.loaction.setLength(0);
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector addressSelector, CityInterface city, int tabPosition) {
                switch (tabPosition) {
            case 0:
                // Must run before setCities so the selector shows the chosen province's cities.
                // The cast below expects tab-0 items to be ResultBean, as placed there by the
                // request.
                updateCity(city.getCityName());
                addressSelector.setCities(mCitiesDatas);
                SM8241AddLocationActivity.loaction.setLength(0);
                SM8241AddLocationActivity.loaction.append(city.getCityName());
                mProvinceLength = SM8241AddLocationActivity.loaction.length();
                SM8241AddLocationActivity.loactionPID = ((ShoppingAddressRankBean.ResultBean) city).getId();
                break;

            case 1:
                updateArea(city.getCityName());
                // Cuts the buffer back to the province name, dropping any earlier city or area
                // name.
                SM8241AddLocationActivity.loaction.setLength(mProvinceLength);
                SM8241AddLocationActivity.loaction.append(city.getCityName());
                mCityLength = SM8241AddLocationActivity.loaction.length();
                SM8241AddLocationActivity.loactionCID = ((ShoppingAddressRankBean.ResultBean.RegionVoListBeanX) city).getId();
                //最后一級
                if(mAreaDatas.size()==0){
                    // A city with no areas ends the selection here, and loactionAID keeps whatever
                    // value it held before.
                    finish();
                }else {
                    addressSelector.setCities(mAreaDatas);
                }
                break;

            case 2:
                // Completes the name and closes the screen. The add screen's onRestart then reads
                // the buffer and all three ids.
                SM8241AddLocationActivity.loactionAID = ((ShoppingAddressRankBean.ResultBean.RegionVoListBeanX.RegionVoListBean) city).getId();
                SM8241AddLocationActivity.loaction.setLength(mCityLength);
                SM8241AddLocationActivity.loaction.append(city.getCityName());
                finish();
                break;
                }
            }
        });
        // Going back to an earlier tab only shows that level's list again. Names already appended
        // to loaction stay until that level is picked again.
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector addressSelector, AddressSelector.Tab tab) {
                switch (tab.getIndex()) {
            case 0:
                addressSelector.setCities(mProvinceDatas);
                break;
            case 1:
                addressSelector.setCities(mCitiesDatas);
                break;
            case 2:
                addressSelector.setCities(mAreaDatas);
                break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector addressSelector, AddressSelector.Tab tab) {

            }
        });
        // The province list reaches the selector only when this request succeeds with code 0;
        // until then the selector has no items.
        requestShoppingAddress(this);
    }

    private void updateArea(String city) {

        // Finds the city by name and takes its area list, with the first match winning. With no
        // match mAreaDatas stays a new empty list, which the city branch treats as a city without
        // areas.
        mAreaDatas = new ArrayList<>();
        if(mCitiesDatas != null){
            for (int i = 0; i < mCitiesDatas.size(); i++) {
                if(mCitiesDatas.get(i).getName().equals(city)) {
                    mAreaDatas = (ArrayList<ShoppingAddressRankBean.ResultBean.RegionVoListBeanX.RegionVoListBean>) mCitiesDatas.get(i).getRegionVoList();
                    return;
                }

            }
        }
    }

    private void updateCity(String pro) {
        // Matches the province by name and takes its cities, with the first match winning when
        // names repeat. No match leaves an empty list.
        mCitiesDatas = new ArrayList<>();
        for (int i = 0; i < mProvinceDatas.size(); i++) {
            if(mProvinceDatas.get(i).getName().equals(pro)) {
                mCitiesDatas = (ArrayList<ShoppingAddressRankBean.ResultBean.RegionVoListBeanX>) mProvinceDatas.get(i).getRegionVoList();

                return;
            }

        }
    }

    void requestShoppingAddress(BaseActivity activity) {
        activity.showLoadingDialog();
        final ShoppingApi shoppingApi = ApiServiceManager.createRetrofit("https://api.shop.example/").create(ShoppingApi.class);
        Call<ShoppingAddressRankBean> callShops = shoppingApi.getShoppingAddress(baseToken);
        callShops.enqueue(new retrofit2.Callback<ShoppingAddressRankBean>() {
            @Override
            public void onResponse(Call<ShoppingAddressRankBean> call, Response<ShoppingAddressRankBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // Sets three tabs and shows the provinces. A non-zero code only hides the
                        // dialog, with no message shown.
                        mProvinceDatas.clear();
                        mProvinceDatas = (ArrayList<ShoppingAddressRankBean.ResultBean>) response.body().getResult();
                        addressSelector.setTabAmount(3);
                        addressSelector.setCities(mProvinceDatas);
                    }
                }
                activity.hideLoadingDialog();
            }


            @Override
            public void onFailure(Call<ShoppingAddressRankBean> call, Throwable t) {
                // With a network present the throwable's message is shown; otherwise a no-network
                // toast is shown.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else
                    activity.showToast("无网络");
                activity.hideLoadingDialog();
            }
        });
    }
}
