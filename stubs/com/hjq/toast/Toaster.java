// Stand-in for the Toaster library (com.hjq.toast, served only by JitPack): shows a real android.widget.Toast from
// any thread by posting to the main looper. Without init(Application) it uses the process's application.
package com.hjq.toast;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    /** The toast on screen now; a new one replaces it, as the library does. */
    private static Toast current;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        // Empty texts are dropped, as the library does.
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable task = () -> {
            Context context = application != null ? application : ActivityThread.currentApplication();
            if (context == null) {
                return;
            }
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(context, text, duration);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
