/*
 * Binds each post bean to an item_topics_mate2 card and wires its buttons. It never changes a bean
 * or the list: every button only posts an EventBus message, tagged "3" where the message takes a
 * type, or starts the login screen. The list owner has to handle those messages, update the beans
 * and notify the adapter before the follow text, like state or counts change. Until then a
 * repeated tap sends the same request again. Whether the delete and follow buttons show depends on
 * AccountManager's stored key and the bean's focus value.
 */
package com.braritec.gdyj.view.user.adapter;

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

import com.braritec.gdyj.AppManager;
import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.utils.TimeUtils;
import com.braritec.gdyj.view.httpresult.TopicRoommateBean;
import com.braritec.gdyj.view.user.activity.LoginActivity;
import com.braritec.gdyj.view.user.manager.AccountManager;
import com.braritec.gdyj.view.user.message.MessageDeleteSelfNew;
import com.braritec.gdyj.view.user.message.MessageDianZan;
import com.braritec.gdyj.view.user.message.MessageFocusOpenOrClose;
import com.braritec.gdyj.view.user.message.MessageShareContent;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A person's posts on their page. Each item's buttons post the page's messages (type/kind "3"):
 * delete (one's own posts), follow or unfollow the author (signed out: the login screen), like or
 * unlike, share.
 */
public class TopicsMateAdpter2 extends RecyclerView.Adapter<TopicsMateAdpter2.ViewHolder> {
    private Context context;
    private List<TopicRoommateBean.DataBean.ResultBean> list;

    public TopicsMateAdpter2(Context context, List<TopicRoommateBean.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topics_mate2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TopicRoommateBean.DataBean.ResultBean bean = list.get(position);
        // A final copy of position, because the anonymous like listener needs an effectively final
        // value and the parameter is not declared final.
        final int index = position;
        Glide.with(context).load(AppValue.APP_URL + bean.getHeader_img())
                .apply(AppManager.requestOptions).into(holder.imageHead);
        holder.tvNick.setText(bean.getNickname());
        holder.imageVip.setVisibility(bean.isVip_mark() ? View.VISIBLE : View.GONE);
        // Three zeros are appended to the stamp text before formatting, so "123" reaches TimeUtils
        // as "123000".
        holder.tvTime.setText(TimeUtils.stampToDayAndHour(bean.getTime() + "000"));
        // Labels are joined with "、": ["a", "b"] shows "a、b", and an empty list shows an empty
        // line.
        holder.tvLab.setText(TextUtils.join("、", bean.getLabels()));
        holder.tvContent.setText(bean.getContent());
        // Only the first image is shown; a post without images hides the picture view so the card
        // keeps no empty gap.
        if (bean.getImages().isEmpty()) {
            holder.imagePic.setVisibility(View.GONE);
        } else {
            holder.imagePic.setVisibility(View.VISIBLE);
            Glide.with(context).load(AppValue.APP_URL + bean.getImages().get(0))
                    .apply(AppManager.requestOptions).into(holder.imagePic);
        }

        // The delete button shows only when the post's uid equals the account key stored in
        // AccountManager. Its message carries only the post id; the list owner does the deleting.
        holder.tvDelete.setVisibility(bean.getUid().equals(AccountManager.INSTANCE.getUKey()) ? View.VISIBLE : View.GONE);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageDeleteSelfNew("3", bean.getId()));
            }
        });

        // focus 0 is one's own post: no follow button.
        holder.tvFocus.setVisibility(bean.getFocus() == 0 ? View.GONE : View.VISIBLE);
        // Any focus value other than 0 and 2 reads "+关注": only 2 counts as followed.
        holder.tvFocus.setText(bean.getFocus() == 2 ? "已关注" : "+关注");
        holder.tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.INSTANCE.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // The last argument is "2" when the author is followed now and "1" otherwise,
                    // so the same button toggles both ways. A signed-out user gets the login
                    // screen and no message is posted.
                    EventBus.getDefault().post(new MessageFocusOpenOrClose("3", bean.getUid(), bean.getFocus() == 2 ? "2" : "1"));
                }
            }
        });

        // A good_mark of 1 means liked: the button shows selected and a tap sends false. Any other
        // value sends true, together with the list index so the handler can find the post.
        holder.tvZan.setSelected(bean.getGood_mark() == 1);
        holder.tvZan.setText(context.getString(R.string.zan_person, bean.getGood()));
        holder.tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageDianZan("3", index, bean.getGood_mark() != 1, bean.getId()));
            }
        });

        holder.tvRemark.setText(context.getString(R.string.remark_person, bean.getMarks()));
        holder.tvShare.setText(context.getString(R.string.share_person, bean.getShare()));
        holder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no images the share carries an empty image path; unlike the displayed
                // picture, the path is sent without the AppValue.APP_URL prefix.
                String image = bean.getImages().isEmpty() ? "" : bean.getImages().get(0);
                EventBus.getDefault().post(new MessageShareContent(bean.getId(), bean.getNickname(), bean.getContent(), image));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static holder: its views are looked up once here, so binding calls no findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageHead;
        TextView tvNick;
        ImageView imageVip;
        TextView tvTime;
        TextView tvFocus;
        TextView tvDelete;
        TextView tvLab;
        TextView tvContent;
        ImageView imagePic;
        TextView tvShare;
        TextView tvRemark;
        TextView tvZan;

        ViewHolder(View view) {
            super(view);
            imageHead = view.findViewById(R.id.image_head_item_topics_mate2);
            tvNick = view.findViewById(R.id.tv_nick_item_topics_mate2);
            imageVip = view.findViewById(R.id.image_vip_item_topics_mate2);
            tvTime = view.findViewById(R.id.tv_time_item_topics_mate2);
            tvFocus = view.findViewById(R.id.tv_focus_item_topics_mate2);
            tvDelete = view.findViewById(R.id.tv_delete_item_topics_mate2);
            tvLab = view.findViewById(R.id.tv_lab_item_topics_mate2);
            tvContent = view.findViewById(R.id.tv_content_item_topics_mate2);
            imagePic = view.findViewById(R.id.image_pic_item_topics_mate2);
            tvShare = view.findViewById(R.id.tv_share_item_topics_mate2);
            tvRemark = view.findViewById(R.id.tv_remark_item_topics_mate2);
            tvZan = view.findViewById(R.id.tv_zan_item_topics_mate2);
        }
    }
}
