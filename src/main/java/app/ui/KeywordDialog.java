package app.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.cj888.top.R;

import app.devicelist.DialogActionListener;
import app.devicelist.KeyNavListener;
import app.files2.SearchParams;

/**
 * Two dialogs in one class, chosen by the constructor: the shared "working" box (a title such as
 * "拷贝中" and a progress line below it) and the keyword prompt of the file search.
 */
public final class KeywordDialog extends PopupDialog {
    /** The search waiting for its keyword; null for the working box. */
    public final SearchParams params;
    public TextView titleView;
    public TextView contentView;

    public KeywordDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_load, 0);
        this.params = null;
        titleView = findViewById(R.id.v_title);
        // The title holds the focus and swallows every key, so the box cannot be left while work runs.
        titleView.setOnKeyListener(new KeyHandler(1));
        contentView = findViewById(R.id.v_content);
    }

    public KeywordDialog(Activity activity, Context context, SearchParams params) {
        super(activity, context, R.layout.dialog_keyword, 0);
        this.params = params;
        EditText keywordEdit = findViewById(R.id.v_edit);
        keywordEdit.setOnKeyListener(new KeyNavListener(this, 2));
        findViewById(R.id.v_btn_confirm).setOnClickListener(new DialogActionListener(this, 5, keywordEdit));
    }

    /**
     * Shows the working box with this title and an empty progress line; while it is already shown
     * only the texts change.
     */
    public final void show(String title) {
        titleView.setText(title);
        contentView.setText("");
        if (!isShowing()) {
            show();
        }
    }

    /** Sets the progress line under the title. */
    public final void setMessage(String message) {
        contentView.setText(message);
    }

    /**
     * The working box is closed from many finished tasks, also when it was never opened; then
     * there is nothing to close.
     */
    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
