/*
 * Runs at every test's app start in a fixed order: first it clears library state left by the
 * previous test, then it drives androidx.startup's provider by hand from its manifest entry, and
 * only then runs BaseApplication.onCreate(). Resetting first lets the provider build fresh
 * AppInitializer, WorkManager and lifecycle state bound to this Application. Running the provider
 * before super.onCreate() means the app's own startup finds those libraries ready.
 */
package com.symedor.picmarkup;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwner;
import com.symedor.picmarkup.application.BaseApplication;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;
import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.HashMap;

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
 *    singletons (AppInitializer, WorkManagerImpl, ProcessLifecycleOwner) in the shared
 *    sandbox: reset them so each test gets instances bound to its own Application. FileProvider
 *    caches its roots (the per-test external-files dir) the same way, and ButterKnife's click
 *    debouncing stays off when a test ends before the main looper re-enables it.
 *    (androidx.work:work-testing, which would do part of this, is not served for 2.7.1 or 2.8.1.)
 */
public class TestApp extends BaseApplication {
    @Override
    public void onCreate() {
        resetLibrarySingletons();
        try {
            // GET_META_DATA is required: the provider finds its initializers in the meta-data of
            // its manifest entry, and without it none would run.
            ProviderInfo info = getPackageManager().getProviderInfo(
                    new ComponentName(this, InitializationProvider.class), PackageManager.GET_META_DATA);
            // attachInfo calls the provider's onCreate, which runs the initializers listed in that
            // meta-data.
            new InitializationProvider().attachInfo(this, info);
        } catch (PackageManager.NameNotFoundException e) {
            // Fails the start of every test at once rather than leaving WorkManager uninitialized.
            throw new IllegalStateException("InitializationProvider missing from AndroidManifest.xml", e);
        }
        super.onCreate();
    }

    private static void resetLibrarySingletons() {
        try {
            // With sInstance null, the next AppInitializer lookup builds a new initializer bound
            // to this Application, so this test's initializers run again.
            setStatic(AppInitializer.class, "sInstance", null);
            setStatic(FileProvider.class, "sCache", new HashMap<>());
            // Reset to true so the first click in this test is not dropped as a debounced repeat.
            setStatic(DebouncingOnClickListener.class, "enabled", true);
            // The instance bound to the previous test's Application, or null in the first test.
            WorkManagerImpl previous = WorkManagerImpl.getInstance();
            if (previous != null) {
                previous.getWorkDatabase().close();   // else CloseGuard warns about the leaked Room DB
            }
            // Both the delegate and the default instance are cleared, so nothing from the earlier
            // Application can still be returned.
            WorkManagerImpl.setDelegate(null);
            setStatic(WorkManagerImpl.class, "sDefaultInstance", null);
            // The same ProcessLifecycleOwner object is kept and its fields are reset. Zero started
            // and resumed activities, with pause and stop marked as sent, is a process with
            // nothing on screen, so this test's first activity sends start and resume again.
            Object plo = ProcessLifecycleOwner.get();
            set(plo, "mStartedCounter", 0);
            set(plo, "mResumedCounter", 0);
            set(plo, "mPauseSent", true);
            set(plo, "mStopSent", true);
        } catch (ReflectiveOperationException e) {
            // A field that is not found here stops every test at app start.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A null receiver in set() writes the static field.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void set(Object o, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField searches only the object's exact runtime class, so a field inherited
        // from a superclass is not found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
