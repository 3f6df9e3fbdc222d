/*
 * Full-screen progress popup that, on each show, resets its texts and starts a BackgroundJob
 * thread with the ActivityManager; dismissQuietly is the only method here that closes it.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import app.archive.BackgroundJob;
import app.archive.MessageDispatcher;

import com.cj888.top.R;

import java.util.regex.Pattern;

public final class LoadingDialog extends PopupDialog {
    /**
     * Captures three groups: leading digits, the text from the first colon up to "(pid", and the
     * digits after "pid".
     */
    public final Pattern pidPattern = Pattern.compile("([0-9]{1,}).*?:(.*?)\\(pid([0-9]{1,})");
    public final int total;
    public final MessageDispatcher handler = new MessageDispatcher(this, Looper.getMainLooper(), 4);
    public TextView titleView;
    public TextView contentView;

    public LoadingDialog(Activity activity, Context context, int total) {
        super(activity, context, R.layout.dialog_load, 0);
        this.total = total;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.v_title);
        titleView.setOnKeyListener(new KeyHandler(0));
        contentView = findViewById(R.id.v_content);
    }

    @Override
    public final void show() {
        // Dialog.show runs onCreate on the first call, so super.show must come first or titleView
        // would still be null.
        super.show();
        titleView.setText("清理中");
        contentView.setText("");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        new Thread(new BackgroundJob(this, 7, am)).start();
    }

    public final void dismissQuietly() {
        super.dismiss();
    }

    /**
     * Left empty so that dismiss calls, including the one Dialog.cancel makes for the back key,
     * keep the dialog open.
     */
    @Override
    public final void dismiss() {
    }
}
