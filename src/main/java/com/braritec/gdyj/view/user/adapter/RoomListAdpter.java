/*
 * Binds a list of rental listings into rows of item_room_list, showing the image, name, area,
 * layout, floor, certification status, rent type, property-type label, price unit and VIP price.
 * Each row's buttons either start an activity with the listing id or post a MessageUpAndDownRoom
 * or MessageDeleteRoom on the default EventBus for a subscriber elsewhere to handle. When a
 * listing has a child list, the row gets a nested RoomListAdpter2, and a flag records whether
 * every child room is closed. That flag and the rent type are captured in a per-row CustomPop,
 * which the manage button toggles. Binding has to start by restoring visibilities, because
 * recycled holders keep whatever an earlier bind hid.
 */
package com.braritec.gdyj.view.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.customview.CornerLabelView;
import com.braritec.gdyj.customview.xpopup.XPopup;
import com.braritec.gdyj.customview.xpopup.animator.PopupAnimator;
import com.braritec.gdyj.customview.xpopup.core.AttachPopupView;
import com.braritec.gdyj.customview.xpopup.util.XPopupUtils;
import com.braritec.gdyj.utils.ClickUtils;
import com.braritec.gdyj.view.httpresult.MyRoomResult;
import com.braritec.gdyj.view.user.activity.ChoosePicActivity;
import com.braritec.gdyj.view.user.activity.RoomDetail2Activity;
import com.braritec.gdyj.view.user.activity.SpreadRoomResourceActivity2_2;
import com.braritec.gdyj.view.user.message.MessageDeleteRoom;
import com.braritec.gdyj.view.user.message.MessageUpAndDownRoom;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomListAdpter extends RecyclerView.Adapter<RoomListAdpter.ViewHolder> {

    DecimalFormat df = new DecimalFormat("0.000");
    Context context;
    /**
     * Backing data, indexed by adapter position; getItemCount treats a null list as empty, and
     * click handlers read it at click time rather than copying values at bind time.
     */
    private List<MyRoomResult.DataBean.ResultBean> list;
    /**
     * Holds the child list of whichever row was bound last; it is overwritten on every bind and
     * only read within that same bind.
     */
    List<MyRoomResult.ChildBean> list2;
    private LayoutInflater layoutInflater;
    OnItemClickListener onItemClickListener;
    OnUpClickListener onUpClickListener;
    OnDownClickListener onDownClickListener;
    OnChangeClickListener onChangeClickListener;
    OnRenZhengClickListener onRenZhengClickListener;
    /**
     * The inflater is created once from the context and reused for every row the adapter creates.
     */
    public RoomListAdpter(Context context, List<MyRoomResult.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // The row is inflated against the parent for layout params but not attached (false),
        // because RecyclerView attaches item views itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_room_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Must run before the type branches below, since office, shop and parking rows hide some
        // of these views and a recycled holder would otherwise keep them hidden.
        setVisiableTrue(viewHolder);

        // The image URL is AppValue.APP_URL with the listing's relative list_image path appended.
        Glide.with(context).load(AppValue.APP_URL + list.get(i).getList_image()).into(viewHolder.image);
        viewHolder.tvNeighbourhood.setText(list.get(i).getName());//楼盘/小区名字
        viewHolder.tvPingmi.setText(list.get(i).getArea() + "㎡");//面积
        // Builds the layout text from three counts, e.g. room 2, parlour 1, toilet 1 gives
        // "2室1厅1卫".
        viewHolder.tvShiweiting.setText(list.get(i).getRoom() + "室" + list.get(i).getParlour() + "厅" + list.get(i).getToilet() + "卫");//室卫厅
        //高度等级   1 低层 2 中层 3 高层
        String heightLevel = list.get(i).getHeight_level();
        // Stays empty for a null, empty or unrecognised level, so the text then starts with the
        // slash; e.g. level "2" with height_num 12 gives "中/12层".
        String louceng = "";
        if (!TextUtils.isEmpty(heightLevel)) {
            if (heightLevel.equals("1")) {
                louceng = "低";
            } else if (heightLevel.equals("2")) {
                louceng = "中";
            } else if (heightLevel.equals("3")) {
                louceng = "高";
            }
        }
        viewHolder.tvLouceng.setText(louceng + "/" + list.get(i).getHeight_num() + "层");
        viewHolder.tvAddressName.setText(list.get(i).getLocal_name() + "·" + list.get(i).getTitle());
        //认证状态：0：未认证，1：审核中，2:已认证 3:未通过
        String status = list.get(i).getCheck_status();
        // check_status is expected to be non-null here, because equals is called on it directly;
        // the badge image is shown only for status "2".
        if (status.equals("2")) {
            viewHolder.imageBiaoqian.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageBiaoqian.setVisibility(View.GONE);
        }
        if (status.equals("0")) {
            viewHolder.tvStatus.setText("未认证");
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.base_color_yellow));
        } else if (status.equals("1")) {
            viewHolder.tvStatus.setText("认证审核中");
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.base_color_yellow));
        } else if (status.equals("2")) {
            viewHolder.tvStatus.setText("已认证");
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_3333));
        } else if (status.equals("3")) {
            viewHolder.tvStatus.setText("认证失败");
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_red));
        }
        //整租类型 0整租 1合租
        Boolean isZhengzu=true;
        String zhengzuType = list.get(i).getRent_type();
        // The mask is hidden first so a recycled row does not keep it; it is shown only for whole
        // rent ("0") with contact_status "1".
        viewHolder.llMask.setVisibility(View.GONE);
        if ("0".equals(zhengzuType)) {
            String contact_status=list.get(i).getContact_status();
            if (contact_status.equals("0")) {
                viewHolder.llMask.setVisibility(View.GONE);
            } else if (contact_status.equals("1")) {
                viewHolder.llMask.setVisibility(View.VISIBLE);
            }
        }
        // Only the values "0" and "1" change the up and down buttons and the view3 divider; whole
        // rent shows the buttons and shared rent hides them.
        if (TextUtils.isEmpty(zhengzuType)) {
            viewHolder.tvZhengzu.setVisibility(View.GONE);
        } else {
            viewHolder.tvZhengzu.setVisibility(View.VISIBLE);
            if (zhengzuType.equals("0")) {
                viewHolder.tvZhengzu.setText("整租");
                isZhengzu=true;
                viewHolder.tvUp.setVisibility(View.VISIBLE);
                viewHolder.tvDown.setVisibility(View.VISIBLE);
                viewHolder.view3.setVisibility(View.GONE);
            }
            if (zhengzuType.equals("1")) {
                viewHolder.tvZhengzu.setText("合租");
                isZhengzu=false;
                viewHolder.tvUp.setVisibility(View.GONE);
                viewHolder.tvDown.setVisibility(View.GONE);
                viewHolder.view3.setVisibility(View.VISIBLE);
            }
        }
        //物业类型		1 住宅 2 公寓 3 长租公寓 4 民宿 5 写字楼 6 商铺 7.车位
        String type = list.get(i).getType();
        // An empty type falls back to "0", which matches no branch below and so reaches the final
        // else, which clears the label text and background.
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        //单位
        if (type.equals("4")) {
            viewHolder.tv2Price.setText("/天");
            viewHolder.tv2VipPrice.setText(R.string.vip_day);
        } else {
            viewHolder.tv2Price.setText("/月");
            viewHolder.tv2VipPrice.setText(R.string.vip_month);
        }
        if (type.equals("1")) {
            viewHolder.tvLeixing.setText("住宅");
            viewHolder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_zhuzhai));
            viewHolder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_zhuzhai));
        } else if (type.equals("2")) {
            viewHolder.tvLeixing.setText("公寓");
            viewHolder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_gongyu));
            viewHolder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_gongyu));
        } else if (type.equals("3")) {
            viewHolder.tvLeixing.setText("长租公寓");
            viewHolder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_changzugongyu));
            viewHolder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_changzugongyu));
        } else if (type.equals("4")) {
            viewHolder.tvLeixing.setText("民宿");
            viewHolder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_minsu));
            viewHolder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_minsu));

            viewHolder.tv2VipPrice.setText("元/天");
            viewHolder.tv2Price.setText("元/天");

        } else if (type.equals("5")) {
            viewHolder.tvLeixing.setText("写字楼");
            viewHolder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_xiezilou));
            viewHolder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_xiezilou));
            // Offices and shops hide the layout text and its divider view2; setVisiableTrue
            // restores them on the next bind of this holder.
            viewHolder.tvShiweiting.setVisibility(View.GONE);
            viewHolder.view2.setVisibility(View.GONE);
        } else if (type.equals("6")) {
            viewHolder.tvLeixing.setText("商铺");
            viewHolder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_shangpu));
            viewHolder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_shangpu));
            viewHolder.tvShiweiting.setVisibility(View.GONE);
            viewHolder.view2.setVisibility(View.GONE);
        } else if (type.equals("7")) {
            viewHolder.tvLeixing.setText("车位");
            viewHolder.tvLeixing.setBackground(context.getResources().getDrawable(R.drawable.bg_kuang3_chewei));
            viewHolder.tvLeixing.setTextColor(context.getResources().getColor(R.color.color_chewei));

            // Parking rows reuse the area field for the position instead: park_type "1" shows "地上"
            // and any other value "地下", while floor, layout and both dividers are hidden.
            String park_type = list.get(i).getPark_type();
            viewHolder.view1.setVisibility(View.GONE);
            viewHolder.view2.setVisibility(View.GONE);
            viewHolder.tvShiweiting.setVisibility(View.GONE);
            viewHolder.tvLouceng.setVisibility(View.GONE);
            if (park_type.equals("1")) {
                viewHolder.tvPingmi.setText("地上");
            } else {
                viewHolder.tvPingmi.setText("地下");
            }
        } else {
            viewHolder.tvLeixing.setText("");
            viewHolder.tvLeixing.setBackground(null);
        }


        // The regular price is shown as the raw string; the unit text set above sits next to it.
        viewHolder.tvPrice.setText(list.get(i).getPrice());//普通价格
        String vipPrice = list.get(i).getVprice_set();
        // vprice_set "1" shows the VIP price and its unit, and "0" hides both.
        if (vipPrice.equals("0")) {
            viewHolder.tvVipPrice.setVisibility(View.GONE);
            viewHolder.tv2VipPrice.setVisibility(View.GONE);
        } else if (vipPrice.equals("1")) {
            viewHolder.tvVipPrice.setVisibility(View.VISIBLE);
            viewHolder.tv2VipPrice.setVisibility(View.VISIBLE);
            viewHolder.tvVipPrice.setText(list.get(i).getVip_price());
        }
        // i is final, so every anonymous listener below captures the position from bind time and
        // looks the listing up in list when clicked.
        viewHolder.llRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click acts only when ClickUtils.isFastClick() returns true, and every
                // handler in this row is guarded the same way except the popup toggle.
                if(ClickUtils.isFastClick()){
                    Intent intent = new Intent(context,RoomDetail2Activity.class);
                    intent.putExtra("id",list.get(i).getId());
                    // The detail screen receives the listing id and the fixed type "1", not the
                    // property type.
                    intent.putExtra("type","1");
                    context.startActivity(intent);
                }
            }
        });
        //添加认证证件
        viewHolder.tvRenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick()){
                    Intent intent=new Intent(context, ChoosePicActivity.class);
                    intent.putExtra("id",list.get(i).getId());
                    context.startActivity(intent);

                }

            }
        });
        // Posts a take-down request carrying only up=false and the id; the subscriber of
        // MessageUpAndDownRoom performs the actual change.
        viewHolder.tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick()){
                    MessageUpAndDownRoom messageUpAndDownRoom=new MessageUpAndDownRoom();
                    messageUpAndDownRoom.setUp(false);
                    messageUpAndDownRoom.setId(list.get(i).getId());
                    EventBus.getDefault().post(messageUpAndDownRoom);
                }
            }
        });
        // Putting a listing back up sends more than taking it down: whole-rent and up flags plus
        // type, name and id, so the subscriber has what it needs to relist it.
        viewHolder.llMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtils.isFastClick()) {
                    MessageUpAndDownRoom messageUpAndDownRoom = new MessageUpAndDownRoom();
                    messageUpAndDownRoom.setZhengzu(true);
                    messageUpAndDownRoom.setUp(true);
                    messageUpAndDownRoom.setType(list.get(i).getType());
                    messageUpAndDownRoom.setName(list.get(i).getName());
                    messageUpAndDownRoom.setId(list.get(i).getId());
                    EventBus.getDefault().post(messageUpAndDownRoom);
                }
            }
        });
        //变更
        viewHolder.tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick()){
                    // Opens the listing form in change mode, with id, property type and
                    // isChange=true; the popup's change action below sends the same extras.
                    Intent intent=new Intent(context, SpreadRoomResourceActivity2_2.class);
                    intent.putExtra("id",list.get(i).getId());
                    intent.putExtra("type",list.get(i).getType());
                    intent.putExtra("isChange",true);
                    context.startActivity(intent);
                }
            }
        });
        //删除房源
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtils.isFastClick()) {
                    // Deletion is also delegated to an EventBus subscriber, which receives only
                    // the listing id.
                    MessageDeleteRoom messageDeleteRoom = new MessageDeleteRoom();
                    messageDeleteRoom.setId(list.get(i).getId());
                    EventBus.getDefault().post(messageDeleteRoom);
                }
            }
        });
        // isAllClose stays true unless some child's switchX equals "1"; e.g. switches "0","1","0"
        // give false, and a null child list clears the nested adapter and leaves it true.
        list2 = list.get(i).getChildList();
        Boolean isAllClose = true;
        if (list2 != null) {
            RoomListAdpter2 adpter2 = new RoomListAdpter2(context, list2, list.get(i).getId(),list.get(i).getType());
            viewHolder.recyclerView.setAdapter(adpter2);
            for (int j = 0; j < list2.size(); j++) {
                String openOrClose = list2.get(j).getSwitchX();
                if (openOrClose.equals("1")) {
                    isAllClose = false;
                }
            }
        } else {
            viewHolder.recyclerView.setAdapter(null);
        }
        //管理点击展示弹窗
        XPopup.Builder builder = new XPopup.Builder(context).atView(viewHolder.tvGuanli).autoOpenSoftInput(true).offsetY(0).hasShadowBg(false);
        // A fresh popup is built per bind so it carries this row's position, rent type and closed
        // flag.
        CustomPop customPop=new CustomPop(context,i,isZhengzu,isAllClose);
        viewHolder.tvGuanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the manage button toggles the popup: a showing popup is dismissed,
                // otherwise it is shown.
                if(builder.asCustom(customPop).isShow()){
                    builder.asCustom(customPop).dismiss();
                }else{
                    builder.asCustom(customPop).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Undoes the hiding done by the office, shop and parking branches, so every bind starts with
     * the floor, layout and both dividers visible.
     */
    public void setVisiableTrue(ViewHolder viewHolder) {
        viewHolder.view1.setVisibility(View.VISIBLE);
        viewHolder.view2.setVisibility(View.VISIBLE);
        viewHolder.tvShiweiting.setVisibility(View.VISIBLE);
        viewHolder.tvLouceng.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up every row view once when the holder is created, so onBindViewHolder only sets data
     * and listeners.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLeixing;
        private TextView tvDistance;
        private TextView tvAddressName;
        private ImageView image;
        private ImageView imageBiaoqian;
        private TextView tvNeighbourhood;
        private TextView tvPingmi;
        private TextView tvLouceng;
        private TextView tvAddress;
        private TextView tvPrice;
        private TextView tv2Price;
        private TextView tvVipPrice;
        private TextView tv2VipPrice;
        private TextView tvZhengzu;
        private TextView tvShiweiting;
        private TextView tvDown;
        private TextView tvUp;
        View view1;
        View view2;
        View view3;
        private TextView tvSpread;
        private TextView tvRenzheng;
        private TextView tvChange;
        private TextView tvStatus;
        private TextView tvDelete;
        RecyclerView recyclerView;
        LinearLayout llMask;
        TextView tvRoomMask;
        LinearLayout ll;
        CornerLabelView cornerLabelView;
        LinearLayout llRoom;
        private TextView tvGuanli;
        private TextView tvType2;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLeixing = itemView.findViewById(R.id.tv_leixing_item_room_list);
            tvDistance = itemView.findViewById(R.id.tv_distance_item_room_list);
            tvAddressName = itemView.findViewById(R.id.tv_address_item_room_list);
            image = itemView.findViewById(R.id.image_item_room_list);
            imageBiaoqian = itemView.findViewById(R.id.image_biaoqian_item_room_list);
            tvNeighbourhood = itemView.findViewById(R.id.tv_neighbourhood_item_room_list);
            tvPingmi = itemView.findViewById(R.id.tv_mianji_item_room_list);
            tvLouceng = itemView.findViewById(R.id.tv_louceng_item_room_list);
            tvAddress = itemView.findViewById(R.id.tv_address_item_room_list);
            tvPrice = itemView.findViewById(R.id.tv_price_item_room_list);
            tv2Price = itemView.findViewById(R.id.tv2_price_item_room_list);
            tvVipPrice = itemView.findViewById(R.id.tv_vip_price_item_room_list);
            tv2VipPrice = itemView.findViewById(R.id.tv2_vip_price_item_room_list);
            tvZhengzu = itemView.findViewById(R.id.tv_zhengzu_item_room_list);
            tvShiweiting = itemView.findViewById(R.id.tv_shiweiting_item_room_list);
            tvDown = itemView.findViewById(R.id.tv_down_item_room_list);
            tvUp = itemView.findViewById(R.id.tv_up_item_room_list);
            llMask = itemView.findViewById(R.id.ll_mask_item_room_list);
            tvRoomMask = itemView.findViewById(R.id.tv_louceng_item_room_list);


            view1 = itemView.findViewById(R.id.view_mianji_item_room_list);
            view2 = itemView.findViewById(R.id.view_shiweiting_item_room_list);

            tvSpread = itemView.findViewById(R.id.tv_spread_item_room_list);
            tvRenzheng = itemView.findViewById(R.id.tv_renzheng_item_room_list);
            tvChange = itemView.findViewById(R.id.tv_change_item_room_list);
            tvStatus = itemView.findViewById(R.id.tv_status_item_room_list);
            tvDelete = itemView.findViewById(R.id.tv_delete_item_room_list);

            recyclerView = itemView.findViewById(R.id.recycle_item_room_list);
            // Each nested list gets its own vertical LinearLayoutManager at creation, so binding
            // only swaps its adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            llRoom = itemView.findViewById(R.id.ll_item_room_list);

            tvGuanli = itemView.findViewById(R.id.tv_guanli_item_room_list);

            view3 = itemView.findViewById(R.id.view_line_item_room_list);

        }
    }

    /**
     * Stores the item callback for a caller; the same setter pattern is used for the up, down,
     * change and certification callbacks below.
     */
    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClickListener = onItemClick;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setOnUpClickListener(OnUpClickListener upClickListener) {
        this.onUpClickListener = upClickListener;
    }

    public interface OnUpClickListener {
        void onUp(String id, String type);
    }

    public void setOnDownClickListener(OnDownClickListener downClickListener) {
        this.onDownClickListener = downClickListener;
    }

    public interface OnDownClickListener {
        void onDown(String id, String type);
    }

    public void setOnChangeClickListener(OnChangeClickListener changeClickListener) {
        this.onChangeClickListener = changeClickListener;
    }

    public interface OnChangeClickListener {
        void onChange(String id, String type);
    }
    public void setOnRenZhengClickListener(OnRenZhengClickListener renZhengClickListener){
        this.onRenZhengClickListener=renZhengClickListener;
    }
    public interface OnRenZhengClickListener{
        void onRenZheng(String id);
    }
    /**
     * These popup views are adapter fields, so each popup's initPopupContent reassigns them when
     * it builds its content.
     */
    TextView tvChangeGuan,tvDeleteGuan,tvCloseGuan,tvRenzhengGuan;
    /**
     * Manage menu attached to a row's manage button, offering change, certification, close and
     * delete for the listing at position.
     */
    public class CustomPop extends AttachPopupView{
        int position;
        /**
         * Both flags default to true, which is what the single-argument constructor leaves in
         * place.
         */
        Boolean isZhengZu=true;
        Boolean isAllClose=true;
        public CustomPop(@NonNull Context context) {
            super(context);
        }
        /**
         * Captures the row position and the two flags computed in onBindViewHolder, which decide
         * which actions the menu offers.
         */
        public CustomPop(@NonNull Context context,int position,Boolean iszhengzu,Boolean isAllClose) {
            super(context);
            this.position=position;
            this.isZhengZu=iszhengzu;
            this.isAllClose=isAllClose;
        }

        @Override
        protected void initPopupContent() {
            // The base setup runs first, then the menu views are looked up and the close action is
            // shown only for whole rent.
            super.initPopupContent();
            tvChangeGuan=findViewById(R.id.tv_change_guanli);
            tvDeleteGuan=findViewById(R.id.tv_delete_guanli);
            tvCloseGuan=findViewById(R.id.tv_close_guanli);
            tvRenzhengGuan=findViewById(R.id.tv_renzheng_guanli);
            if(isZhengZu){//整租
                tvCloseGuan.setVisibility(View.VISIBLE);
            }else{
                tvCloseGuan.setVisibility(View.GONE);
            }
            tvChangeGuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For shared rent, changing is refused with a toast when every room is closed;
                    // e.g. rooms with switches "0","0" block it, while any "1" opens the form.
                    if(!isZhengZu){//合租
                        if(isAllClose){//如果房间都已关闭
                            Toast.makeText(context, "房间都已关闭，无法修改", Toast.LENGTH_SHORT).show();
                        }else{//如果有房间已被打开
                            Intent intent=new Intent(context, SpreadRoomResourceActivity2_2.class);
                            intent.putExtra("id",list.get(position).getId());
                            intent.putExtra("type",list.get(position).getType());
                            intent.putExtra("isChange",true);
                            context.startActivity(intent);
                            dismiss();
                        }
                    }else{
                        // Whole rent always opens the change form, with the same extras as the
                        // row's change button, and then dismisses the menu.
                        Intent intent=new Intent(context, SpreadRoomResourceActivity2_2.class);
                        intent.putExtra("id",list.get(position).getId());
                        intent.putExtra("type",list.get(position).getType());
                        intent.putExtra("isChange",true);
                        context.startActivity(intent);
                        dismiss();
                    }
                }
            });
            tvRenzhengGuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens certification picture selection for this listing and closes the menu;
                    // unlike the row's button, it has no click guard.
                    Intent intent=new Intent(context, ChoosePicActivity.class);
                    intent.putExtra("id",list.get(position).getId());
                    context.startActivity(intent);
                    dismiss();
                }
            });
            //关闭整租房源
            tvCloseGuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing a whole-rent listing posts the same take-down message as the row's
                    // down button, then dismisses the menu.
                    if(ClickUtils.isFastClick()){
                        MessageUpAndDownRoom messageUpAndDownRoom=new MessageUpAndDownRoom();
                        messageUpAndDownRoom.setUp(false);
                        messageUpAndDownRoom.setId(list.get(position).getId());
                        EventBus.getDefault().post(messageUpAndDownRoom);
                        dismiss();
                    }
                }
            });
            tvDeleteGuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the delete request for this listing and dismisses the menu; no click
                    // guard is applied here.
                    MessageDeleteRoom messageDeleteRoom = new MessageDeleteRoom();
                                    messageDeleteRoom.setId(list.get(position).getId());
                                    EventBus.getDefault().post(messageDeleteRoom);
                    dismiss();
                }
            });
        }

        @Override
        protected int getMaxWidth() {
            return XPopupUtils.getWindowWidth(getContext());
        }

        @Override
        protected int getMaxHeight() {
            return super.getMaxHeight();
        }

        @Override
        protected PopupAnimator getPopupAnimator() {
            return super.getPopupAnimator();
        }

        @Override
        protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.custom_pop_guanli;
        }


    }

}
