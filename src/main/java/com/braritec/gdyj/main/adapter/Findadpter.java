/*
 * Binds product rows from a list of NewFindBean or any subtype. Each bind goes through the public
 * static showGoods, which can also fill any item_goods_shopping view. Jiajudapter reuses the whole
 * class for its HouseLifeBean list.
 */
package com.braritec.gdyj.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritec.gdyj.AppManager;
import com.braritec.gdyj.AppValue;
import com.braritec.gdyj.R;
import com.braritec.gdyj.view.httpresult.ShoppingMainPageResult.DataBean.NewFindBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The shop page's new finds: a row of products, each with its picture, name and price.
 */
public class Findadpter extends RecyclerView.Adapter<Findadpter.ViewHolder> {
    private final Context context;
    /**
     * The wildcard type is what lets a subclass pass a list of a NewFindBean subtype.
     */
    private final List<? extends NewFindBean> list;

    public Findadpter(Context context, List<? extends NewFindBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_shopping, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder keeps no view references, so each bind looks the child views up again by id.
        showGoods(context, holder.itemView, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Fills an item_goods_shopping view with a product. */
    public static void showGoods(Context context, View item, NewFindBean goods) {
        ((TextView) item.findViewById(R.id.tv_name_goods_shopping)).setText(goods.getName());
        ((TextView) item.findViewById(R.id.tv_price_goods_shopping)).setText(context.getString(R.string.price_shop, goods.getPrice()));
        // The item's image path is appended to AppValue.APP_URL, so getImage is taken as relative
        // to it, and AppManager.requestOptions is applied to every picture loaded here.
        Glide.with(context)
                .load(AppValue.APP_URL + goods.getImage())
                .apply(AppManager.requestOptions)
                .into((ImageView) item.findViewById(R.id.image_goods_shopping));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
