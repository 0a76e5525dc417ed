/*
 * with, add and listen are chained to gather patch files and a listener. start then rewrites the
 * app class loader's dexElements array once per patch through reflection. A failure at any step
 * stops the loop and reports false to the listener, and patches merged before it stay in place.
 */
package com.braritec.gdyj.hotfix.fettler;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * Hot fix: puts each patch (a dex file, or an archive holding classes.dex) in front of the app's
 * class path, so that the patch's classes take the place of the app's own ones not loaded yet.
 * Fettler.with(context).add(patch).listen(listener).start().
 */
public class Fettler {
    private final Context context;
    private final List<File> patches = new ArrayList<>();
    private FixListener listener;

    private Fettler(Context context) {
        this.context = context;
    }

    public static Fettler with(Context context) {
        return new Fettler(context);
    }

    public Fettler add(File patch) {
        patches.add(patch);
        return this;
    }

    public Fettler listen(FixListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        boolean fixed = true;
        try {
            ClassLoader app = context.getClassLoader();
            Object appPath = field(BaseDexClassLoader.class, "pathList").get(app);
            Field elements = field(appPath.getClass(), "dexElements");
            for (File patch : patches) {
                // The code cache directory holds the optimized dex, and with the app loader as
                // parent the patch's classes can refer to the app's own.
                DexClassLoader loader = new DexClassLoader(patch.getPath(), context.getCodeCacheDir().getPath(), null, app);
                Object patchElements = elements.get(field(BaseDexClassLoader.class, "pathList").get(loader));
                // appElements is read again on each pass, so each new patch goes in front of those
                // already merged: adding A then B gives B, A, then the app's own dex.
                Object appElements = elements.get(appPath);
                int patchCount = Array.getLength(patchElements);
                int appCount = Array.getLength(appElements);
                // The joined array must have the element class as its component type, not Object,
                // or the set below fails.
                Object joined = Array.newInstance(appElements.getClass().getComponentType(), patchCount + appCount);
                System.arraycopy(patchElements, 0, joined, 0, patchCount);
                System.arraycopy(appElements, 0, joined, patchCount, appCount);
                elements.set(appPath, joined);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            fixed = false;
        }
        if (listener != null) {
            listener.onFinish(fixed);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
