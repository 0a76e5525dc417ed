package com.braritec.gdyj;

import android.app.Application;

import com.braritec.gdyj.view.user.manager.AccountManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.commonsdk.UMConfigure;

/**
 * Sets up what needs the app's context: the account store, Fresco and Umeng analytics.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.INSTANCE.init(this);
        Fresco.initialize(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
