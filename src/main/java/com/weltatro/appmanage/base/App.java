package com.weltatro.appmanage.base;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.hjq.toast.Toaster;

import java.util.concurrent.Executors;

import app.adb.AdbServer;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.adb.UriHelperHolder;
import app.ui2.ForegroundTracker;
import manager.SortStoreHolder;

/**
 * The application: loads the settings and the saved stores, fills the app-wide state and starts
 * the foreground tracking before any activity runs.
 */
public class App extends Application {
    public static App instance;
    public static Context context;

    /** Activities started and not yet stopped (ForegroundTracker). */
    public int startedActivities;
    /** Skips the next background-to-foreground announcement once. */
    public boolean ignoreNextStart;
    public final Monitor monitor = new Monitor();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        SharedHolder.helper.init(this);
        UriHelperHolder.instance.load(this);
        SortStoreHolder.instance.init(this);

        AdbServer server = ServerHolder.instance;
        server.context = this;
        server.packageManager = getPackageManager();
        server.packageName = getPackageName();
        server.sdkVersion = getApplicationInfo().targetSdkVersion;
        server.hasOverlayPermission = Settings.canDrawOverlays(this);
        server.cachePath = getCacheDir().getPath();
        String agent = System.getProperty("http.agent");
        server.userAgent = agent == null ? "" : agent;
        server.workerPool = Executors.newSingleThreadExecutor();
        server.cmdPool = Executors.newCachedThreadPool();
        server.loadLists();

        Toaster.init(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker(this));
    }

    /**
     * A poll interval in ms: 40 normally, raised to 666 while a long shell copy runs
     * (PermissionUtils.copyFile). No loop of the program reads it now.
     */
    public static final class Monitor {
        public volatile long interval = 40L;

        public void setInterval(long ms) {
            interval = ms;
        }
    }
}
