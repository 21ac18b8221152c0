/*
 * Plays full screen the video whose URL comes in the "vidoUrl" extra. When playback ends, it sets
 * result code 3210 with the starting intent and makes the close control visible.
 */
package com.valnevo.blackdoplanet.viewController.task;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;

public class TK3210AdVideoActivity extends BaseActivity {

    private VideoView advideo;
    private RelativeLayout rl_close;
    /**
     * Kept as a field so the completion listener can return the same intent as result data.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class has set the layout and run the init hooks; this hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayout() {
        return R.layout.tk3210_advideo_activity;
    }

    @Override
    public void initView() {
        advideo = (VideoView) findViewById(R.id.video);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击关闭按钮退出
                // finish returns to the caller, with the result only if playback already
                // completed.
                finish();
            }
        });
    }

    @Override
    public void initDate() {
        intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Requires extras holding "vidoUrl"; the achievement fragment puts it there when it opens
        // this screen.
        String videoUrl = bundle.getString("vidoUrl");

        Uri uri = Uri.parse(videoUrl);

        //设置视频路径
        if(isNetworkConnected()) {
            // Only with a network is the source set and playback started; without one, just a
            // toast shows and the close control is left as is.
            advideo.setVideoURI(uri);
            //设置监听
            advideo.setOnCompletionListener(new MyPlayerOnCompletionListener());
            //开始播放
            advideo.start();
        }else {
            showToast("无网络");
        }
    }

    //播放完成监听
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        //监听视频播放完毕
        @Override
        public void onCompletion(MediaPlayer mp) {
           //播放完毕后返回结果并显示关闭按钮
            setResult(3210,intent);
            rl_close.setVisibility(View.VISIBLE);
        }
    }
}
