package com.calrovex.bookgangapurchase.host;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part under Robolectric: on a device Retrofit sees java.vm.name "Dalvik" and delivers its
 * callbacks on the main thread. Robolectric runs on HotSpot, so while Retrofit's Platform loads in the
 * sandbox it is told what a device tells it; the JVM's own name is restored at once (OkHttp and the rest
 * keep seeing the JVM).
 */
public class DeviceLikeHost implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() == null) {
            Looper.prepareMainLooper();
        }
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, DeviceLikeHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }
}
