package com.braritec.gdyj.customview.nicevideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * A video view that NiceVideoPlayerManager keeps as the one playing.
 */
public class NiceVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private String url;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
    }

    public void setUp(String url) {
        this.url = url;
    }

    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void enterFullScreen() {
        fullScreen = true;
    }

    public boolean exitFullScreen() {
        if (fullScreen) {
            fullScreen = false;
            return true;
        }
        return false;
    }

    public void release() {
        videoView.stopPlayback();
        fullScreen = false;
    }
}
