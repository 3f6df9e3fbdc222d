/*
 * Generic text-input popup. The constructor only stores the title, starting text, hint, button
 * labels and callback, and onCreate applies them to the dialog_input layout. The confirm button
 * gets focus first and passes the edit field to DialogActionListener. A null or empty cancel label
 * hides the cancel button.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cj888.top.R;

import app.devicelist.DialogActionListener;

public final class InputDialog extends PopupDialog {
    public final String cancelText;
    public final String confirmText;
    public final String hint;
    public final ResultCallback callback;
    public final String text;
    public final String title;

    public InputDialog(Activity host, Context context, String title, String text, String hint, String confirmText, String cancelText, ResultCallback callback) {
        super(host, context, R.layout.dialog_input, 0);
        this.title = title;
        this.text = text;
        this.hint = hint;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.callback = callback;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TextView) findViewById(R.id.v_title)).setText(title);
        TextView textView = (TextView) findViewById(R.id.v_btn_one);
        textView.setText(confirmText);
        textView.requestFocus();
        TextView textView2 = (TextView) findViewById(R.id.v_btn_two);
        String str = cancelText;
        if (str == null || str.isEmpty()) {
            textView2.setVisibility(View.GONE);
        } else {
            textView2.setText(str);
        }
        EditText editText = (EditText) findViewById(R.id.v_edit);
        // Text is set before the hint, so the hint shows only when the starting text is empty or
        // null.
        editText.setText(text);
        editText.setHint(hint);
        // The key listener is given the confirm button, as in the other dialogs built on
        // dialog_input.
        editText.setOnKeyListener(new NextFocusKeyListener(textView, 0));
        textView.setOnClickListener(new DialogActionListener(this, 1, editText));
        textView2.setOnClickListener(new com.google.android.material.datepicker.ButtonClickListener(5, this));
    }
}
