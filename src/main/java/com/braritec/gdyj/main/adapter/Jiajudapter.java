package com.braritec.gdyj.main.adapter;

import android.content.Context;

import com.braritec.gdyj.view.httpresult.ShoppingMainPageResult.DataBean.HouseLifeBean;

import java.util.List;

/**
 * The shop page's home-life goods, a row of products shown like the new finds.
 */
public class Jiajudapter extends Findadpter {

    public Jiajudapter(Context context, List<HouseLifeBean> list) {
        super(context, list);
    }
}
