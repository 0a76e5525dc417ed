/*
 * Renders a list of listings as rows. Each row shows a picture, a verified badge, a name, rent and
 * property-type labels, a room layout, an area, a floor, an address and prices, plus a nested list
 * of that listing's child items. onBindViewHolder passes each row's bean to setRoomInfo.
 * setRoomInfo fills the row and attaches a new HetongFangdongAdpter2 built from the row's child
 * items, the isFangdong flag and the listing's type string. Tapping the room area opens
 * RoomDetail2Activity with the listing's hid under "id". The list is stored by reference, so the
 * caller owns it and must notify the adapter after changing it.
 */
package com.braritec.gdyj.view.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.utils.ClickUtils;
import com.braritec.gdyj.view.Bean.Hetong_FangdongBean;
import com.braritec.gdyj.view.user.activity.RoomDetail2Activity;

import java.util.List;

public class HetongFangdongAdpter extends RecyclerView.Adapter<HetongFangdongAdpter.ViewHolder> {

    Context context;
    private LayoutInflater layoutInflater;
    private List<Hetong_FangdongBean.DataBean.ResultBean> list;
    /**
     * This adapter never reads the flag itself; setRoomInfo forwards it to each nested adapter,
     * which puts it on the detail intent.
     */
    private boolean isFangdong=true;

    public HetongFangdongAdpter(Context context, List<Hetong_FangdongBean.DataBean.ResultBean> list, boolean isFangdong) {
        this.context = context;
        this.list = list;
        this.isFangdong = isFangdong;
        // Created once from the constructor's context and reused for every row the adapter
        // inflates.
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_hetong_fangdong, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        setRoomInfo(list.get(position),holder,position);
        holder.llRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when ClickUtils.isFastClick() returns true. The
                // listener is replaced on every bind, so it uses the position that was current at
                // bind time.
                if (ClickUtils.isFastClick()) {
                    Intent intent = new Intent(context, RoomDetail2Activity.class);
                    intent.putExtra("id", list.get(position).getHid());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list.size() == 0) {
            return 0;
        }
        return list.size();
    }


    /**
     * A non-static inner class, so the constructor can use the adapter's context for the nested
     * list's layout manager. The manager is set once per holder, and only the adapter is swapped
     * on each bind.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoom;
        RoundedImageView imageViewRoom;
        ImageView imageRenzheng;
        TextView tvName;
        TextView tvZhengzu;
        TextView tvMianji;
        TextView tvLeixing;
        TextView tvShiweiting;
        TextView tvLouceng;
        TextView tvAddress;
        TextView tvDistance;
        TextView tvPrice;
        TextView tvVipPrice;
        RecyclerView recyclerView;
        View viewShiweiting;
        View viewMianji;
        public ViewHolder(View itemView) {
            super(itemView);
            imageViewRoom = (RoundedImageView) itemView.findViewById(R.id.image_room_item_hetong_fangdong);
            imageRenzheng = (ImageView) itemView.findViewById(R.id.image_renzheng_item_hetong_fangdong);
            tvZhengzu = (TextView) itemView.findViewById(R.id.tv_zhengzu_item_hetong_fangdong);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_item_hetong_fangdong);
            tvMianji = (TextView) itemView.findViewById(R.id.tv_mianji_item_hetong_fangdong);
            tvLeixing = (TextView) itemView.findViewById(R.id.tv_leixing_item_hetong_fangdong);
            viewMianji = itemView.findViewById(R.id.view_mianji_item_hetong_fangdong);
            tvShiweiting = (TextView) itemView.findViewById(R.id.tv_shiweiting_item_hetong_fangdong);
            viewShiweiting = itemView.findViewById(R.id.view_shiweiting_item_hetong_fangdong);
            tvLouceng = (TextView) itemView.findViewById(R.id.tv_louceng_item_hetong_fangdong);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address_item_hetong_fangdong);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance_item_hetong_fangdong);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price_item_hetong_fangdong);
            tvVipPrice = (TextView) itemView.findViewById(R.id.tv_vip_price_item_hetong_fangdong);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle_item_hetong_fangdong);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            llRoom = (LinearLayout) itemView.findViewById(R.id.ll_room_item_hetong_fangdong);

        }
    }
    //设置房间信息
    @SuppressLint("SetTextI18n")
    private void setRoomInfo(Hetong_FangdongBean.DataBean.ResultBean resultBean, final ViewHolder viewholder,int index){
        // Holders are recycled, and types "5", "6" and "7" hide some of these views further down.
        // Without this reset, a row reused from an office or parking row would keep them hidden.
        viewholder.viewMianji.setVisibility(View.VISIBLE);
        viewholder.viewShiweiting.setVisibility(View.VISIBLE);

        viewholder.tvShiweiting.setVisibility(View.VISIBLE);
        viewholder.tvLouceng.setVisibility(View.VISIBLE);
        //设置图片
        Glide.with(context).load(AppValue.APP_URL+ resultBean.getList_image()).into(viewholder.imageViewRoom);

        //设置认证图片显示隐藏

        if(resultBean.getCheck_status().equals("2")){
            // The badge shows only when check_status equals "2". Because equals is called on the
            // value, it must be non-null.
            viewholder.imageRenzheng.setVisibility(View.VISIBLE);
        }else {
            viewholder.imageRenzheng.setVisibility(View.GONE);
        }
        //设置房源名称
        viewholder.tvName.setText(resultBean.getName());
        //根据房源的类型字段来设置不同的展示逻辑
        String type=resultBean.getType();
        //根据合租还是整租设置展示逻辑
        if("0".equals(resultBean.getRent_type())){
            //整租
            viewholder.tvZhengzu.setText("整租");
            viewholder.tvZhengzu.setTextColor(context.getResources().getColor(R.color.color_zhengzu));
        }else if("1".equals(resultBean.getRent_type())){
            //合租
            viewholder.tvZhengzu.setText("合租");
            viewholder.tvZhengzu.setTextColor(context.getResources().getColor(R.color.color_hezu));
            //在合租情况下，就需要设置房间名称
            String nameAll=resultBean.getName()+"-"+"房间"+resultBean.getRoom_order()+"-"+resultBean.getArea()+"m"+"²";
            // This replaces the plain name set above. For example, name "Block A", room_order 3
            // and area 12 give "Block A-房间3-12m²".
            viewholder.tvName.setText(nameAll);
        }
        // For example, room 2, parlour 1 and toilet 1 give "2室1厅1卫".
        viewholder.tvShiweiting.setText(resultBean.getRoom()+"室"+resultBean.getParlour()+"厅"+resultBean.getToilet()+"卫");
        viewholder.tvMianji.setText(resultBean.getArea()+"m"+"²");
        //设置楼层高度和楼层层数
        String heightLevel=resultBean.getHeight_level();
        // Stays empty for any height_level other than "1", "2" or "3". height_level must be
        // non-null because equals is called on it.
        String gaodi="";
        if(heightLevel.equals("1")){
            gaodi="低";
        }else if(heightLevel.equals("2")){
            gaodi="中";
        }else if(heightLevel.equals("3")){
            gaodi="高";
        }
        // For example, height_level "2" and height_num 18 give "中/18层". An unknown level gives
        // "/18层".
        viewholder.tvLouceng.setText(gaodi+"/"+resultBean.getHeight_num()+"层");
        //设置地址
        viewholder.tvAddress.setText(resultBean.getLocal_name()+"·"+resultBean.getHot_name());
        // type must be non-null. Each known value sets the label text, the background drawable and
        // the text colour together.
        if(type.equals("1")){
            //住宅
            viewholder.tvLeixing.setText("住宅");
            viewholder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_zhuzhai));
            viewholder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_zhuzhai));
        }else if(type.equals("2")){
            //公寓
            viewholder.tvLeixing.setText("公寓");
            viewholder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_gongyu));
            viewholder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_gongyu));
        }else if(type.equals("3")){
            //长租公寓
            viewholder.tvLeixing.setText("长租公寓");
            viewholder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_changzugongyu));
            viewholder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_changzugongyu));
        }else if(type.equals("4")){
            //民宿
            viewholder.tvLeixing.setText("民宿");
            viewholder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_minsu));
            viewholder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_minsu));
        }else if(type.equals("5")){
            //写字楼
            viewholder.tvLeixing.setText("写字楼");
            viewholder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_xiezilou));
            viewholder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_xiezilou));
            // Offices and shops have no room layout, so the layout text and its separator are
            // removed.
            viewholder.tvShiweiting.setVisibility(View.GONE);
            viewholder.viewShiweiting.setVisibility(View.GONE);
        }else if(type.equals("6")){
            //商铺
            viewholder.tvLeixing.setText("商铺");
            viewholder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_shangpu));
            viewholder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_shangpu));
            viewholder.tvShiweiting.setVisibility(View.GONE);
            viewholder.viewShiweiting.setVisibility(View.GONE);
        }else if(type.equals("7")){
            //车位
            viewholder.tvLeixing.setText("车位");
            viewholder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_chewei));
            viewholder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_chewei));
            String park_type=resultBean.getPark_type();
            // The separators are set INVISIBLE so they keep their space, while the layout and
            // floor texts are set GONE and take no space.
            viewholder.viewMianji.setVisibility(View.INVISIBLE);
            viewholder.viewShiweiting.setVisibility(View.INVISIBLE);
            viewholder.tvShiweiting.setVisibility(View.GONE);
            viewholder.tvLouceng.setVisibility(View.GONE);
            // park_type must be non-null. "1" shows above ground and any other value shows
            // underground, in place of the area set above.
            if(park_type.equals("1")){
                viewholder.tvMianji.setText("地上");
            }else {
                viewholder.tvMianji.setText("地下");
            }
        }else {
            // An unrecognised type gets no label and no background. The text colour is not changed
            // here.
            viewholder.tvLeixing.setText("");
            viewholder.tvLeixing.setBackground(null);
        }

        // The row's prices come from the first child item only, so child_item must hold at least
        // one entry.
        viewholder.tvPrice.setText(resultBean.getChild_item().get(0).getPrice());
        viewholder.tvVipPrice.setText(resultBean.getChild_item().get(0).getVip_price());


        //设置子项目内容
        List<Hetong_FangdongBean.DataBean.ResultBean.ChildItemBean> jiluList=list.get(index).getChild_item();
        //创建adpter
        HetongFangdongAdpter2 adpter=new HetongFangdongAdpter2(context,jiluList,isFangdong,type);
        // A new nested adapter is built on every bind. It shares the bean's child list rather than
        // a copy.
        viewholder.recyclerView.setAdapter(adpter);
    }
}
