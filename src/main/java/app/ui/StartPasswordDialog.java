/*
 * Shows a full-screen dialog for entering or setting a start password through key input on the
 * title view. onCreate picks the prompt by settingPassword and attaches long-click, click and key
 * listeners that work on the password and confirmInput fields. showMaskedInput shows the current
 * input as asterisks. dismiss also finishes the host activity reached through the listener, while
 * dismissDialog closes only the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.ListItemClickListener;

import com.cj888.top.R;
import com.weltatro.appmanage.ui.HomeActivity;

import app.archive.MessageDispatcher;

public final class StartPasswordDialog extends Dialog {

    public final ListItemClickListener listener;

    public String password;

    public String confirmInput;

    /**
     * Set to false by the constructor, so onCreate always shows the entry prompt.
     */
    public final boolean settingPassword;


    public StartPasswordDialog(Context context, ListItemClickListener listener) {
        super(context, android.R.style.Theme);
        this.password = "";
        this.confirmInput = "";
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.dialog_start_password);
        this.settingPassword = false;
        this.listener = listener;
    }

    // Shows one '*' for every entered character
    public static void showMaskedInput(StartPasswordDialog dialog, TextView view) {
        String masked = "";
        // One '*' is added for each character, so the password "ab" is shown as "**".
        for (int i = 0; i < dialog.password.length(); i++) {
            masked = androidx.activity.h_2.concat(masked, "*");
        }
        view.setText(masked);
    }

    // Closes the dialog without finishing the host activity
    public final void dismissDialog() {
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        ListItemClickListener listener = this.listener;
        if (listener != null) {
            // The listener's target leads to the HomeActivity; lastBackPressTime is reset to 0 and
            // that activity is finished before the dialog closes.
            MessageDispatcher messageDispatcher = (MessageDispatcher) listener.target;
            HomeActivity home = (HomeActivity) messageDispatcher.target;
            home.lastBackPressTime = 0L;
            home.finish();
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView titleView = (TextView) findViewById(R.id.v_title);
        TextView passwordDisplay = (TextView) findViewById(R.id.v_pwd);
        TextView statusTextView = (TextView) findViewById(R.id.v_ts);
        passwordDisplay.setText("");
        // The title view takes focus so that it receives the key events handled by the attached
        // listeners.
        titleView.requestFocus();
        if (this.settingPassword) {
            titleView.setText("请设置管家启动密码");
            statusTextView.setText("使用按键（上 下 左 右）来设置密码\n\n按OK键确认密码，输错了就长按按OK键");
        } else {
            titleView.setText("请输入管家启动密码");
            statusTextView.setText("");
        }
        titleView.setOnLongClickListener(new ClearInputListener(this, passwordDisplay));
        titleView.setOnClickListener(new PasswordClickListener(this, passwordDisplay, titleView));
        titleView.setOnKeyListener(new KeyDirectionListener(this, passwordDisplay));
    }
}
