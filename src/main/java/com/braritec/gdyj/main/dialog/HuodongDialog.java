/*
 * Builds an AlertDialog whose ImageView loads the "url" picture. A tap on the picture starts
 * WebViewActivity_Huodong, and the close button posts MessageCloseAdv on the default EventBus.
 */
package com.braritec.gdyj.main.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.braritec.gdyj.AppManager;
import com.braritec.gdyj.R;
import com.braritec.gdyj.view.user.message.MessageCloseAdv;
import com.braritec.gdyj.view.webview.WebViewActivity_Huodong;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

/**
 * An advert: its picture (argument "url") opens its page (argument "mUrl"); closing it posts
 * MessageCloseAdv, so that the start screen goes on to the next advert.
 */
public class HuodongDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView picture = new ImageView(requireContext());
        picture.setAdjustViewBounds(true);
        // Glide.with(this) ties the load to the fragment's lifecycle.
        Glide.with(this).load(getArguments().getString("url")).apply(AppManager.requestOptions).into(picture);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "mUrl" argument goes on as the activity's "url" extra, and nothing here
                // dismisses the dialog, so it stays open behind the page.
                Intent intent = new Intent(getContext(), WebViewActivity_Huodong.class);
                intent.putExtra("url", getArguments().getString("mUrl"));
                startActivity(intent);
            }
        });
        // The negative button dismisses the dialog after its listener runs.
        return new AlertDialog.Builder(requireContext())
                .setView(picture)
                .setNegativeButton(R.string.close_main, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the dialog by back or by touching outside does not reach this
                        // listener, so no event is posted in those cases.
                        EventBus.getDefault().post(new MessageCloseAdv());
                    }
                })
                .create();
    }
}
