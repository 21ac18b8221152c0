package com.valnevo.blackdoplanet.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.bean.otcBean.OTCUserBean;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingClassificationBean;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.Density;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;

/**
 * Base of every fragment. Subclasses build fragmentView once in onCreateView (setFragmentView,
 * initView, initDate) and keep it. The base fields are read when the fragment attaches and again
 * on each resume. lazyLoad runs once the view exists and the page is shown, and again each time it
 * is shown: in a pager through setUserVisibleHint, under show/hide through onHiddenChanged. The
 * base registers nothing with EventBus.
 */
public abstract class BaseFragment extends Fragment {

    public View fragmentView;

    public String baseToken;
    public String baseUid;
    /** The same value as baseUid, for the fragments that read it as uid. */
    public String uid;
    public UserBean baseUserBean;
    public OTCUserBean baseOTCUserBean;
    public ShoppingClassificationBean baseShoppingClassificationBean;

    private boolean viewCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        readSession(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            readSession(getContext());
        }
    }

    private void readSession(Context context) {
        baseToken = PreferencesUtils.getString(context, "user_token");
        baseUid = PreferencesUtils.getString(context, "user_id");
        uid = baseUid;
        baseUserBean = CommonUtils.getUserInfo(context);
        baseOTCUserBean = CommonUtils.getOTCUserInfo(context);
        baseShoppingClassificationBean = CommonUtils.getShoppingGoodsInfo(context);
    }

    /** 加载布局到fragmentView */
    public void setFragmentView(int layoutRes, LayoutInflater inflater, ViewGroup container) {
        fragmentView = inflater.inflate(layoutRes, container, false);
    }

    public void initView() {
    }

    public void initDate() {
    }

    /** Loads the page's data; may run many times. */
    protected abstract void lazyLoad();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint() && !isHidden()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated && !isHidden()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && viewCreated && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    /** 屏幕适配，默认按宽度 */
    public void setOrientation() {
        Density.setDefault(getActivity());
    }

    private BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    /** Same extra keys as BaseActivity's forms, read by its getIntentData readers. Does nothing once detached. */
    public void startActivity(Class<?> cls, Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, (Bundle) null);
    }

    public void startActivity(Class<?> cls, String data) {
        startActivity(cls, BaseActivity.extras(data));
    }

    public void startActivity(Class<?> cls, String data1, String data2) {
        startActivity(cls, BaseActivity.extras(data1, data2));
    }

    /** Does nothing once the fragment has left its activity. */
    public void showToast(String msg) {
        if (getContext() != null) {
            AppUtils.showToast(getContext(), msg);
        }
    }

    /** Uses the host screen's one dialog. */
    public void showLoadingDialog() {
        if (host() != null) {
            host().showLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
        if (host() != null) {
            host().hideLoadingDialog();
        }
    }

    public boolean isNetworkConnected() {
        return getContext() != null && AppUtils.isNetworkConnected(getContext());
    }

    public int getScreenWith() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static String getIMEI(Context context) {
        return BaseActivity.getIMEI(context);
    }

    /** 10位时间戳(秒) */
    public String getTenTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** 13位时间戳(毫秒) */
    public String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}
