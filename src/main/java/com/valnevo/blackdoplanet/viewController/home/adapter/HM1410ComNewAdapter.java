/*
 * Shows competition entries as ListView rows and lets the user stake on one of three outcomes of
 * an entry. Tapping an outcome view stores the outcome label, outcome index and the row's team id
 * in adapter fields, then opens a bottom popup through showPayPop. The popup dims the activity
 * window, works out the user's spendable balance, and sets the stake in the money field from a
 * preset button or typed input; its confirm button stays disabled until a stake is chosen.
 * Confirming calls requestList, which sends index, id and money with the stored token. On success
 * it opens HM1411CompetitionPayActivity with the order details and finishes the host activity.
 */
package com.valnevo.blackdoplanet.viewController.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.CompetitionApi;
import com.valnevo.blackdoplanet.bean.CompetitionBetsBean;
import com.valnevo.blackdoplanet.bean.CompetitionNewListBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.home.HM1411CompetitionPayActivity;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only one pending bet, in its fields, so the popup and the request both use the values from
 * the last outcome tapped.
 */
public class HM1410ComNewAdapter extends BaseAdapter {

    private Context context;
    private List<CompetitionNewListBean.ResultBean> list;
    /**
     * Outcome label shown in the popup's tv_select. It is built the same way as the row's option
     * text, so the popup repeats the wording the user tapped.
     */
    private String name;
    private Activity activity;
    /**
     * Outcome code sent to the server: 1 for tv_aname, 3 for tv_bname (the middle option) and 2
     * for tv_cname. The numbers do not follow the on-screen order. showPayPop also uses this value
     * to pick the rate.
     */
    private int index;
    /**
     * Competition team id of the row whose outcome was tapped last; sent with the bet.
     */
    private int id;
    /**
     * Stake sent by requestList. It keeps its value from an earlier popup, but each new popup
     * starts with confirm disabled, so it must be set again before it can be sent.
     */
    private float money;
    /**
     * Used by requestList for the loading dialog, toasts and navigation, and to finish the host
     * activity.
     */
    BaseFragment fragment;
    /**
     * Stores the list reference as given; getCount, getItem and every binding read from it.
     */
    public HM1410ComNewAdapter(List<CompetitionNewListBean.ResultBean> mDatas, Context mContext, Activity mActivity, BaseFragment mFragment) {
        this.context = mContext;
        this.list = mDatas;
        this.activity = mActivity;
        this.fragment = mFragment;

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // Standard holder pattern: view lookups happen once per inflated row, and the holder is
        // kept on the view's tag for reuse.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.hm1410_comnew_adapter, parent, false);
            holderView.tv_changci = convertView.findViewById(R.id.tv_changci);
            holderView.tv_time = convertView.findViewById(R.id.tv_time);
            holderView.ll_type = convertView.findViewById(R.id.ll_type);
            holderView.tv_type = convertView.findViewById(R.id.tv_type);
            holderView.tv_a = convertView.findViewById(R.id.tv_a);
            holderView.tv_b = convertView.findViewById(R.id.tv_b);
            holderView.img_a = convertView.findViewById(R.id.img_a);
            holderView.img_b = convertView.findViewById(R.id.img_b);
            holderView.tv_cast = convertView.findViewById(R.id.tv_cast);
            holderView.tv_arate = convertView.findViewById(R.id.tv_arate);
            holderView.tv_aname = convertView.findViewById(R.id.tv_aname);
            holderView.tv_brate = convertView.findViewById(R.id.tv_brate);
            holderView.tv_bname = convertView.findViewById(R.id.tv_bname);
            holderView.tv_crate = convertView.findViewById(R.id.tv_crate);
            holderView.tv_cname = convertView.findViewById(R.id.tv_cname);
            holderView.tv_start = convertView.findViewById(R.id.tv_start);

            holderView.ll_state = convertView.findViewById(R.id.ll_state);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Listeners are set on every bind, not just at inflation, so a recycled row's clicks use
        // the current position rather than the one it was first built for.
        holderView.tv_aname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status exactly 1 opens the stake popup. Status 0 and any other value show
                // the deadline toast instead.
                if (list.get(position).getCompTeamStatus() == 1) {
                    if (list.get(position).getType() == 1) {
                        name = list.get(position).getTeamOneName() + "赢";
                    } else {
                        name = "YES";
                    }
                    // index and id must be set before showPayPop runs, because it reads index to
                    // choose the rate.
                    index = 1;

                    id = list.get(position).getCompTeamId();
                    showPayPop(position);
                } else {
                    Toast.makeText(context, "已到截止时间",Toast.LENGTH_SHORT).show();
                }

            }
        });
        holderView.tv_bname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getCompTeamStatus() == 1) {
                    if (list.get(position).getType() == 1) {
                        name = "平";
                    } else {
                        name = "UNKNOW";
                    }
                    // The middle option maps to code 3, while the third view maps to code 2.
                    index = 3;

                    id = list.get(position).getCompTeamId();
                    showPayPop(position);
                } else {
                    Toast.makeText(context, "已到截止时间",Toast.LENGTH_SHORT).show();
                }

            }
        });
        holderView.tv_cname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getCompTeamStatus() == 1) {
                    if (list.get(position).getType() == 1) {
                        name = list.get(position).getTeamTwoName() + "赢";
                    } else {
                        name = "NO";
                    }
                    index = 2;

                    id = list.get(position).getCompTeamId();
                    showPayPop(position);
                } else {
                    Toast.makeText(context, "已到截止时间",Toast.LENGTH_SHORT).show();
                }

            }
        });
        holderView.tv_changci.setText(list.get(position).getTitle());
        // Type 1 is a two-team match with icons and win/draw/win options. Type 2 is a single
        // question: teamOneName is shown as its text, with YES/UNKNOW/NO options.
        if (list.get(position).getType() == 1) {
            holderView.ll_type.setVisibility(View.VISIBLE);
            holderView.tv_type.setVisibility(View.GONE);

            holderView.tv_a.setText(list.get(position).getTeamOneName());
            holderView.tv_b.setText(list.get(position).getTeamTwoName());


            // Both branches set visibility because a recycled row may carry the state of another
            // entry. A null icon URL hides the image instead of loading it.
            if (list.get(position).getTeamOneIcon() == null) {
                holderView.img_a.setVisibility(View.GONE);
            } else {
                holderView.img_a.setVisibility(View.VISIBLE);

                Glide.with(context).load(list.get(position).getTeamOneIcon()).into(holderView.img_a);
            }
            if (list.get(position).getTeamTwoIcon() == null) {
                holderView.img_b.setVisibility(View.GONE);
            } else {
                holderView.img_b.setVisibility(View.VISIBLE);

                Glide.with(context).load(list.get(position).getTeamTwoIcon()).into(holderView.img_b);
            }
            holderView.tv_aname.setText(list.get(position).getTeamOneName() + "赢");
            holderView.tv_bname.setText("平");
            holderView.tv_cname.setText(list.get(position).getTeamTwoName() + "赢");
        } else if (list.get(position).getType() == 2) {
            holderView.ll_type.setVisibility(View.GONE);
            holderView.tv_type.setVisibility(View.VISIBLE);
            holderView.tv_type.setText(list.get(position).getTeamOneName());
            holderView.tv_aname.setText("YES");
            holderView.tv_bname.setText("UNKNOW");
            holderView.tv_cname.setText("NO");
        }
        // Status 0 means not yet started: only the start notice is shown, and the bet total,
        // deadline and rates are hidden.
        if (list.get(position).getCompTeamStatus() == 0) {
            holderView.tv_start.setVisibility(View.VISIBLE);
            holderView.ll_state.setVisibility(View.GONE);
            holderView.tv_time.setText("未开启");

            holderView.tv_start.setText(list.get(position).getStartTime() + "即将开始");
            holderView.tv_cast.setVisibility(View.GONE);
            holderView.tv_time.setVisibility(View.GONE);
        } else {
            holderView.tv_start.setVisibility(View.GONE);
            holderView.ll_state.setVisibility(View.VISIBLE);
            holderView.tv_time.setText(list.get(position).getStartTime());

            holderView.tv_cast.setVisibility(View.VISIBLE);
            holderView.tv_cast.setText("本场已投注" + list.get(position).getBeans() + "黑钻");
            holderView.tv_time.setVisibility(View.VISIBLE);
            holderView.tv_time.setText(list.get(position).getEndTime() + "截止");
            holderView.tv_arate.setText(String.valueOf(list.get(position).getMwinRate()));
            holderView.tv_brate.setText(String.valueOf(list.get(position).getMsDraw()));
            holderView.tv_crate.setText(String.valueOf(list.get(position).getSwinRate()));
        }

        return convertView;
    }

    /**
     * Builds a fresh popup on every call, so state from earlier stakes only survives in the
     * adapter fields, never in the popup views.
     */
    public void showPayPop(int postion) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity window to half alpha; poponDismissListener sets it back to 1
        // when the popup closes.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        View view = View.inflate(context, R.layout.hm1410_comnew_pop, null);
        PopupWindow popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the EditText in the popup take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());
        TextView tv_1000 = view.findViewById(R.id.tv_1000);
        TextView tv_100 = view.findViewById(R.id.tv_100);
        TextView tv_10 = view.findViewById(R.id.tv_10);
        TextView tv_1 = view.findViewById(R.id.tv_1);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        EditText et_my = view.findViewById(R.id.et_my);
        TextView tv_select = view.findViewById(R.id.tv_select);
        TextView tv_drill = view.findViewById(R.id.tv_drill);
        TextView tv_buy = view.findViewById(R.id.tv_buy);
        TextView tv_profit = view.findViewById(R.id.tv_profit);

        double rate = 0;
        tv_select.setText(name);
        DecimalFormat df0 = new DecimalFormat("0.00");
        // Spendable balance is BlackDrill minus UnBlackDrill. For example, 250 minus 50 gives 200,
        // which caps every stake chosen below.
        double max = CommonUtils.getUserInfo(context).getResult().getBlackDrill() - CommonUtils.getUserInfo(context).getResult().getUnBlackDrill();
        tv_drill.setText(df0.format(max));
        tv_buy.setText("即将买入：0黑钻");
        tv_profit.setText("预期收益：0黑钻");
        // Confirm starts disabled, so money cannot be sent until a preset or a typed amount sets
        // it.
        tv_sure.setEnabled(false);

        // Index 1 uses MwinRate, 2 uses SwinRate and 3 uses MsDraw. These are the same rates shown
        // beside tv_aname, tv_cname and tv_bname, so the estimate matches the figure the user
        // tapped.
        if (index == 1) {
            rate = list.get(postion).getMwinRate();
        } else if (index == 2) {
            rate = list.get(postion).getSwinRate();
        } else if (index == 3) {
            rate = list.get(postion).getMsDraw();
        }
        // Effectively final copy of the rate, so the anonymous listeners below can capture it.
        double finalRate = rate;
        tv_1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset checks against max first. With max 200, tapping 1000 only shows the
                // over-limit toast and changes nothing, while tapping 100 is accepted.
                if (1000 <= max) {
                    // The other three presets get the outline style and this one gets the filled
                    // style, so only one preset looks selected at a time.
                    tv_100.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_100.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_10.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_10.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_1.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_1.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_1000.setBackgroundResource(R.drawable.comption_blue_shap20);
                    tv_1000.setTextColor(activity.getResources().getColor(R.color.white));
                    tv_sure.setBackgroundResource(R.drawable.duty_smallbutton_pressed);
                    tv_buy.setText("即将买入：1000黑钻");
                    // Expected return is rate times stake, formatted to two decimals. For example,
                    // a rate of 1.85 gives 1.85 × 1000 = 1850.00.
                    tv_profit.setText("预期收益：" + df0.format(finalRate * 1000) + "黑钻");
                    tv_sure.setEnabled(true);
                    money = 1000;
                } else {
                    Toast.makeText(context, "超出最大钻数",Toast.LENGTH_SHORT).show();
                }

            }
        });
        tv_100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (100 <= max) {
                    tv_10.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_10.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_1.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_1.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_1000.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_1000.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_100.setBackgroundResource(R.drawable.comption_blue_shap20);
                    tv_100.setTextColor(activity.getResources().getColor(R.color.white));
                    tv_sure.setBackgroundResource(R.drawable.duty_smallbutton_pressed);
                    tv_buy.setText("即将买入：100黑钻");
                    tv_profit.setText("预期收益：" + df0.format(finalRate * 100) + "黑钻");
                    tv_sure.setEnabled(true);
                    money = 100;
                } else {
                    Toast.makeText(context, "超出最大钻数",Toast.LENGTH_SHORT).show();
                }

            }
        });
        tv_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (10 <= max) {
                    tv_1.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_1.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_1000.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_1000.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_100.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_100.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_10.setBackgroundResource(R.drawable.comption_blue_shap20);
                    tv_10.setTextColor(activity.getResources().getColor(R.color.white));
                    tv_sure.setBackgroundResource(R.drawable.duty_smallbutton_pressed);
                    tv_buy.setText("即将买入：10黑钻");
                    tv_profit.setText("预期收益：" + df0.format(finalRate * 10) + "黑钻");
                    tv_sure.setEnabled(true);
                    money = 10;
                } else {
                    Toast.makeText(context, "超出最大钻数",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 <= max) {

                    tv_1000.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_1000.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_100.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_100.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_10.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                    tv_10.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                    tv_1.setBackgroundResource(R.drawable.comption_blue_shap20);
                    tv_1.setTextColor(activity.getResources().getColor(R.color.white));
                    tv_sure.setBackgroundResource(R.drawable.duty_smallbutton_pressed);
                    tv_buy.setText("即将买入：1黑钻");
                    tv_profit.setText("预期收益：" + df0.format(finalRate * 1) + "黑钻");
                    tv_sure.setEnabled(true);
                    money = 1;
                } else {
                    Toast.makeText(context, "超出最大钻数",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Typed amounts go through afterTextChanged, which validates the text, caps it at max and
        // updates money.
        et_my.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing clears any preset highlight, since the typed value replaces the preset
                // stake.
                tv_1000.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                tv_1000.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                tv_100.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                tv_100.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                tv_10.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                tv_10.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                tv_1.setBackgroundResource(R.drawable.comption_blue_line_shap20);
                tv_1.setTextColor(activity.getResources().getColor(R.color.competition_bg));
                // Empty or non-numeric text leaves amount null, and the else branch then disables
                // confirm. money keeps its old value, but it cannot be sent while confirm is
                // disabled.
                Double amount = null;
                try {
                    amount = Double.valueOf(s.toString());
                } catch (NumberFormatException ignored) {
                }
                if (amount != null) {
                    // An amount over max is replaced by max. For example, typing 300 with max 200
                    // sets the text to "200.0". That setText runs afterTextChanged again, which
                    // then takes the else branch, because 200.0 is not greater than 200.
                    if (Double.valueOf(s.toString()) > max) {
                        Toast.makeText(context, "超出最大钻数",Toast.LENGTH_SHORT).show();
                        et_my.setText(String.valueOf(max));
                        tv_buy.setText("即将买入：" + max + "黑钻");
                        tv_profit.setText("预期收益：" + df0.format(max * finalRate) + "黑钻");

                    } else {
                        tv_buy.setText("即将买入：" + Double.valueOf(s.toString()) + "黑钻");
                        tv_profit.setText("预期收益：" + df0.format(Double.valueOf(s.toString()) * finalRate) + "黑钻");
                    }
                    tv_sure.setBackgroundResource(R.drawable.duty_smallbutton_pressed);
                    tv_sure.setEnabled(true);
                    // Stores the capped amount as a float. For the example above, min(300, 200)
                    // gives 200.
                    money = (float) Math.min(amount, max);
                } else {
                    tv_sure.setBackgroundResource(R.drawable.duty_smallbutton_unpressed);
                    tv_sure.setEnabled(false);
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user is not logged in, the tap does nothing.
                if (AppUtils.isLogin(context)) {
                    requestList(fragment, PreferencesUtils.getString(context, "user_id"));
                }
            }
        });
    }

    /**
     * Sends the bet built from the index, id and money fields as they are at the moment of the
     * confirm tap.
     */
    public void requestList(BaseFragment fragment, String uid) {
        // Every path through the callbacks below calls hideLoadingDialog to close this dialog.
        fragment.showLoadingDialog();
        CompetitionApi mainApi = ApiServiceManager.createRetrofit("https://api.service.example/").create(CompetitionApi.class);
        // The token from preferences goes in as the first argument, with the user id passed in by
        // the caller.
        Call<CompetitionBetsBean> callShops = mainApi.getCompetitionBets(PreferencesUtils.getString(context,"user_token"), uid,index,id,money);
        callShops.enqueue(new Callback<CompetitionBetsBean>() {
            @Override
            public void onResponse(Call<CompetitionBetsBean> call, Response<CompetitionBetsBean> response) {
                // The body is only read when CleanUserInfo.token returns true. Otherwise the
                // callback just closes the loading dialog.
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {

                    // Code 0 means the bet was accepted; any other code shows the server's message
                    // as a toast.
                    if (response.body().getCode() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("createTime",response.body().getResult().getCreateTime());
                        bundle.putString("teamOneName",response.body().getResult().getTeamOneName());
                        bundle.putString("teamTwoName",response.body().getResult().getTeamTwoName());
                        bundle.putString("buyWinName",response.body().getResult().getBuyWinName());
                        bundle.putFloat("money",money);
                        // The type from the response is stored with putFloat, so the receiver must
                        // read it as a float.
                        bundle.putFloat("type",response.body().getResult().getType());
                        bundle.putDouble("expectedReturn",response.body().getResult().getExpectedReturn());
                        fragment.startActivity(HM1411CompetitionPayActivity.class, bundle);
                        // The host activity is finished after the pay screen is started, so going
                        // back does not return to this list.
                        fragment.getActivity().finish();
                    } else {
                        fragment.showToast(response.body().getMsg());
                    }


                }

                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<CompetitionBetsBean> call, Throwable t) {
                // Failures show the throwable's message when a network is present, and a
                // no-network toast when it is not.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }

    /**
     * Restores full window alpha, undoing the dimming applied in showPayPop, however the popup is
     * closed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Cached views of one row, created once per inflated view and reused through the view's tag.
     */
    class HolderView {
        TextView tv_changci;
        TextView tv_time;
        LinearLayout ll_type;
        TextView tv_a;
        TextView tv_b;
        TextView tv_type;
        ImageView img_a;
        ImageView img_b;
        TextView tv_cast;
        TextView tv_aname;
        TextView tv_arate;
        TextView tv_bname;
        TextView tv_brate;
        TextView tv_cname;
        TextView tv_crate;
        TextView tv_start;
        LinearLayout ll_state;

    }

}
