package com.symedor.picmarkup;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.ProcessLifecycleOwner;
import com.symedor.picmarkup.application.BaseApplication;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Test Application, selected for every test by application=... in robolectric.properties.
 *
 * 1. Robolectric 4.18.1 does not install the manifest's content providers
 *    (AndroidTestEnvironment.installContentProviders is false and nothing sets it), so
 *    androidx.startup's InitializationProvider never runs and WorkManager /
 *    ProcessLifecycleOwner stay uninitialized. Run it by hand, as the platform would,
 *    before the real Application.onCreate(). It reads the <meta-data> of the provider
 *    declared in our AndroidManifest.xml (ProcessLifecycleInitializer refuses lazy init).
 * 2. Robolectric creates a new Application per test but keeps the libraries' static
 *    singletons (AppInitializer, WorkManagerImpl, ProcessLifecycleOwner, ButterKnife's click
 *    debouncing) in the shared
 *    sandbox: reset them so each test gets instances bound to its own Application.
 *    (androidx.work:work-testing, which would do part of this, is not served for 2.7.1 or 2.8.1.)
 */
public class TestApp extends BaseApplication {
    @Override
    public void onCreate() {
        resetLibrarySingletons();
        try {
            ProviderInfo info = getPackageManager().getProviderInfo(
                    new ComponentName(this, InitializationProvider.class), PackageManager.GET_META_DATA);
            new InitializationProvider().attachInfo(this, info);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("InitializationProvider missing from AndroidManifest.xml", e);
        }
        super.onCreate();
    }

    private static void resetLibrarySingletons() {
        try {
            setStatic(AppInitializer.class, "sInstance", null);
            // ButterKnife ignores clicks until a runnable it posts has run: one left in the last
            // test's looper must not swallow this test's clicks
            setStatic(DebouncingOnClickListener.class, "enabled", true);
            WorkManagerImpl previous = WorkManagerImpl.getInstance();
            if (previous != null) {
                previous.getWorkDatabase().close();   // else CloseGuard warns about the leaked Room DB
            }
            WorkManagerImpl.setDelegate(null);
            setStatic(WorkManagerImpl.class, "sDefaultInstance", null);
            Object plo = ProcessLifecycleOwner.get();
            set(plo, "mStartedCounter", 0);
            set(plo, "mResumedCounter", 0);
            set(plo, "mPauseSent", true);
            set(plo, "mStopSent", true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void set(Object o, String name, Object value) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
