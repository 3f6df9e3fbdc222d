package app.ui;

import android.view.View;
import android.widget.TextView;

import com.hjq.toast.Toaster;

import app.adb.AppConfig;
import app.adb.SharedHolder;

/**
 * OK on the start-password screen. When entering, a match with the stored password closes only the
 * dialog (a plain dismiss would finish HomeActivity), a mismatch clears the input. When setting, the
 * first entry is kept in confirmInput and the second must repeat it before it is saved.
 */
public final class PasswordClickListener implements View.OnClickListener {
    public final StartPasswordDialog dialog;
    public final TextView passwordDisplay;
    public final TextView titleView;

    public PasswordClickListener(StartPasswordDialog dialog, TextView passwordDisplay, TextView titleView) {
        this.dialog = dialog;
        this.passwordDisplay = passwordDisplay;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        String entered = dialog.password;
        // An empty input is rejected before anything is cleared or compared.
        if (entered.isEmpty()) {
            Toaster.show("请用方向键输入密码");
            return;
        }
        // The input is cleared before the check, so every outcome starts the next try from empty.
        dialog.password = "";
        StartPasswordDialog.showMaskedInput(dialog, passwordDisplay);
        AppConfig config = SharedHolder.helper;
        if (!dialog.settingPassword) {
            if (entered.equals(config.startPassword)) {
                dialog.dismissDialog();
            } else {
                Toaster.show("密码错误");
            }
            return;
        }
        // An empty confirmInput means this is the first of the two entries.
        if (dialog.confirmInput.isEmpty()) {
            dialog.confirmInput = entered;
            titleView.setText("请再次输入密码");
            return;
        }
        if (!entered.equals(dialog.confirmInput)) {
            // A mismatch restarts both entries, the first one included.
            dialog.confirmInput = "";
            titleView.setText("请设置管家启动密码");
            Toaster.show("两次输入的密码不一致");
            return;
        }
        config.startPassword = entered;
        // A failed addProperty is ignored; save() still runs with the new in-memory password.
        try {
            config.settings.addProperty("mStartPassword", entered);
        } catch (Exception ignored) {
        }
        config.save();
        Toaster.show("密码设置成功");
        dialog.dismissDialog();
    }
}
