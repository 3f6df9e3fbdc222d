package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cj888.top.R;

import app.adb.AdbServer;
import app.adb.ServerHolder;

/**
 * File exchange with a phone or computer on the same network: shows the shared storage (chosen by
 * the caller in ServerHolder.instance.sharedLabel) and the address of this device's HTTP server
 * to open in their browser.
 */
public final class ShareDialog extends BaseDialog implements View.OnClickListener {

    public ShareDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_share);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ServerHolder.instance must be set before this dialog is created. sharedLabel and port
        // are read only once, here, so later changes to them do not update the shown text.
        AdbServer server = ServerHolder.instance;
        ((TextView) findViewById(R.id.v_text)).setText("共享存储：" + server.sharedLabel
                + "\n\n手机或电脑连接同一局域网后，用浏览器打开：\nhttp://" + server.getLocalIp() + ":" + server.port);
        View closeButton = findViewById(R.id.v_btn_yes);
        closeButton.setOnClickListener(this);
        // Focus starts on the close button, so a single key press can dismiss the dialog without
        // moving focus first.
        closeButton.requestFocus();
    }

    @Override
    public final void onClick(View view) {
        dismiss();
    }
}
