/*
 * RecyclerView adapter for a topic feed that keeps its own copy of the posts and binds each Data
 * into one item row. Binding fills the avatar, text, picture grid and optional video, and hooks
 * the follow button. The picture click callback is stored once and handed to each row's
 * MessagePicturesLayout on bind, so rows bound before it is set get null until rebound. Follow
 * changes are not applied here: a tap only posts an event, and the row shows the new state after
 * the post's focus changes and the list is set again.
 */
package com.braritec.gdyj.customview.ImageWatcher;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritec.gdyj.R;
import com.braritec.gdyj.customview.nicevideoplayer.NiceVideoPlayer;
import com.braritec.gdyj.view.user.activity.LoginActivity;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.braritec.gdyj.view.user.message.MessageFocusOpenOrClose;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of a topic feed: avatar, nickname, time, follow button, content, pictures and video.
 * The follow button posts MessageFocusOpenOrClose (kind "find_mate"): "1" follow, "2" unfollow;
 * signed out, it opens the login screen instead.
 */
public class MessageAdapter2 extends RecyclerView.Adapter<MessageAdapter2.ViewHolder> {
    /**
     * Used for inflation, Glide requests and starting LoginActivity.
     */
    private final Context context;
    private final List<Data> dataList = new ArrayList<>();
    private MessagePicturesLayout.Callback callback;

    public MessageAdapter2(Context context) {
        this.context = context;
    }

    public MessageAdapter2 setPictureClickCallback(MessagePicturesLayout.Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Shows these posts (a copy of the list is kept). */
    public void set(List<Data> dataList) {
        // Clears before adding so the adapter never shares the caller's list; later changes to
        // that list do not show until set is called again.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Data data = dataList.get(position);
        Glide.with(context).load(data.getAvatar())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.image_null).error(R.mipmap.image_null))
                .into(holder.avatar);
        holder.nickname.setText(data.getNickname());
        holder.time.setText(data.getCreateTime());
        holder.content.setText(data.getContent());
        holder.pictures.setCallback(callback);
        // Thumbnails are drawn in the grid and full pictures go to the click callback; a null
        // thumbnail list would fail there, as the layout loops over it.
        holder.pictures.set(data.getPictureThumbList(), data.getPictureList());
        // Each bind sets visibility both ways because holders are reused; a row that showed a
        // video must hide the player when bound to a post without one.
        if (TextUtils.isEmpty(data.getVedioUrl())) {
            holder.mVideoPlayer.setVisibility(View.GONE);
        } else {
            holder.mVideoPlayer.setVisibility(View.VISIBLE);
            holder.mVideoPlayer.setUp(data.getVedioUrl());
            Glide.with(context).load(data.getVedioImageUrl())
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.image_null).error(R.mipmap.image_null))
                    .into(holder.mVideoPlayer.coverImageView());
        }
        // Read once at bind time and captured by the listener; for focus "1" the button is
        // selected, shows followed_topic, and a tap posts "2".
        final boolean followed = "1".equals(data.getFocus());
        holder.follow.setSelected(followed);
        holder.follow.setText(followed ? R.string.followed_topic : R.string.follow_topic);
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.INSTANCE.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    EventBus.getDefault().post(new MessageFocusOpenOrClose("find_mate", data.getUid(), followed ? "2" : "1"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's views once per holder so binds avoid repeated lookups; the ids come from
     * item_message_topic.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView time;
        TextView follow;
        TextView content;
        MessagePicturesLayout pictures;
        public NiceVideoPlayer mVideoPlayer;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.image_avatar_topic);
            nickname = itemView.findViewById(R.id.tv_nickname_topic);
            time = itemView.findViewById(R.id.tv_time_topic);
            follow = itemView.findViewById(R.id.tv_follow_topic);
            content = itemView.findViewById(R.id.tv_content_topic);
            pictures = itemView.findViewById(R.id.pictures_topic);
            mVideoPlayer = itemView.findViewById(R.id.video_player_topic);
        }
    }
}
