/*
 * Yes/no dialog with two setups chosen by kind. Kind 0 uses the scan layout, hands its buttons to
 * StopScanClickListener and takes a FileActionListener as callback. Kind 1 shows a message with
 * custom button labels and takes a ConfirmListener. Kind 0 wires its buttons in onCreate and kind
 * 1 in its constructor.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cj888.top.R;

import app.archive.MessageDispatcher;
import app.files2.FileActionListener;

public final class ConfirmDialog extends BaseDialog {
    /**
     * Holds a FileActionListener when kind is 0 and a ConfirmListener when kind is 1, so readers
     * must cast according to kind.
     */
    public final Object callback;
    public final int kind;

    public ConfirmDialog(Activity host, Context context, FileActionListener listener) {
        super(host, context, R.layout.dialog_scan);
        this.kind = 0;
        this.callback = listener;
    }

    public void onCreate(Bundle bundle) {
        switch (kind) {
            case 0:
                super.onCreate(bundle);
                // The yes button takes focus first. StopScanClickListener kind 0 handles yes and
                // kind 1 handles no.
                TextView textView = (TextView) findViewById(R.id.v_btn_yes);
                textView.requestFocus();
                textView.setOnClickListener(new StopScanClickListener(this, 0));
                ((TextView) findViewById(R.id.v_btn_no)).setOnClickListener(new StopScanClickListener(this, 1));
                return;
            default:
                super.onCreate(bundle);
                return;
        }
    }

    public ConfirmDialog(Activity host, Context context, String message, String s_yes, String s_no, ConfirmListener confirmListener) {
        super(host, context, R.layout.dialog_ts);
        this.kind = 1;
        new MessageDispatcher(this, Looper.getMainLooper(), 7);
        this.callback = confirmListener;
        ((TextView) findViewById(R.id.v_text_one)).setText(message);
        // An empty label hides that button entirely, although its click listener is still attached
        // below.
        if (!s_yes.isEmpty()) {
            TextView textView_yes = (TextView) findViewById(R.id.v_btn_yes_text);
            textView_yes.setText(s_yes);
        } else {
            findViewById(R.id.v_btn_yes).setVisibility(View.GONE);
        }
        if (!s_no.isEmpty()) {
            TextView textView_no = (TextView) findViewById(R.id.v_btn_no_text);
            textView_no.setText(s_no);
        } else {
            findViewById(R.id.v_btn_no).setVisibility(View.GONE);
        }

        findViewById(R.id.v_btn_yes).setOnClickListener(new DialogClickListener(this, 0));
        findViewById(R.id.v_btn_no).setOnClickListener(new DialogClickListener(this, 1));


    }
}
