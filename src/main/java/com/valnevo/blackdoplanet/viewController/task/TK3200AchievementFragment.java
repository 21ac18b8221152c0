/*
 * Shows the signed-in user's achievement tasks in a three-column grid and lets each item be either
 * claimed or started. A tap on an item whose complete flag is 1 sends a claim through
 * requestReceiveTask. Any other tap opens the screen, event or popup that lets the user do the
 * task. requestDailyTask refills the shared list and resets the local claim counters, and
 * rollbackClaim undoes a counter step and restores the complete flag when a claim fails. The list,
 * adapter and counters are static, so the static request method and every instance share them.
 * requestDailyTask needs list and cityList already created by initDate and initView.
 */
package com.valnevo.blackdoplanet.viewController.task;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.api.AchieveListApi;
import com.valnevo.blackdoplanet.api.ReceiveRchieveApi;
import com.valnevo.blackdoplanet.bean.DailyTaskBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.ApiServiceManager;
import com.valnevo.blackdoplanet.common.untils.AppUtils;
import com.valnevo.blackdoplanet.common.untils.CleanUserInfo;
import com.valnevo.blackdoplanet.common.untils.PreferencesUtils;
import com.valnevo.blackdoplanet.viewController.main.MessaageEvenBus;
import com.valnevo.blackdoplanet.viewController.mine.MN4100InvitationActivity;
import com.valnevo.blackdoplanet.viewController.task.adapter.RecycleViewAdapter;
import com.valnevo.blackdoplanet.viewController.mine.utils.RecycleItemsDecortion;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TK3200AchievementFragment extends BaseFragment {

    private RecyclerView rl_achievement;
    /**
     * Static so the static requestDailyTask can notify it without an instance; onDestroy nulls it
     * only while it is still attached to this fragment's RecyclerView.
     */
    private static RecycleViewAdapter recycleViewAdapter;
    /**
     * Handed to the adapter once and then cleared and refilled in place, so the adapter keeps
     * seeing the same list object.
     */
    private static List<DailyTaskBean.ResultBean> list;
    /**
     * Read from preferences under "user_id" only when AppUtils.isLogin passes; otherwise it stays
     * unset.
     */
    private String uid;
    //邀请任务剩余可领取次数
    private static int surplus;
    /**
     * True until the first claim tap on the invite task copies its left count into surplus; set
     * back to true whenever the list reloads.
     */
    private static boolean flagSur;

    //浏览城市任务列表及进度
    private static List<DailyTaskBean.ResultBean.TaskBean> cityList;
    /**
     * Number of city claims sent since the last reload; a claim sends entry citySize - 1 and,
     * while more remain, shows the name of entry citySize as the next label.
     */
    private static int citySize;
    private static boolean flagCit;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragmentView outlives view recreation, so inflation, listener setup, EventBus
        // registration and the first request happen once per fragment instance.
        if (fragmentView == null) {
            setFragmentView(R.layout.tk3200_task_fragment, inflater, container);
            initView();
            initDate();
        }
        return fragmentView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        super.initView();
        rl_achievement = (RecyclerView) fragmentView.findViewById(R.id.rl_achievement);
        // Counters start reset; the first claim tap on each counted task loads its real values.
        surplus = 0;
        flagSur = true;
        cityList = new ArrayList<>();
        flagCit = true;
        citySize = 0;

        // Lets onMoonEvent reload the list after a login message; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initDate() {
        super.initDate();
        list = new ArrayList<>();
        rl_achievement.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleViewAdapter = new RecycleViewAdapter(getContext(), list, false);
        rl_achievement.setAdapter(recycleViewAdapter);
        rl_achievement.addItemDecoration(new RecycleItemsDecortion.SpaceItemDecoration(0, 15));
        rl_achievement.setHasFixedSize(true);

        recycleViewAdapter.setOnClickListener(new RecycleViewAdapter.MyOnClickListener() {
            @Override
            public void OnItemClickListener(RecycleViewAdapter.MyViewHolder viewHolder, View v, int position) {
                // Taps do nothing unless AppUtils.isLogin passes for this fragment.
                if (AppUtils.isLogin(TK3200AchievementFragment.this)) {
                    // A complete value of 1 means a reward is ready to claim; any other value
                    // opens the task itself instead.
                    if (list.get(position).getComplete() == 1) {
                        switch (list.get(position).getIdentity()) {
                            case 20001: //邀请注册成功
                                // Only the first claim after a reload reads getLeftCount; later
                                // taps count down from the local copy.
                                if (flagSur) {
                                    surplus = list.get(position).getLeftCount();
                                    flagSur = false;
                                }

                                // Example: with a left count of 2, the first tap makes surplus 1
                                // and sends flag 2; the second makes it 0, sends flag 1 and clears
                                // complete. The step is taken before the reply, and rollbackClaim
                                // adds it back on failure.
                                surplus -= 1;
                                if (surplus > 0)
                                    requestReceiveTask(TK3200AchievementFragment.this, uid, list.get(position).getIdentity(), null, null, viewHolder, "", 2);
                                else if (surplus == 0) {
                                    requestReceiveTask(TK3200AchievementFragment.this, uid, list.get(position).getIdentity(), null, null, viewHolder, "", 1);
                                    // Set at tap time, not in the callback, so a further tap while
                                    // the request is pending goes to the invite screen instead of
                                    // claiming again.
                                    list.get(position).setComplete(0);
                                }
                                break;
                            case 20002: //浏览城市列表
                                if (flagCit) {
                                    // Takes the task's city sub-list once per reload; if it is
                                    // null, neither branch below runs and no claim is sent.
                                    cityList = list.get(position).getTaskList();
                                    citySize = 0;
                                    flagCit = false;
                                }

                                // Example with three cities: taps 1 and 2 claim cities 0 and 1,
                                // passing the names of cities 1 and 2 as labels with flag 2; tap 3
                                // claims city 2, passes its own name with flag 1 and clears
                                // complete.
                                citySize += 1;

                                if (cityList != null && citySize < cityList.size()) {
                                    requestReceiveTask(TK3200AchievementFragment.this, uid, list.get(position).getIdentity(), cityList.get(citySize - 1).getAreaNum(),
                                            cityList.get(citySize - 1).getAreaName(), viewHolder, cityList.get(citySize).getAreaName(), 2);
                                } else if (cityList != null && citySize == cityList.size()) {
                                    requestReceiveTask(TK3200AchievementFragment.this, uid, list.get(position).getIdentity(), cityList.get(citySize - 1).getAreaNum(),
                                            cityList.get(citySize - 1).getAreaName(), viewHolder, cityList.get(citySize - 1).getAreaName(), 1);
                                    list.get(position).setComplete(0);
                                }
                                break;
                            case 20003: //观看视频
                                // The video and the three binding tasks claim in one request with
                                // no local counter and leave complete unchanged.
                                requestReceiveTask(TK3200AchievementFragment.this, uid, list.get(position).getIdentity(), null, null, viewHolder, "", 1);
                                break;
                            case 20004: //首次用微信
                                requestReceiveTask(TK3200AchievementFragment.this, uid, list.get(position).getIdentity(), null, null, viewHolder, "", 0);
                                break;
                            case 20005: //绑定QQ
                                requestReceiveTask(TK3200AchievementFragment.this, uid, list.get(position).getIdentity(), null, null, viewHolder, "", 0);
                                break;
                            case 20006: //绑定微博
                                requestReceiveTask(TK3200AchievementFragment.this, uid, list.get(position).getIdentity(), null, null, viewHolder, "", 0);
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (list.get(position).getIdentity()) {
                            case 20001: //邀请注册成功
                                startActivity(MN4100InvitationActivity.class);
                                break;
                            case 20002: //浏览城市列表
                                // Posts "0" for other subscribers; this fragment's own onMoonEvent
                                // ignores it, since it only acts on "3".
                                EventBus.getDefault().post(new MessaageEvenBus("0"));
                                break;
                            case 20003: //观看视频
                                Intent intent = new Intent(getContext(), TK3210AdVideoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("vidoUrl", "http://videos.demo.example/video/XHLaunchAd/video01.mp4");
                                intent.putExtras(bundle);
                                // Request code 0; the result lands in onActivityResult, which only
                                // forwards it to UMShareAPI.
                                startActivityForResult(intent, 0);
                                break;
                            case 20004: //首次用微信
                               // The string extra chooses the platform in Tk3220LoginTempActivity:
                               // "1", "2" or "3".
                               startActivity(Tk3220LoginTempActivity.class,"2");
                                break;
                            case 20005: //绑定QQ
                                startActivity(Tk3220LoginTempActivity.class,"1");
                                break;
                            case 20006: //绑定微博
                                startActivity(Tk3220LoginTempActivity.class,"3");
                                break;
                            case 20007: //游戏体验
                                // Task 20007 has no claim case above, so it only shows the popup
                                // with the image from getSurl.
                                showUnityPop(list.get(position).getSurl());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });

        // Loads only for a logged-in user; otherwise the grid stays empty until a "3" message
        // arrives.
        if (AppUtils.isLogin(this)) {
            uid = PreferencesUtils.getString(getContext(), "user_id");
            requestDailyTask(this, uid);
        }

    }

    //成就列表网络请求
    public static void requestDailyTask(final BaseFragment fragment, String uid) {
        // Takes any BaseFragment for dialogs, toasts and context, but still writes this class's
        // static list and counters.
        fragment.showLoadingDialog();

        AchieveListApi dailyTaskApi = ApiServiceManager.createRetrofit("https://api.taskhub.example/").create(AchieveListApi.class);

        Call<DailyTaskBean> callShops = dailyTaskApi.setAchieveList(PreferencesUtils.getString(fragment.getContext(), "user_token"), uid);

        callShops.enqueue(new Callback<DailyTaskBean>() {
            @Override
            public void onResponse(Call<DailyTaskBean> call, Response<DailyTaskBean> response) {
                // CleanUserInfo.token decides from the HTTP result whether to go on; when it
                // returns false, nothing is updated, but the dialog is still hidden.
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // A body code of 0 means success; any other code only shows the body's msg.
                    if (response.body().getCode() == 0) {
                        list.clear();
                        list.addAll(response.body().getResult());
                        if (recycleViewAdapter != null) {
                            recycleViewAdapter.notifyDataSetChanged();
                        }

                        // New data makes the local claim counters stale, so the next claim tap
                        // rereads the left count and the city list.
                        surplus = 0;
                        flagSur = true;

                        cityList.clear();
                        flagCit = true;
                        citySize = 0;
                    } else {
                        fragment.showToast(response.body().getMsg());
                    }
                }

                fragment.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<DailyTaskBean> call, Throwable t) {
                // Shows the exception text when a network is present, otherwise a no-network
                // toast.
                if (fragment.isNetworkConnected()) {
                    fragment.showToast(t.getMessage());
                } else {
                    fragment.showToast("无网络");
                }
                fragment.hideLoadingDialog();
            }
        });
    }

    //成就领奖网络请求
    public void requestReceiveTask(final BaseFragment fragment, String uid, final int task, Integer areanum, String areaname,
                                   final RecycleViewAdapter.MyViewHolder view, final String txt, final int flag) {

        // Unlike requestDailyTask, it uses this fragment's own dialog, context and toast; the
        // fragment argument only goes to CleanUserInfo.token.
        showLoadingDialog();

        ReceiveRchieveApi receiveRchieveApi = ApiServiceManager.createRetrofit("https://api.taskhub.example/").create(ReceiveRchieveApi.class);

        // areanum and areaname are null for every task except the city task.
        Call<JsonObject> callShops = receiveRchieveApi.setReceiveRchieve(PreferencesUtils.getString(getContext(), "user_token"), uid, task, areanum, areaname);

        callShops.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (CleanUserInfo.token(fragment, response.isSuccessful(), response.message(), response.code(), response.errorBody())) {
                    // The code is read as JSON text and parsed; on success the tapped item's view
                    // is updated with txt and flag.
                    if (Integer.valueOf(response.body().get("code").toString()) == 0) {
                        RecycleViewAdapter.textChange(getContext(), view, txt, flag);
                        RecycleViewAdapter.stateChange(getContext(), view);
                    } else {
                        // A rejection, an HTTP failure or a network error each undo the counter
                        // step made at tap time.
                        rollbackClaim(task);
                        showToast(response.body().get("msg").getAsString());
                    }
                } else {
                    rollbackClaim(task);
                }

                hideLoadingDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                rollbackClaim(task);
                hideLoadingDialog();
                showToast(t.getMessage());
            }
        });
    }

    //领奖失败时恢复本地计数及状态
    private void rollbackClaim(int task) {
        // Reverses the tap-time step: surplus goes back up by one, or citySize back down by one,
        // so the same city is sent again on the next tap.
        if (task == 20001) {
            surplus += 1;
        } else if (task == 20002) {
            citySize -= 1;
        }
        // Puts complete back to 1 on every item with this identity, undoing any setComplete(0)
        // made on the last claim.
        for (DailyTaskBean.ResultBean item : list) {
            if (item.getIdentity() == task) {
                item.setComplete(1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result, the video screen's included, only to UMShareAPI.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    //弹出二维码
    void showUnityPop(String url) {
        // Dims the activity window to half opacity while the popup shows; poponDismissListener
        // restores it on dismiss.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        //加载布局
        View view = View.inflate(getContext(), R.layout.tk3200_unity_pop, null);
        PopupWindow popupWindow = new PopupWindow(view);
        //给popupwindow设置宽高

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置焦点
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

        //显示
        //view:该控件只是获取view的addview的一个值，作为DecorView的一个有效的View
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(rl_achievement, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());

        ImageView imageView = (ImageView) view.findViewById(R.id.img);

        // Falls back to a bundled mipmap image when the URL fails to load.
        Glide.with(getContext())
                .load(url)
                .error(R.mipmap.two_bar_codes)
                .into(imageView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Clears the shared adapter only if it still belongs to this fragment's view, so an
        // adapter set by a newer instance is kept.
        if (rl_achievement != null && rl_achievement.getAdapter() == recycleViewAdapter) {
            recycleViewAdapter = null;
        }
    }

    //接收返回刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessaageEvenBus messageEvent) {
        // Only "3" is handled; it reloads the list for the now logged-in user.
        if (messageEvent.getMessage().equals("3")) {//登录
            if (AppUtils.isLogin(this)) {
                uid = PreferencesUtils.getString(getContext(), "user_id");
                requestDailyTask(this, uid);
            }
        }
    }

    //监听弹窗消失恢复界面原始状态
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            //此处实现背景恢复
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // Full opacity, undoing the 0.5 set in showUnityPop.
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        }
    }
}
