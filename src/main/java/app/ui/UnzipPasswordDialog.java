/*
 * Prompt for an unzip password, built directly on Dialog rather than on PopupDialog. onCreate sets
 * the title and hands the edit field to DialogActionListener when confirm is pressed. It also
 * wires the second button to its own listener. The ActionDispatcher passed in is stored in
 * callback.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cj888.top.R;

import app.devicelist.DialogActionListener;
import app.filecache.ActionDispatcher;

public final class UnzipPasswordDialog extends Dialog {
    public final ActionDispatcher callback;

    public UnzipPasswordDialog(Context context, ActionDispatcher actionDispatcher) {
        super(context);
        setContentView(R.layout.dialog_input);
        this.callback = actionDispatcher;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TextView) findViewById(R.id.v_title)).setText("输入解压密码");
        TextView textView = (TextView) findViewById(R.id.v_btn_one);
        EditText editText = (EditText) findViewById(R.id.v_edit);
        editText.setOnKeyListener(new NextFocusKeyListener(textView, 2));
        textView.setOnClickListener(new DialogActionListener(this, 6, editText));
        findViewById(R.id.v_btn_two).setOnClickListener(new com.google.android.material.datepicker.ButtonClickListener(11, this));
    }
}
