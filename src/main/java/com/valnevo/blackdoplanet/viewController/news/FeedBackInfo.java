/*
 * Sends user-behaviour feedback records to the feedback service through Retrofit. Each of the four
 * static methods builds a FeedBackBean with the same device fields (cuid, imei and qiyu_id all
 * from getIMEI, os, app name and version, and a timestamp), sets its own action_type of 1, 2, 3 or
 * 7, puts one or more FeedBackBean.DataBean items in its data list and enqueues the call
 * asynchronously. No state is kept between calls, and a new Retrofit service is created on every
 * call. Only requestLiked acts on the reply, swapping an icon on success.
 */
package com.valnevo.blackdoplanet.viewController.news;

import android.widget.ImageView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.XiFeedBackApi;
import com.valnevo.blackdoplanet.bean.FeedBackBean;
import com.valnevo.blackdoplanet.bean.NewsInfoBean;
import com.valnevo.blackdoplanet.bean.RecommendNewsBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackInfo {
    /**
     * Reports a batch with action_type 1. Every non-null entry of selsectList becomes one DataBean
     * carrying its id, type, log_id and category, from is the tab name, and the top-level log_id
     * comes from recommendNewsBean. An empty list still sends a request, with an empty data list.
     */
    static public void requestFeedBack(String tab, BaseFragment fragment, RecommendNewsBean recommendNewsBean, List<RecommendNewsBean.DataBeanX.DataBean> selsectList) {
        XiFeedBackApi feedBackApi = ApiServiceManager.createRetrofit("https://feedback.example/").create(XiFeedBackApi.class);

        FeedBackBean feedBackBean = new FeedBackBean();

        feedBackBean.setAction_type(1);
        feedBackBean.setApp_name("blocklover");
        // The timestamp goes through Integer.valueOf, so it must fit in a 32-bit int.
        feedBackBean.setTimestamp(Integer.valueOf(fragment.getTenTime()));
        feedBackBean.setCuid(fragment.getIMEI(fragment.getContext()));
        feedBackBean.setImei(fragment.getIMEI(fragment.getContext()));
        feedBackBean.setQiyu_id(fragment.getIMEI(fragment.getContext()));
        feedBackBean.setOs("android");
        feedBackBean.setFrom(tab);
        feedBackBean.setApp_ver("1.0");
        feedBackBean.setLog_id(recommendNewsBean.getLog_id());

        List<FeedBackBean.DataBean> list = new ArrayList<>();
        for (int i = 0; i < selsectList.size(); i++) {
            // Null entries are skipped, so list can be shorter than selsectList; for example,
            // three entries with one null produce two DataBeans.
            if (selsectList.get(i) != null) {
                FeedBackBean.DataBean dataBean = new FeedBackBean.DataBean();
                dataBean.setId(selsectList.get(i).getId());
                dataBean.setRtype(selsectList.get(i).getType());
                dataBean.setLog_id(selsectList.get(i).getLog_id());
                dataBean.setCategory(selsectList.get(i).getCagetory());
                list.add(dataBean);
            }
        }

        feedBackBean.setData(list);

        // setFeedBackInfo only builds the call; nothing is sent until enqueue.
        Call<JsonObject> callShops = feedBackApi.setFeedBackInfo(feedBackBean);

        feedBackBean.toString();

        // enqueue runs the request off the calling thread and delivers the callbacks later, so
        // this method returns before the server answers.
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Success needs HTTP 200 and an errno whose JSON text is 0. Gson prints a string
                // value with quotes, so only a numeric 0 matches. Nothing is done on success or on
                // failure here.
                if (response.raw().code() == 200 && response.body().get("errno").toString().equals("0")) {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Reports a single item with action_type 2. The caller supplies id and Category directly,
     * rtype and the item log_id come from bean, from is the bean's news source, and the top-level
     * log_id comes from recommendNewsBean.
     */
    static public void requestFeedBack(BaseFragment fragment, RecommendNewsBean recommendNewsBean, RecommendNewsBean.DataBeanX.DataBean bean, String id, String Category) {
        XiFeedBackApi feedBackApi = ApiServiceManager.createRetrofit("https://feedback.example/").create(XiFeedBackApi.class);

        FeedBackBean feedBackBean = new FeedBackBean();

        feedBackBean.setAction_type(2);
        feedBackBean.setApp_name("blocklover");
        feedBackBean.setCuid(fragment.getIMEI(fragment.getContext()));
        feedBackBean.setImei(fragment.getIMEI(fragment.getContext()));
        feedBackBean.setQiyu_id(fragment.getIMEI(fragment.getContext()));
        feedBackBean.setTimestamp(Integer.valueOf(fragment.getTenTime()));
        feedBackBean.setOs("android");
        feedBackBean.setFrom(bean.getNews_source());
        feedBackBean.setApp_ver("1.0");
        feedBackBean.setLog_id(recommendNewsBean.getLog_id());

        FeedBackBean.DataBean dataBean = new FeedBackBean.DataBean();
        dataBean.setId(id);
        dataBean.setRtype(bean.getType());
        dataBean.setLog_id(bean.getLog_id());
        dataBean.setCategory(Category);

        List<FeedBackBean.DataBean> list = new ArrayList<>();
        list.add(dataBean);

        feedBackBean.setData(list);

        Call<JsonObject> callShops = feedBackApi.setFeedBackInfo(feedBackBean);

        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.raw().code() == 200 && response.body().get("errno").toString().equals("0")) {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Reports a single item with action_type 3 from an activity and a NewsInfoBean. Both log_id
     * fields and the category are sent as empty strings, and the numeric type is turned into text
     * with String.valueOf.
     */
    static public void requestFeedBack(BaseActivity activity, NewsInfoBean bean, String id) {
        XiFeedBackApi feedBackApi = ApiServiceManager.createRetrofit("https://feedback.example/").create(XiFeedBackApi.class);

        FeedBackBean feedBackBean = new FeedBackBean();

        feedBackBean.setAction_type(3);
        feedBackBean.setApp_name("blocklover");
        feedBackBean.setCuid(activity.getIMEI(activity));
        feedBackBean.setImei(activity.getIMEI(activity));
        feedBackBean.setQiyu_id(activity.getIMEI(activity));
        feedBackBean.setTimestamp(Integer.valueOf(activity.getTenTime()));
        feedBackBean.setOs("android");
        feedBackBean.setFrom(bean.getNews_source());
        feedBackBean.setApp_ver("1.0");
        feedBackBean.setLog_id("");

        FeedBackBean.DataBean dataBean = new FeedBackBean.DataBean();
        dataBean.setId(id);
        dataBean.setRtype(String.valueOf(bean.getType()));
        dataBean.setLog_id("");
        dataBean.setCategory("");

        List<FeedBackBean.DataBean> list = new ArrayList<>();
        list.add(dataBean);

        feedBackBean.setData(list);

        Call<JsonObject> callShops = feedBackApi.setFeedBackInfo(feedBackBean);

        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.raw().code() == 200 && response.body().get("errno").toString().equals("0")) {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Sends a like (action_type 7) for one item. Here bean supplies both the top-level and the
     * item log_id. On success the img view is switched to the pressed like icon.
     */
    static public void requestLiked(BaseActivity activity, RecommendNewsBean.DataBeanX.DataBean bean, String id, String Category, ImageView img) {
        XiFeedBackApi feedBackApi = ApiServiceManager.createRetrofit("https://feedback.example/").create(XiFeedBackApi.class);

        FeedBackBean feedBackBean = new FeedBackBean();

        feedBackBean.setAction_type(7);
        feedBackBean.setApp_name("blocklover");
        feedBackBean.setCuid(activity.getIMEI(activity));
        feedBackBean.setImei(activity.getIMEI(activity));
        feedBackBean.setQiyu_id(activity.getIMEI(activity));
        feedBackBean.setTimestamp(Integer.valueOf(activity.getTenTime()));
        feedBackBean.setOs("android");
        feedBackBean.setFrom(bean.getNews_source());
        feedBackBean.setApp_ver("1.0");
        feedBackBean.setLog_id(bean.getLog_id());

        FeedBackBean.DataBean dataBean = new FeedBackBean.DataBean();
        dataBean.setId(id);
        dataBean.setRtype(bean.getType());
        dataBean.setLog_id(bean.getLog_id());
        dataBean.setCategory(Category);

        List<FeedBackBean.DataBean> list = new ArrayList<>();
        list.add(dataBean);

        feedBackBean.setData(list);

        Call<JsonObject> callShops = feedBackApi.setFeedBackInfo(feedBackBean);

        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.raw().code() == 200 && response.body().get("errno").toString().equals("0")) {
                    // The callback can arrive after the activity has closed, and Glide.with
                    // rejects a destroyed activity. In that case the icon update is skipped and
                    // the image stays unchanged.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    Glide.with(activity).load(R.mipmap.icon_like_pressed).into(img);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
