/*
 * Stand-in for Umeng share's ShareAction and, as there is no WeChat app here, for WeChat too:
 * open() shows a panel of the display list's platforms; choosing one hands the share to the
 * callback as WeChat would after sharing (onStart, then onResult). Cancel closes the panel.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The text beside the web page; WeChat takes the page alone. */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i] == SHARE_MEDIA.WEIXIN ? "微信好友" : "微信朋友圈";
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享：" + web.getTitle())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onStart(displayList[which]);
                        callback.onResult(displayList[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
