/*
 * Keeps a running count of started activities on the shared App object and reports transitions to
 * the single AdbServer instance. Going from 0 to 1 broadcasts presence "0" unless App's one-shot
 * skip flag is set; dropping to 0 broadcasts "2" and marks the server as in background. The other
 * lifecycle callbacks do nothing.
 */
package app.ui2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weltatro.appmanage.base.App;

import app.adb.AdbServer;
import app.adb.ServerHolder;

// Counts started activities to notice when the app enters or leaves the foreground.
public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public final App app;

    public ForegroundTracker(App app) {
        this.app = app;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        AdbServer server;
        App app = this.app;
        // Incremented before the check, so only the start that takes the count from 0 to 1 reports
        // the foreground.
        int started = app.startedActivities + 1;
        app.startedActivities = started;
        if (started == 1) {
            // The flag is cleared on use, so it suppresses exactly one foreground report.
            if (app.ignoreNextStart) {
                app.ignoreNextStart = false;
                return;
            }
            server = ServerHolder.instance;
            server.getClass();
            AdbServer.broadcastPresence("0");
            if (server.inBackground) {
                System.currentTimeMillis();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        AdbServer server;
        // Decremented before the check, pairing with onActivityStarted, so the count reaches 0
        // only once every started activity has stopped.
        int started = this.app.startedActivities - 1;
        this.app.startedActivities = started;
        if (started == 0) {
            server = ServerHolder.instance;
            server.getClass();
            AdbServer.broadcastPresence("2");
            server.inBackground = true;
            System.currentTimeMillis();
            server.getClass();
        }
    }
}
