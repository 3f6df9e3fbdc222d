package app.files2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.ShellActivity;

import java.io.File;
import java.io.IOException;

import adapter.ItemClickListener;
import app.adapter.BaseItemAdapter;
import app.adb.CommandResult;
import app.adb.DeviceEntry;
import app.adb.ResultCallback;
import app.adb.SharedHolder;
import app.collections.ListUtil;
import app.devicelist.ListItem;
import app.http.HttpHolder;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The button row of the shell screen, acting on the button's label, and the listener of the adb
 * reconnect that a "未连接" result starts, whose outcome goes to the output view.
 */
public final class ShellItemClickListener implements ItemClickListener, ResultCallback {
    // The Shizuku starter script that its app places in shared storage for adb to run.
    private static final String SHIZUKU_START = "sh /sdcard/Android/data/moe.shizuku.privileged.api/start.sh";

    public final ShellActivity activity;

    public ShellItemClickListener(ShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        String label = ((ListItem) ListUtil.get(position, adapter.items)).text;
        String command = activity.cmdInput.getText().toString().trim();
        if (command.startsWith("adb shell ")) {
            command = command.substring(10);
        }
        switch (label) {
            case "Linux命令":
            case "adb命令":
            case "推送":
                if (command.isEmpty()) {
                    Toaster.show("请输入命令");
                } else if (label.equals("Linux命令")) {
                    activity.runShellCommand(position, command);
                } else if (label.equals("adb命令")) {
                    activity.runCommand(position, command);
                } else {
                    push(command);
                }
                break;
            case "扫码输入":
                File qrCode = new File(activity.activity.getFilesDir().getPath() + "/qrCode_cmd");
                if (activity.qrCodeView.getVisibility() == View.VISIBLE) {
                    activity.qrCodeView.setVisibility(View.GONE);
                } else if (qrCode.exists()) {
                    activity.qrCodeView.setImageURI(Uri.parse("file://" + qrCode.getPath()));
                    activity.qrCodeView.setVisibility(View.VISIBLE);
                } else {
                    Toaster.show("二维码未生成");
                }
                break;
            case "激活shizuku":
                // Run through the adb button, whose label the result restores.
                activity.cmdInput.setText(SHIZUKU_START);
                activity.runCommand(1, SHIZUKU_START);
                break;
            case "粘贴":
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                    activity.cmdInput.setText(clip.getItemAt(0).getText().toString());
                }
                break;
            case "清空":
                activity.cmdInput.setText("");
                activity.outputView.setText("");
                break;
            case "返回":
                activity.finish();
                break;
            default:
                // "执行中": a command of this button is still running.
                break;
        }
    }

    /**
     * Sends the command to every copy of the program found on the LAN; each one's HTTP server hands
     * it to its own shell screen as an adb command.
     */
    private void push(String command) {
        activity.outputView.setText("");
        for (Object device : SharedHolder.helper.extraList) {
            String address = ((DeviceEntry) device).address;
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(address).port(9898)
                    .addPathSegment("cmd").addQueryParameter("type", "1").addQueryParameter("cmd", command).build();
            HttpHolder.instance.okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    report(address + "：推送失败 " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    report(address + (response.isSuccessful() ? "：已推送" : "：推送失败 " + response.code()));
                    response.close();
                }
            });
        }
    }

    private void report(String line) {
        HttpHolder.instance.mainHandler.post(() -> activity.outputView.append(line + "\n"));
    }

    /** The outcome of the adb reconnect. */
    @Override
    public void onResult(CommandResult result) {
        activity.outputView.setText(result.message);
    }
}
