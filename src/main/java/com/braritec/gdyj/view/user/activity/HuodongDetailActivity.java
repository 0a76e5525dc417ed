/*
 * Shows a static activity detail screen whose two buttons both simply close it.
 */
package com.braritec.gdyj.view.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cheddd.nqd.base.actionbar.ActionBarStyle;
import com.braritec.gdyj.R;
import com.braritec.gdyj.base.BaseActivity;

import org.jetbrains.annotations.NotNull;

public class HuodongDetailActivity extends BaseActivity {
    ImageView imageBack;
    TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_detail);
        imageBack=findViewById(R.id.image_back_huodong_detail);
        tvOk=findViewById(R.id.tv_yaoqing_huodong_detail);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Despite its invite id, this button does nothing beyond closing the screen, just like the
        // back button.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The layout supplies its own back button, so no action bar is shown.
     */
    @Override
    public @NotNull ActionBarStyle setActionBarStyle() {
        return ActionBarStyle.NONE;
    }
}
