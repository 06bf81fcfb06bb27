/*
 * Plays the video whose address arrives in the intent's X_KEYWORD extra, in a VideoView with
 * standard media controls, and stops playback when the activity is destroyed.
 */
package com.dortebex.mall.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;

/**
 * 播放商品详情页传入的视频地址
 */
public class VideoPlayGsyActivity extends BaseActivity {

    @BindView(R.id.vv_video)
    VideoView vv_video;

    @Override
    protected int getLayoutId() {
        return R.layout.act_video_play;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extra is parsed as given, and playback starts straight away in init.
        String url = getIntent().getStringExtra(MyConst.X_KEYWORD);
        vv_video.setMediaController(new MediaController(this));
        vv_video.setVideoURI(Uri.parse(url));
        vv_video.start();
    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy, so the player is released while the view is still in
        // place.
        vv_video.stopPlayback();
        super.onDestroy();
    }
}
