package com.braritec.gdyj.customview.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.braritec.gdyj.R;

/**
 * A video in a list: its cover and a play mark until tapped, then the video plays here, as the
 * one NiceVideoPlayerManager keeps. It has no full-screen mode.
 */
public class NiceVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final ImageView cover;
    private final TextView play;
    private String url;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // VideoView makes itself focusable and takes focus, and a list scrolls to the row that
        // holds focus: the player's view keeps out of focus.
        videoView.setFocusable(false);
        videoView.clearFocus();
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        play = new TextView(context);
        play.setText(R.string.play_topic);
        play.setTextColor(Color.WHITE);
        play.setBackgroundColor(0x99000000);
        play.setPadding(24, 8, 24, 8);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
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

    /** Where the list shows the video's cover picture. */
    public ImageView coverImageView() {
        return cover;
    }

    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        cover.setVisibility(GONE);
        play.setVisibility(GONE);
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
        cover.setVisibility(VISIBLE);
        play.setVisibility(VISIBLE);
    }
}
