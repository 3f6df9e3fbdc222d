/*
 * Popup that runs one batch action, named by the action string (reset, extract, cache clearing or
 * uninstall), over a list of apps. The constructor picks a Download folder, fills the task list
 * and sets the title and a hint for the action. The dialog ignores dismiss() and the back key, so
 * it closes through closeDialog, which after an uninstall reloads the host activity's app list
 * from the shared bdList. sendProgress hands index/text pairs to a handler on the main looper.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;
import com.weltatro.appmanage.ui.AppActivity;

import app.adb.AdbHolder;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.SharedHolder;
import app.archive.MessageDispatcher;
import app.devicelist.DialogActionListener;
import app.devicelist.AppInfo;
import app.devicelist.TaskAdapter;
import app.files2.AppItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class BatchAppDialog extends PopupDialog {
    public final List apps;
    public final String action;
    public String downloadDir;
    /**
     * Starts false; closeDialog sets it to true.
     */
    public boolean cancelled = false;
    public final com.owen.tvrecyclerview.widget.TvRecyclerView appList;
    public final TextView cancelText;
    public final TaskAdapter adapter;

    public final AppItemClickListener host;

    public BatchAppDialog(Activity activity, Context context, ArrayList apps, String action, AppItemClickListener host) {
        super(activity, context);
        this.downloadDir = "";
        setContentView(R.layout.dialog_app_renwu);
        this.apps = apps;
        this.action = action;
        this.host = host;
        app.adb.RootState rootState = AppUtils.rootState;
        // With no storage root, the first writable entry of the collected directory list is
        // used; if none can be written to, downloadDir stays empty.
        if (rootState.getRootPath().isEmpty()) {
            // Use the first writable directory
            ArrayList<String> list = SharedHolder.helper.collDirList;
            int size = list.size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    break;
                }
                try {
                    if (new File(list.get(index)).canWrite()) {
                        this.downloadDir = list.get(index) + "/Download";
                        break;
                    }
                } catch (Exception ignored) {
                }
                index++;
            }
        } else {
            // With a storage root, its Download subfolder is used without checking that it is
            // writable.
            this.downloadDir = rootState.getRootPath() + "/Download";
        }
        // mkdir creates only the last path level and its result is not checked. An empty
        // downloadDir skips this step.
        if (!this.downloadDir.isEmpty() && !new File(this.downloadDir).exists()) {
            new File(this.downloadDir).mkdir();
        }
        this.adapter = new TaskAdapter();
        com.owen.tvrecyclerview.widget.TvRecyclerView tvRecyclerView = (com.owen.tvrecyclerview.widget.TvRecyclerView) findViewById(R.id.v_list_app);
        this.appList = tvRecyclerView;
        tvRecyclerView.setLayoutManager(new V7LinearLayoutManager(context, 1, false));
        this.appList.setAdapter(this.adapter);
        this.adapter.setItems(apps);
        this.appList.setOnInBorderKeyEventListener(new ListBorderKeyListener());
        ((TextView) findViewById(R.id.v_title)).setText("批量" + action + "应用");
        TextView textView = (TextView) findViewById(R.id.v_ts);
        // Actions other than the four known strings keep the hint text from the layout. For
        // uninstall, the hint depends on whether the adb connection is up when the dialog is
        // built.
        if (action.equals("重置")) {
            textView.setText("重置：是指清理APP所有配置和缓存数据");
        } else if (action.equals("提取")) {
            textView.setText("提取：是指将APP的安装包提取出来，并保存到SD卡的Download目录下");
        } else if (action.equals("缓存")) {
            textView.setText("缓存：是指将APP的缓存全部清理");
        } else if (action.equals("卸载")) {
            SharedHolder.helper.getClass();
            if (AdbHolder.connection.isConnected()) {
                textView.setText("将采用adb命令方式自动卸载");
            } else {
                textView.setText("需要手动确认卸载");
            }
        }
        LinearLayout yesButton = (LinearLayout) findViewById(R.id.v_btn_yes);
        LinearLayout noButton = (LinearLayout) findViewById(R.id.v_btn_no);
        this.cancelText = (TextView) findViewById(R.id.v_btn_no_text);
        noButton.setOnClickListener(new com.google.android.material.datepicker.ButtonClickListener(6, this));
        yesButton.setOnClickListener(new DialogActionListener(this, 3, yesButton));
    }

    // Closes the dialog; after uninstalling, reloads the app list in the activity.
    public static void closeDialog(BatchAppDialog dialog) {
        // The button label decides cancellation: while it reads 取消 the batch is flagged as
        // cancelled, and any other label closes without the flag.
        if (dialog.cancelText.getText().toString().equals("取消")) {
            dialog.cancelled = true;
        }
        // Goes through superDismiss because this class's own dismiss() does nothing.
        dialog.superDismiss();
        if (dialog.action.equals("卸载")) {
            // After an uninstall, the activity's list is emptied and refilled from bdList,
            // skipping entries with a null packageName; e.g. three entries with one null name
            // leave two rows.
            AppActivity activity = dialog.host.activity;
            activity.appAdapter.setItems(new ArrayList<>());
            int index = 0;
            while (true) {
                AppConfig config = SharedHolder.helper;
                if (index >= config.bdList.size()) {
                    return;
                }
                ArrayList installed = config.bdList;
                if (((AppInfo) installed.get(index)).packageName != null) {
                    activity.appAdapter.add((AppInfo) installed.get(index));
                }
                index++;
            }
        }
    }

    /**
     * Left empty, so calling dismiss() does not close this dialog; closeDialog uses superDismiss
     * instead.
     */
    public final void dismiss() {
    }

    private void superDismiss() {
        super.dismiss();
    }

    /**
     * Empty, so the back key does not close the dialog.
     */
    public final void onBackPressed() {
    }

    public final int what = 1;
    /**
     * Field initializers run before the constructor body, so the handler already exists when that
     * body runs.
     */
    public final MessageDispatcher handler = new MessageDispatcher(this, Looper.getMainLooper(), 6);

    /**
     * May be called from any thread. The message is queued to the main looper's handler, tagged
     * with what (1), and carries the index and text as an IndexTextPair.
     */
    public final void sendProgress(int index, String text) {
        Message message = Message.obtain();
        message.what = this.what;

        message.obj = new IndexTextPair(index, text);
        handler.sendMessage(message);
    }
}
