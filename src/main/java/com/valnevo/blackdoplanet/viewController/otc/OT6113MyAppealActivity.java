/*
 * Lets the user file an appeal on an OTC order, using a spinner of reasons fetched from the
 * server, a free-text box with a live character count, and a submit button. initDate fetches the
 * reason list, which fills two parallel lists: gradeListTitle keeps the beans and gradeList keeps
 * their messages for the adapter. Choosing a spinner row copies that bean's id into reasonId.
 * Submit sends that id with the order id from the intent data and the typed text. The right title
 * button opens the appeal history screen.
 */
package com.valnevo.blackdoplanet.viewController.otc;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.OTCApi;
import com.valnevo.blackdoplanet.bean.otcBean.OTCAppealReansonBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：OTC申诉界面
 */

public class OT6113MyAppealActivity extends BaseActivity {

    private Spinner sn_appeal;
    private EditText et_input;
    private TextView tv_num;
    private TextView tv_commit;
    /**
     * Display strings backing the ArrayAdapter, kept index-aligned with gradeListTitle.
     */
    private List<String> gradeList;
    /**
     * Reason beans in the same order as gradeList, so a spinner position maps directly to a reason
     * id.
     */
    private List<OTCAppealReansonBean.ResultBean> gradeListTitle;
    private ArrayAdapter<String> adapter = null;
    /**
     * Id of the selected reason. It stays 0 until onItemSelected has run at least once.
     */
    private int reasonId;

    @Override
    public int getLayout() {
        return R.layout.ot6113_myappeal_activity;
    }

    @Override
    public void initView() {
        setTitle("我要申诉");
        setRightName("我的申诉");
        setBackVisibily();

        sn_appeal = findViewById(R.id.sn_appeal);
        et_input = findViewById(R.id.et_input);
        tv_num = findViewById(R.id.tv_num);
        tv_commit = findViewById(R.id.tv_commit);

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200; for example, 37 typed characters show
                // "37/200". Nothing in this watcher limits the input itself.
                tv_num.setText(et_input.getText().length() + "/200");
            }
        });

        gradeList = new ArrayList<>();
        gradeListTitle = new ArrayList<>();

        adapter = new ArrayAdapter<String>(this, R.layout.ot6300_minepublish_spinner, gradeList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                // Each drop-down row inflates a fresh view and ignores convertView, reading its
                // label from gradeListTitle at the same position.
                View view = View.inflate(getContext(), R.layout.ot6300_minepublish_item_spinner, null);
                TextView label = view.findViewById(R.id.spinner_item_label);

                label.setText(gradeListTitle.get(position).getMessage());
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.ot6300_minepublish_item_spinner);
        sn_appeal.setAdapter(adapter);

        sn_appeal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the bean at the spinner position, which matches the displayed string
                // because both lists are filled in the same loop order.
                reasonId = gradeListTitle.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text is accepted, including text of only spaces. Empty text shows
                // a prompt instead of submitting.
                if (et_input.getText().toString().length() > 0) {
                    // Integer.valueOf on the intent data throws if the order id passed to this
                    // screen is not numeric.
                    requestSumbitAppeal(OT6113MyAppealActivity.this, Integer.valueOf(getIntentData()), reasonId, et_input.getText().toString());
                } else {
                    showToast("请输入内容");
                }

            }
        });
    }

    @Override
    public void initDate() {
        requestList(this);
    }

    @Override
    public void clickRightButton(View view) {
        super.clickRightButton(view);
        // Opens the history list without passing data, because that screen loads its records
        // itself.
        startActivity(OT6114MyAppealHistoryActivity.class);
    }

    /**
     * 请求申诉原因列表
     *
     * @param activity
     */
    void requestList(final BaseActivity activity) {
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.exchange.example/").create(OTCApi.class);
        Call<OTCAppealReansonBean> callShops = otcApi.getOrderAppealReason(baseToken);
        callShops.enqueue(new Callback<OTCAppealReansonBean>() {
            @Override
            public void onResponse(Call<OTCAppealReansonBean> call, Response<OTCAppealReansonBean> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    if (response.body().getCode() == 0) {
                        // Results are appended rather than replacing the list, so the lists would
                        // grow if this request ran more than once. Here initDate calls it once.
                        gradeListTitle.addAll(response.body().getResult());
                        // Builds the display strings in the same order as the beans, keeping the
                        // two lists index-aligned for the selection listener and getDropDownView.
                        for (int i = 0; i < gradeListTitle.size(); i++) {
                            gradeList.add(gradeListTitle.get(i).getMessage());
                        }
                        // Refreshes the spinner only after both lists are filled, so every visible
                        // position exists in gradeListTitle.
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(response.body().getMsg().toString());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<OTCAppealReansonBean> call, Throwable t) {
                if (activity.isNetworkConnected()) {
                    activity.showToast(t.getMessage());
                } else {
                    activity.showToast("无网络");
                }
                activity.hideLoadingDialog();
            }
        });
    }

    /**
     * 请求提交申诉
     *
     * @param activity
     */
    void requestSumbitAppeal(final BaseActivity activity, int orderId, int reasonId, String msg) {
        activity.showLoadingDialog();
        OTCApi otcApi = ApiServiceManager.createRetrofit("https://api.exchange.example/").create(OTCApi.class);
        // Sends the token, user id, order id, selected reason id and message. The reason id is
        // still 0 if no selection event has arrived.
        Call<JsonObject> callShops = otcApi.getOrderAppealSubmit(baseToken, baseUid, orderId, reasonId, msg);
        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(activity, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // A code of 0 counts as success and closes the screen. Other codes show the
                    // server's msg.
                    if (Integer.valueOf(String.valueOf(response.body().get("code"))) == 0) {
                        showToast("申诉成功");
                        finish();
                    } else {
                        showToast(response.body().get("msg").getAsString());
                    }
                }
                activity.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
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
