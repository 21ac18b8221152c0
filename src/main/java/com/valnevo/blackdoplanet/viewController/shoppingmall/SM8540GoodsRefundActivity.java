/*
 * Collects a refund request for the order held in SM8520GoodsOrderIndoActivity's static fields.
 * The user picks a goods state and a reason from two spinners, may type extra detail, and submits
 * by tapping tv_cancel. initView reads the receiver and the phone, passed through
 * AppUtils.phoneEncryption, from that activity's static detailBean, so that bean must be loaded
 * before this screen opens. initDate fills both option lists, each with a prompt at index 0, and
 * the spinner listeners record the chosen positions that onClick validates and sends through
 * ShoppingOrderRequest.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderExitMoneyBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SM8540GoodsRefundActivity extends BaseActivity {
    @Bind(R.id.sn_statue)
    Spinner sn_statue;
    @Bind(R.id.rl_statue)
    RelativeLayout rlStatue;
    @Bind(R.id.sn_tuikuan)
    Spinner sn_tuikuan;
    @Bind(R.id.rl_tuikuan)
    RelativeLayout rlTuikuan;
    @Bind(R.id.et_liyou)
    EditText etLiyou;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * These back the two spinners; index 0 of each is a prompt, not a real choice.
     */
    private List<String> statueList, tuikuanList;
    /**
     * Positions last selected in each spinner; 0 means the spinner is still on its prompt.
     */
    private int statueIndex, resonIndex;

    @Override
    public int getLayout() {
        return R.layout.sm8540_goodsrefund_activity;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setTitle("申请退款");
        setBackVisibily();
        // Throws NullPointerException if the static detailBean, its result or its address is null.
        tvUser.setText(SM8520GoodsOrderIndoActivity.detailBean.getResult().getAddressVo().getReceiver());
        tvPhone.setText(AppUtils.phoneEncryption(SM8520GoodsOrderIndoActivity.detailBean.getResult().getAddressVo().getTelephone()));
    }

    @Override
    public void initDate() {
        // Both start on the prompt, so a fresh form cannot pass the checks in onClick until the
        // user picks a state and a reason.
        statueIndex = 0;
        resonIndex = 0;
        statueList = new ArrayList<>();
        tuikuanList = new ArrayList<>();
        statueList.add("请选择货物状态");
        statueList.add("1.未收货");
        statueList.add("2.已收货");
        tuikuanList.add("请选择退款原因");
        tuikuanList.add("1.个人原因");
        tuikuanList.add("2.拍错/效果不好/个人不喜欢");
        tuikuanList.add("3.商品质量问题/破损/污渍");
        tuikuanList.add("4.漏发");
        tuikuanList.add("5.错发");
        tuikuanList.add("6.缺货/未按约定发货");
        tuikuanList.add("7.其他");
        ArrayAdapter<String> statueAdapter = new ArrayAdapter<String>(this, R.layout.sm8540_goodsrefund_title_spinner, statueList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated for every drop-down item, ignoring convertView, and
                // labelled from the list at the same position.
                View view = View.inflate(getContext(), R.layout.sm8540_goodsrefund_item_spinner, null);
                TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
                label.setText(statueList.get(position));
                return view;
            }
        };
        statueAdapter.setDropDownViewResource(R.layout.sm8540_goodsrefund_item_spinner);
        sn_statue.setAdapter(statueAdapter);
        sn_statue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports its initial position 0 once laid out, which keeps the
                // prompt state.
                statueIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<String> tuikuanAdapter = new ArrayAdapter<String>(this, R.layout.sm8540_goodsrefund_title_spinner, tuikuanList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = View.inflate(getContext(), R.layout.sm8540_goodsrefund_item_spinner, null);
                TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
                label.setText(tuikuanList.get(position));
                return view;
            }
        };
        tuikuanAdapter.setDropDownViewResource(R.layout.sm8540_goodsrefund_item_spinner);
        sn_tuikuan.setAdapter(tuikuanAdapter);
        sn_tuikuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                resonIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * rl_statue and rl_tuikuan have no case, so taps on those rows fall through the switch with no
     * effect; choices are made in the spinners themselves.
     */
    @OnClick({R.id.tv_cancel, R.id.rl_statue, R.id.rl_tuikuan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The state is checked before the reason, so with neither chosen only the state
                // prompt shows. Example: statueIndex 2 and resonIndex 4 send "2.已收货" and "4.漏发".
                if (statueIndex == 0) {
                    showToast("请选择货物状态");
                } else if (resonIndex == 0) {
                    showToast("请选择退款原因");
                } else {
                    ShoppingOrderExitMoneyBean bean = new ShoppingOrderExitMoneyBean();
                    // The order id comes from the static field on the order detail activity, not
                    // from this screen's intent.
                    bean.setOrderId(SM8520GoodsOrderIndoActivity.oid);
                    bean.setTradeState(statueList.get(statueIndex));
                    bean.setReason(tuikuanList.get(resonIndex));
                    // The detail may be empty; no length or content check is made.
                    bean.setDetail(etLiyou.getText().toString());
                    // On success the helper hides the detail screen's static tv_change view and
                    // finishes this activity.
                    ShoppingOrderRequest.requestShoppingOrederExitMoney(this, bean);
                }
                break;
        }
    }
}
