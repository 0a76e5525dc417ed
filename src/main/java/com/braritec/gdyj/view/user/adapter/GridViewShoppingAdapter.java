/*
 * Backs a grid of hot-goods cells. Each cell is an item_goods_shopping view, reused through
 * convertView when the grid offers one, and Findadpter.showGoods fills it from the bean at that
 * position.
 */
package com.braritec.gdyj.view.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braritec.gdyj.R;
import com.braritec.gdyj.main.adapter.Findadpter;
import com.braritec.gdyj.view.httpresult.ShoppingMainPageResult.DataBean.HotGoodsBean;

import java.util.List;

/**
 * The shop page's grid of hot goods: picture, name and price.
 */
public class GridViewShoppingAdapter extends BaseAdapter {
    private final Context context;
    private final List<HotGoodsBean> list;

    public GridViewShoppingAdapter(Context context, List<HotGoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names the same item only while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a layout for every cell; showGoods then overwrites
        // the old cell's content.
        View item = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_goods_shopping, parent, false);
        Findadpter.showGoods(context, item, list.get(position));
        return item;
    }
}
