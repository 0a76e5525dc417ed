/*
 * Lists the coupons passed in as a JSON string extra and lets the user pick at most one, reporting
 * each pick over EventBus. onCreate parses the JSON with Gson into a ShopCouponResult2, copies
 * valid then invalid coupons into the list the adapter shows, marks the coupon whose id matches
 * the couponId extra, and wires the click toggle. The list is shared by reference with
 * Coupon2Adpter, so every change to it is followed by notifyDataSetChanged.
 */
package com.braritec.gdyj.view.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cheddd.nqd.base.actionbar.ActionBarStyle;
import com.google.gson.Gson;
import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseActivity;
import com.braritec.gdyj.view.httpresult.ShopCouponResult2;
import com.braritec.gdyj.view.user.adapter.Coupon2Adpter;
import com.braritec.gdyj.view.user.message.MessageCouponSelect;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class CouponActivity extends BaseActivity {
    ImageView imageBack;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    Coupon2Adpter adpter;
    TextView tvNull;
    List<ShopCouponResult2.DataBean.CouponBean.CouponBean2> list = new ArrayList<>();
    ShopCouponResult2 shopCouponResult;
    Gson gson = new Gson();
    String couponId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        imageBack = (ImageView) findViewById(R.id.image_back_coupon);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_coupon);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_coupon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tvNull = (TextView) findViewById(R.id.tv_null_coupon);
        Intent intent = getIntent();
        String str = intent.getStringExtra("coupon");
        couponId = intent.getStringExtra("couponId");
        adpter = new Coupon2Adpter(this, list);
        recyclerView.setAdapter(adpter);
        // A null parse result, as from a missing extra, leaves the list empty and both views'
        // visibility as laid out.
        shopCouponResult = gson.fromJson(str, ShopCouponResult2.class);
        if (shopCouponResult != null) {
            list.clear();
            // Only the valid coupons, which come first, are flagged valid; the invalid ones
            // appended after them are not touched.
            list.addAll(shopCouponResult.getData().getCoupon().getValid());
            int size=list.size();
            for (int i=0;i<size;i++){
                list.get(i).setValid(true);
            }
            list.addAll(shopCouponResult.getData().getCoupon().getUnvalid());
            if (list.size() == 0) {
                tvNull.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                tvNull.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        // Preselects only the first match; couponId must be non-null whenever the list has
        // entries, since equals is called on it.
        int size1 = list.size();
        for (int i = 0; i < size1; i++) {
            if (couponId.equals(list.get(i).getId())) {
                list.get(i).setSelect(true);
                break;
            }
        }
        adpter.notifyDataSetChanged();

        adpter.setOnItemClick(new Coupon2Adpter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                int size = list.size();
                // The old state is read before all flags are cleared, so tapping the selected
                // coupon leaves none selected and tapping another selects just that one. E.g. with
                // item 2 selected, tapping 2 posts select false, and tapping 4 then posts select
                // true for 4.
                boolean isSelect=list.get(position).isSelect();
                for (int i = 0; i < size; i++) {
                    list.get(i).setSelect(false);
                }
                MessageCouponSelect messageCouponSelect=new MessageCouponSelect();
                if (isSelect){
                    list.get(position).setSelect(false);
                    messageCouponSelect.setSelect(false);
                }else {
                    list.get(position).setSelect(true);
                    messageCouponSelect.setSelect(true);
                }
                adpter.notifyDataSetChanged();
                // The id and cost are sent even on deselect, so a receiver has to check the select
                // flag.
                messageCouponSelect.setId(list.get(position).getId());
                messageCouponSelect.setPrice(list.get(position).getCost());
                EventBus.getDefault().post(messageCouponSelect);
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int size2=list.size();
        for (int i=0;i<size2;i++){
        }
    }

    @NotNull
    @Override
    public ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
