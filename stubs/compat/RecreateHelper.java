// Stand-in for androidx core's ActivityRecreator statics (private in core), as the callers name them: the framework
// members an activity is relaunched and stopped through before API 28, found by reflection (null where absent).
package compat;

import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class activityThreadClass = find();
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    /** performStopActivity(IBinder, boolean, String) and its older (IBinder, boolean) form. */
    public static final Method stopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method legacyStopMethod = method("performStopActivity", IBinder.class, boolean.class);
    /** requestRelaunchActivity, used on API 26 and 27 only. */
    public static final Method relaunchMethod = method("requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, android.content.res.Configuration.class, android.content.res.Configuration.class,
            boolean.class, boolean.class);

    private RecreateHelper() {
    }

    private static Class find() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... parameters) {
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Stops the activity that is being recreated before its pause ends, so it is not resumed in between; true when
     * the stop was queued (the activity still has the recreated token).
     */
    static boolean queueStop(Object recreatingToken, int recreatingHashCode, Activity activity) {
        try {
            Object token = tokenField.get(activity);
            if (token != recreatingToken || activity.hashCode() != recreatingHashCode) {
                return false;
            }
            Object activityThread = mainThreadField.get(activity);
            mainHandler.postAtFrontOfQueue(() -> {
                try {
                    if (stopMethod != null) {
                        stopMethod.invoke(activityThread, token, false, "AppCompat recreation");
                    } else {
                        legacyStopMethod.invoke(activityThread, token, false);
                    }
                } catch (Throwable ignored) {
                    // Stopping is best effort: the relaunch goes on without it.
                }
            });
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
