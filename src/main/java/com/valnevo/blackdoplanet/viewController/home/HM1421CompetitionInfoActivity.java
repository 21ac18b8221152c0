/*
 * Shows the details of one competition entry and lets the user claim its winnings. initDate parses
 * the entry id from the intent data, requests the details if the user is logged in, and attaches
 * the claim handler to tv_rece. requestInfo passes the result to initDateToView, which fills the
 * views, picks the layout by type and the claim button state by record status, and stores the
 * server id and actualReturn in the fields id and award. A claim click sends those fields to
 * requestaward, so a click before the details load sends the parsed intent id and an award of 0.0.
 */
package com.valnevo.blackdoplanet.viewController.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.CompetitionApi;
import com.valnevo.blackdoplanet.bean.CompetitionMyInfoBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HM1421CompetitionInfoActivity extends BaseActivity {
    private ImageView img_back,img_a,img_b;
    private TextView tv_time,tv_a,tv_b,tv_type,tv_money,tv_bet,tv_buy,tv_state,tv_win,tv_rece;
    private LinearLayout ll_type;
    /**
     * This starts as the parsed intent id, is replaced by bean.getId() once the details load, and
     * is the id the claim request sends.
     */
    private int id;
    /**
     * This holds actualReturn from the last loaded details, 0.0 until then, and is sent as the
     * claim amount.
     */
    private double award;
    @Override
    public int getLayout() {
        return R.layout.hm1421_competitionifo_activity;
    }

    @Override
    public void initView() {
        img_back = (ImageView)findViewById(R.id.img_back);
        tv_time = (TextView)findViewById(R.id.tv_time);
        ll_type = (LinearLayout)findViewById(R.id.ll_type);
        tv_a = (TextView)findViewById(R.id.tv_a);
        tv_b = (TextView)findViewById(R.id.tv_b);
        img_a = (ImageView)findViewById(R.id.img_a);
        img_b = (ImageView)findViewById(R.id.img_b);
        tv_type = (TextView)findViewById(R.id.tv_type);
        tv_money = (TextView)findViewById(R.id.tv_money);
        tv_bet = (TextView)findViewById(R.id.tv_bet);
        tv_buy = (TextView)findViewById(R.id.tv_buy);
        tv_state = (TextView)findViewById(R.id.tv_state);
        tv_win = (TextView)findViewById(R.id.tv_win);
        tv_rece = (TextView)findViewById(R.id.tv_rece);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initDate() {
        // The intent data must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException; HM1420CompetitionMyFragment passes String.valueOf of the entry
        // id.
        id = Integer.valueOf(getIntentData());
        if(AppUtils.isLogin(this)){
            String uid = PreferencesUtils.getString(this,"user_id");
            requestInfo(this,uid,id);
        }
        // The listener is attached even when the user is not logged in, so each click checks login
        // again before it sends anything.
        tv_rece.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtils.isLogin(HM1421CompetitionInfoActivity.this)){
                    String uid = PreferencesUtils.getString(HM1421CompetitionInfoActivity.this,"user_id");
                    // This passes the fields, so the claim uses whatever initDateToView stored
                    // last.
                    requestaward(HM1421CompetitionInfoActivity.this,uid,id,award);
                }
            }
        });
    }

    /**
     * The id parameter hides the field of the same name, and the request uses the parameter.
     */
    public void requestInfo(final BaseActivity activity, String uid, int id) {
        activity.showLoadingDialog();
        CompetitionApi competitionApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(CompetitionApi.class);
        Call<CompetitionMyInfoBean> callShops = competitionApi.getCompetitionMyInfo(PreferencesUtils.getString(this,"user_token"), uid,id);
        callShops.enqueue(new Callback<CompetitionMyInfoBean>() {
            @Override
            public void onResponse(Call<CompetitionMyInfoBean> call, Response<CompetitionMyInfoBean> response) {
                // The body is read only when CleanUserInfo.token returns true, and the dialog is
                // hidden either way.
                if(CleanUserInfo.token(activity,response.isSuccessful(),response.message(),response.code(),response.errorBody())){
                    if(response.body().getCode() == 0){
                        initDateToView(response.body().getResult());
                    }else {
                        activity.showToast(response.body().getMsg());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<CompetitionMyInfoBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    private void initDateToView(CompetitionMyInfoBean.ResultBean bean) {
        tv_time.setText(bean.getCreateTime());
        // Type 1 shows the two-team row with names and optional icons, and type 2 shows a single
        // text holding teamOneName. For any other type both parts keep their layout visibility,
        // but the fields below are still filled.
        if (bean.getType() == 1) {
            ll_type.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.GONE);
            tv_a.setText(bean.getTeamOneName());
            tv_b.setText(bean.getTeamTwoName());
            // An icon is hidden only when its URL is null; any non-null value, even an empty
            // string, is handed to Glide.
            if (bean.getTeamOneIcon() != null) {
                img_a.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(bean.getTeamOneIcon()).into(img_a);
            } else {
                img_a.setVisibility(View.GONE);
            }
            if (bean.getTeamTwoIcon() != null) {
                img_b.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(bean.getTeamTwoIcon()).into(img_b);
            } else {
                img_b.setVisibility(View.GONE);
            }
        } else if (bean.getType() == 2) {
            ll_type.setVisibility(View.GONE);
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(bean.getTeamOneName());
        }
        // Each number is turned into text with String.valueOf, and the bet rate and return are put
        // after their Chinese labels.
        tv_money.setText(String.valueOf(bean.getBet()));
        tv_bet.setText("赔率：" + String.valueOf(bean.getRate()));
        tv_win.setText("中奖额度：" + String.valueOf(bean.getActualReturn()));
        tv_buy.setText("购买方案："+bean.getBuyWinName());
        // Status 0 hides the win amount and the claim button. Status 1 shows both and leaves the
        // button's background and enabled state as they are. Status 2 hides both. Status 3 shows
        // both with the pressed background. Status 4 shows both with the unpressed background and
        // disables the button, the same state a successful claim sets. Any other status leaves all
        // three views unchanged.
        if (bean.getRecordStatus() == 0) {
            tv_win.setVisibility(View.GONE);
            tv_state.setText("待开奖");
            tv_rece.setVisibility(View.GONE);
        } else if (bean.getRecordStatus() == 1) {
            tv_win.setVisibility(View.VISIBLE);
            tv_state.setText("已中奖");
            tv_rece.setVisibility(View.VISIBLE);
        } else if (bean.getRecordStatus() == 2) {
            tv_win.setVisibility(View.GONE);
            tv_state.setText("未中奖");
            tv_rece.setVisibility(View.GONE);
        }else if(bean.getRecordStatus() == 3){
            tv_win.setVisibility(View.VISIBLE);
            tv_state.setText("已中奖");
            tv_rece.setBackgroundResource(R.drawable.duty_smallbutton_pressed);
            tv_rece.setVisibility(View.VISIBLE);
        }else if(bean.getRecordStatus() == 4){
            tv_win.setVisibility(View.VISIBLE);
            tv_state.setText("已中奖");
            tv_rece.setBackgroundResource(R.drawable.duty_smallbutton_unpressed);
            tv_rece.setVisibility(View.VISIBLE);
            tv_rece.setEnabled(false);
        }
        // The server id replaces the parsed intent id here, so later claims use the server's
        // value.
        id = bean.getId();
        award = bean.getActualReturn();
    }

    /**
     * The id parameter hides the field; the amount is sent exactly as it is passed in.
     */
    public void requestaward(final BaseActivity activity, String uid, int id,double reaward) {
        activity.showLoadingDialog();
        CompetitionApi competitionApi = ApiServiceManager.createRetrofit("https://api.service-host.example/").create(CompetitionApi.class);
        Call<JsonObject> callShops = competitionApi.getCompetitionAward(PreferencesUtils.getString(this, "user_token"),uid,id,reaward);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(CleanUserInfo.token(activity,response.isSuccessful(),response.message(),response.code(),response.errorBody())){
                    // The code is parsed from the JSON element's text form, so it must arrive as a
                    // bare number such as 0, whose text is "0".
                    if (Integer.valueOf(response.body().get("code").toString()) == 0) {
                        // Success swaps the background and disables tv_rece. tv_state stays as
                        // initDateToView left it.
                        tv_rece.setBackgroundResource(R.drawable.duty_smallbutton_unpressed);
                        tv_rece.setEnabled(false);
                    } else {
                        // The msg element must be a JSON primitive for getAsString to return it.
                        activity.showToast(response.body().get("msg").getAsString());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // When a network connection exists, the exception message is shown; otherwise a
                // fixed no-network text is shown.
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }
}
