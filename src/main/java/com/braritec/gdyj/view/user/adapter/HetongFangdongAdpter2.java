/*
 * Renders one listing's child items as rows. Each row shows a coloured status label, a price line,
 * the creation time, the contract number, an optional VIP price and an owner or tenant name. The
 * parent adapter creates one instance per listing row, passing the items, the isFangdong flag and
 * the listing's type string. Here the type string only picks the price unit and VIP caption.
 * Tapping a row opens HetongDetailActivity with the item's id, the isFangdong flag and its status.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritec.gdyj.R;
import com.braritec.gdyj.utils.TimeUtils;
import com.braritec.gdyj.view.Bean.Hetong_FangdongBean;
import com.braritec.gdyj.view.user.activity.HetongDetailActivity;

import java.util.List;

public class HetongFangdongAdpter2 extends RecyclerView.Adapter<HetongFangdongAdpter2.ViewHolder> {
    Context context;
    private LayoutInflater layoutInflater;
    private List<Hetong_FangdongBean.DataBean.ResultBean.ChildItemBean> list;
    /**
     * This adapter only forwards the flag to HetongDetailActivity under "isFangdong".
     */
    private boolean isFangdong=false;
    /**
     * The value must be non-null because onBindViewHolder calls equals on it. "4", which the
     * parent labels 民宿, selects per-day pricing; every other value selects per-month.
     */
    String type="";
    public HetongFangdongAdpter2(Context context, List<Hetong_FangdongBean.DataBean.ResultBean.ChildItemBean> list,boolean isFangdong,String type) {
        this.context = context;
        this.list = list;
        this.isFangdong=isFangdong;
        this.type=type;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_hetong_fangdong2, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Must be non-null, since the chain below calls equals on it. It is captured as final so
        // the click listener sends the status from bind time.
        final String status=list.get(position).getStatus();

        if(type.equals("4")){
            holder.tvUnit.setText("元/天");
            holder.tv2VipPrice.setText(R.string.vip_day);
        }else {
            holder.tvUnit.setText("元/月");
            holder.tv2VipPrice.setText(R.string.vip_month);
        }

        // Only "1", "2" and "3" set a colour and a price line. "1" shows the listed price, while
        // "2" and "3" show deal_money. Other statuses get the layout's colour and no price line.
        holder.tvStatus.setTextColor(holder.statusColor);
        // The price line is cleared first, so a recycled holder does not keep a previous row's
        // price for statuses "0", "4", "5" or unknown values.
        holder.tvPriec.setText("");
        if(status.equals("0")){
            holder.tvStatus.setText("无效");
        }else if(status.equals("1")){
            holder.tvStatus.setText("待确认");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_hetong_no_sure));
            // For example, a price of "3000" shows "定价：3000".
            holder.tvPriec.setText("定价："+list.get(position).getPrice());
        }else if(status.equals("2")){
            holder.tvStatus.setText("已确认");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_hetong_sure));
            holder.tvPriec.setText("交易价："+list.get(position).getDeal_money());
        }else if(status.equals("3")){
            holder.tvStatus.setText("已生效");
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_hetong_shengxiao));
            list.get(position).getDeal_money();
            holder.tvPriec.setText("成交价："+list.get(position).getDeal_money());
        }else if(status.equals("4")){
            holder.tvStatus.setText("期满");
        }else if(status.equals("5")){
            holder.tvStatus.setText("毁约");
        }
        // Appends three zeros to turn the seconds value into milliseconds, so "1600000000" becomes
        // "1600000000000" before TimeUtils.stampToDateDay formats it.
        String time=list.get(position).getCreate_time()+"000";
        holder.tvTime.setText(TimeUtils.stampToDateDay(time));
        holder.tvId.setText(list.get(position).getContract_num());

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, HetongDetailActivity.class);
                // The id is turned into a string by concatenation, so the detail screen reads it
                // as a String extra.
                intent.putExtra("id",""+list.get(position).getId());
                intent.putExtra("isFangdong",isFangdong);
                intent.putExtra("status",status);
                context.startActivity(intent);
            }
        });

        //判断VIP价格是否存在
        if(list.get(position).getVprice_set().equals("1")){
            holder.tvVipPrice.setText(list.get(position).getVip_price());
            holder.tvVipPrice.setVisibility(View.VISIBLE);
            holder.tv2VipPrice.setVisibility(View.VISIBLE);
        }else {
            holder.tvVipPrice.setVisibility(View.GONE);
            holder.tv2VipPrice.setVisibility(View.GONE);
        }


        //判断是房东姓名还是租户姓名
        String owner_name=list.get(position).getOwner_name();
        String use_name=list.get(position).getUse_name();
        // The owner name takes precedence over the tenant name. When both are empty, tvType and
        // tvName are cleared.
        if(!TextUtils.isEmpty(owner_name)){
            holder.tvType.setText("房东姓名：");
            holder.tvName.setText(list.get(position).getOwner_name());
        }else if(!TextUtils.isEmpty(use_name)){
            holder.tvType.setText("租户姓名：");
            holder.tvName.setText(list.get(position).getUse_name());
        }else {
            holder.tvType.setText("");
            holder.tvName.setText("");
        }

    }

    @Override
    public int getItemCount() {
        if (list.size() == 0) {
            return 0;
        }
        return list.size();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvStatus;
        TextView tvName;
        TextView tvTime;
        TextView tvId;
        TextView tvPriec;
        TextView tvVipPrice;
        TextView tv2VipPrice;
        TextView tvType;
        TextView tvUnit;
        int statusColor;
        public ViewHolder(View itemView) {
            super(itemView);
            llItem=(LinearLayout)itemView.findViewById(R.id.ll_item_hetong_fangdong2);
            tvStatus=(TextView)itemView.findViewById(R.id.tv_status_item_hetong_fangdong2);
            // Read right after the lookup, before any bind recolours the view, so it holds the
            // colour from the layout file that onBindViewHolder restores on each bind.
            statusColor=tvStatus.getCurrentTextColor();
            tvName=(TextView)itemView.findViewById(R.id.tv_name_item_hetong_fangdong2);
            tvTime=(TextView)itemView.findViewById(R.id.tv_time_item_hetong_fangdong2);
            tvId=(TextView)itemView.findViewById(R.id.tv_id_item_hetong_fangdong2);
            tvPriec=(TextView)itemView.findViewById(R.id.tv_price_item_hetong_fangdong2);
            tvVipPrice=(TextView)itemView.findViewById(R.id.tv_vip_price_item_hetong_fangdong2);
            tv2VipPrice=(TextView)itemView.findViewById(R.id.tv2_vip_price_item_hetong_fangdong2);
            tvType=(TextView)itemView.findViewById(R.id.tv_own_use_item_hetong_fangdong);
            tvUnit=(TextView)itemView.findViewById(R.id.tv_unit_item_hetong_fangdong2);
        }
    }
}
