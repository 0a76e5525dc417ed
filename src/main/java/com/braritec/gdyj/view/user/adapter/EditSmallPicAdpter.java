/*
 * Shows each PicBean of the given list as an item_edit_pic_small thumbnail, loaded by Glide from
 * the bean's uri string. The bean whose select flag is set is marked through the item's selected
 * state. The adapter only reports taps: the listener must move the select flag and notify the
 * adapter for the frame to follow.
 */
package com.braritec.gdyj.view.user.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braritec.gdyj.R;
import com.braritec.gdyj.view.Bean.PicBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The thumbnail strip under the crop pages: one thumbnail per picture, the shown one framed; a
 * tap reports its position.
 */
public class EditSmallPicAdpter extends RecyclerView.Adapter<EditSmallPicAdpter.ViewHolder> {
    private Context context;
    private List<PicBean> list;
    /**
     * Null until setOnItemClick is called; taps are ignored until then.
     */
    private onItemClick onItemClick;

    public EditSmallPicAdpter(Context context, List<PicBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface onItemClick {
        void onClick(int position);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_pic_small, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Glide loads the parsed uri into the reused image view, replacing any request left over
        // from the item the holder showed before.
        Glide.with(context).load(Uri.parse(list.get(position).getUri())).into(holder.imageView);
        holder.itemView.setSelected(list.get(position).isSelect());
        // Set again on each bind so a reused holder reports its current position, not the one it
        // was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item_edit_small_pic);
        }
    }
}
