/*
 * Download progress popup whose title, progress and text views are looked up in onCreate, so those
 * fields stay null until the dialog is first created. Closing it also resets downloadTask's b to
 * an empty string.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.cj888.top.R;
import com.weltatro.appmanage.ui.MyProgressViewTest;

import app.adb.ServerHolder;

public final class DownloadProgressDialog extends PopupDialog {
    public MyProgressViewTest progressView;
    public TextView progressText;
    public TextView titleView;

    public DownloadProgressDialog(Activity host, Context context) {
        super(host, context, R.layout.dialog_app_download, 0);
    }

    public final void dismiss() {
        super.dismiss();
        // Runs only after the window has been closed by super.dismiss().
        ServerHolder.instance.downloadTask.b = "";
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.titleView = (TextView) findViewById(R.id.v_title);
        this.progressView = (MyProgressViewTest) findViewById(R.id.v_progress);
        this.progressText = (TextView) findViewById(R.id.v_progress_text);
    }
}
