package com.braritec.gdyj;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric (found by its name): a device has Fresco's native libraries, this
 * host doesn't, so SoLoader goes to test mode before the app sets Fresco up.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
