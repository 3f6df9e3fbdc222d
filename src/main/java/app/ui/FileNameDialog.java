/*
 * Text-input popup for a file name. Mode 0 titles it for a new file, mode 1 for a new folder, and
 * mode 2 for renaming, which prefills the field with the file's current name. The confirm button
 * hands the edit field to DialogActionListener, and the second button has its own listener.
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
import app.devicelist.FileItem;

public final class FileNameDialog extends PopupDialog {
    public final FileItem file;
    public final FileCallback callback;
    public final int action;

    public FileNameDialog(Activity host, Context context, FileItem fileItem, int mode, FileCallback callback) {
        super(host, context);
        setContentView(R.layout.dialog_input);
        this.file = fileItem;
        this.action = mode;
        this.callback = callback;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView textView = (TextView) findViewById(R.id.v_btn_one);
        EditText editText = (EditText) findViewById(R.id.v_edit);
        TextView textView2 = (TextView) findViewById(R.id.v_title);
        int mode = action;

        // Modes other than 0, 1 and 2 leave the title and field as the layout defines them.
        if (mode == 0) {
            textView2.setText("新建文件");
        } else if (mode == 1) {
            textView2.setText("新建文件夹");
        } else if (mode == 2) {
            textView2.setText("重命名");
            editText.setText(file.name);
        }
        // The edit field's key listener is given the confirm button.
        editText.setOnKeyListener(new NextFocusKeyListener(textView, 1));
        textView.setOnClickListener(new DialogActionListener(this, 4, editText));
        findViewById(R.id.v_btn_two).setOnClickListener(new com.google.android.material.datepicker.ButtonClickListener(7, this));
    }
}
