/*
 * Shows the signed-in user's invitation code as text and as a QR code, copies the code to the
 * clipboard on demand, and opens a share board that sends a registration web link carrying the
 * code. User info is read once in initDate and kept in userBean, which the share board callback
 * reads later to build the link. Share outcomes come back through CustomShareListener. The share
 * SDK gets onActivityResult forwarded to it and is released in onDestroy.
 */
package com.valnevo.blackdoplanet.viewController.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.UserBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.common.untils.CommonUtils;
import com.valnevo.blackdoplanet.common.untils.Density;
import com.valnevo.blackdoplanet.common.untils.QRCodeUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

/*
 * note:   我的邀请
 */

public class MN4100InvitationActivity extends BaseActivity {

    /**
     * View handles bound in initView; img_code receives the QR bitmap, and tv_invitation holds the
     * code text that the copy button reads back.
     */
    private ImageView img_copy, img_code, img_share, img_back;
    private TextView tv_invitation, tv_num;
    //声明一个粘贴板
    private ClipboardManager cm;
    //创建一个数据类
    private ClipData mClipData;
    /**
     * Set in initDate only when stored user info exists; the share board callback reads the invite
     * code from it.
     */
    private UserBean userBean;

    //声明一个分享组合
    private ShareAction mShareAction;
    //分享监听
    private UMShareListener mShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is applied after super.onCreate, through the override below, which passes
        // the "height" mode to Density.
        setOrientation();
    }

    @Override
    public int getLayout() {
        return R.layout.mn4100_invitation_activity;
    }

    @Override
    public void initView() {
        img_copy = (ImageView) findViewById(R.id.img_copy);
        img_code = (ImageView) findViewById(R.id.img_code);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_invitation = (TextView) findViewById(R.id.tv_invitation);
        tv_num = (TextView) findViewById(R.id.tv_num);

        //复制邀请码
        img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //得到对象
                cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                //存放数据
                mClipData = ClipData.newPlainText("Label", tv_invitation.getText().toString());
                //将ClipData内容放到系统剪贴板
                cm.setPrimaryClip(mClipData);
                // The copied text is whatever tv_invitation shows at click time, which is the
                // invite code once initDate has filled it.
                showToast("复制成功");
            }
        });

        // The listener holds this activity only through a WeakReference, so a pending share
        // callback does not by itself keep the closed screen reachable.
        mShareListener = new CustomShareListener(this);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //分享
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new share board and stores it in mShareAction, replacing the
                // previous one.
                initSharePop();
            }
        });
    }

    @Override
    public void initDate() {
        // getUserInfo is called twice, once for the null test and once to keep the result; on null
        // nothing is filled and userBean stays null.
        if (CommonUtils.getUserInfo(this) != null) {
            userBean = CommonUtils.getUserInfo(this);
            //生成二维码图片
            Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap("http://game.app.example/register/index.html?invitcode=" + userBean.getResult().getInvitCode(), 99, 99);
            img_code.setImageBitmap(mBitmap);

            tv_invitation.setText(userBean.getResult().getInvitCode());
            // Availability is shown as the remaining invite count; for example, 3 becomes
            // 剩余邀请次数3次.
            tv_num.setText("剩余邀请次数" + String.valueOf(userBean.getResult().getAvailability()) + "次");
        }
    }

 public void initSharePop() {
        // The board lists six share targets. The platform the user taps is passed to onclick,
        // which sends through a fresh ShareAction for only that platform instead of the board's
        // own action.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Link, title, description and launcher-icon thumbnail are rebuilt on each
                        // tap from the invite code in userBean.
                        UMWeb web = new UMWeb("http://game.app.example/register/index.html?invitcode=" + userBean.getResult().getInvitCode());
                        web.setTitle("黑钻星球");//标题
                        web.setDescription("邀请您加入黑钻星球, 玩游戏、看资讯得黑钻，IPhone X 等你来拿！");//描述
                        web.setThumb(new UMImage(MN4100InvitationActivity.this, R.drawable.ic_launcher));  //缩略图
                        // share() starts the send, and its outcome is reported to mShareListener.
                        new ShareAction(MN4100InvitationActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                    }
                });
        mShareAction.open();
    }

    //设置横竖屏
    @Override
    public void setOrientation() {
        Density.setOrientation(this, "height");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK complete callbacks from platform apps that
        // report back through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the open share board when the configuration changes; the null check covers a
        // change before any share tap.
        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what the share SDK holds for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * Turns share outcomes into toasts, using the activity taken from the weak reference.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<MN4100InvitationActivity> mActivity;

        private CustomShareListener(MN4100InvitationActivity activity) {
            mActivity = new WeakReference<MN4100InvitationActivity>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {

            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {

                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are toasted for every platform except the listed ones; for example, a failure
            // on SINA shows its name followed by 分享失败啦, while SMS or EMAIL show nothing.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellations are toasted for every platform, with no exclusions.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
