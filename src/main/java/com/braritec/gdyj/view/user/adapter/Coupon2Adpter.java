/*
 * Binds each coupon bean of the list given at construction to an item_coupon_small card. The list
 * is held, not copied, so the owner can change it and notify the adapter. A tap goes to the single
 * OnItemClick listener with the item's position, and only when that coupon is valid. What a
 * selection means is left to the listener: it must update the beans' select flags and notify the
 * adapter for the "已选择" mark to move.
 */
package com.braritec.gdyj.view.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritec.gdyj.R;
import com.braritec.gdyj.utils.TimeUtils;
import com.braritec.gdyj.view.httpresult.ShopCouponResult2;

import java.util.List;

/**
 * One card per coupon: its value, name and end date, a selected card marked, and a coupon that is
 * no longer valid greyed with "已失效". Only valid coupons report taps.
 */
public class Coupon2Adpter extends RecyclerView.Adapter<Coupon2Adpter.ViewHolder> {
    private Context context;
    private List<ShopCouponResult2.DataBean.CouponBean.CouponBean2> list;
    /**
     * Null until setOnItemClick is called; taps before then do nothing.
     */
    private OnItemClick onItemClick;

    public Coupon2Adpter(Context context, List<ShopCouponResult2.DataBean.CouponBean.CouponBean2> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_small, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ShopCouponResult2.DataBean.CouponBean.CouponBean2 bean = list.get(position);
        holder.tvPrice.setText("¥" + bean.getCost());
        holder.tvName.setText(bean.getName());
        // An empty end time leaves the line blank; otherwise three zeros are appended to the stamp
        // text before formatting, so "123" is passed as "123000", a thousandfold scale.
        holder.tvTime.setText(TextUtils.isEmpty(bean.getEnd_time()) ? ""
                : "有效期至" + TimeUtils.stampToDateDay(bean.getEnd_time() + "000"));
        holder.itemView.setSelected(bean.isSelect());
        holder.itemView.setEnabled(bean.isValid());
        // Three outcomes: an invalid coupon shows "已失效" whatever its select flag, a valid selected
        // one shows "已选择", and a valid unselected one shows nothing.
        holder.tvState.setText(bean.isValid() ? (bean.isSelect() ? "已选择" : "") : "已失效");
        // Set on every bind because holders are reused: the new listener replaces the one left by
        // the item the holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null && list.get(position).isValid()) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice, tvName, tvTime, tvState;

        ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price_item_coupon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_item_coupon);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_item_coupon);
            tvState = (TextView) itemView.findViewById(R.id.tv_state_item_coupon);
        }
    }
}
