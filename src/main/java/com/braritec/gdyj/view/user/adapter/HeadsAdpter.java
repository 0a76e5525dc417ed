/*
 * Loads each participant's head picture into an item_heads_topic cell, cropped to a circle. The
 * list is the one given at construction, and the adapter has no click handling.
 */
package com.braritec.gdyj.view.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.view.httpresult.TopicInfoResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * The round heads of a topic's participants, in a row.
 */
public class HeadsAdpter extends RecyclerView.Adapter<HeadsAdpter.ViewHolder> {
    private final Context context;
    private final List<TopicInfoResult.DataBean.DataDetailBean> list;

    public HeadsAdpter(Context context, List<TopicInfoResult.DataBean.DataDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_heads_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // header_img is joined to AppValue.APP_URL, so it is a path under that base. circleCrop
        // makes the picture round. The same image_null picture shows while loading and when the
        // load fails, so an empty or broken path still leaves a placeholder.
        Glide.with(context).load(AppValue.APP_URL + list.get(position).getHeader_img())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.image_null).error(R.mipmap.image_null))
                .into(holder.head);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView head;

        ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.image_head_topic);
        }
    }
}
