/*
 * Handles the HTTP reply to a WifiDirDialog directory request. On success it hides the dialog's
 * progress bar, parses the JSON body, adds a back entry when not at the root and then one FileItem
 * per subdirectory; on failure it closes the dialog and removes that host from the saved device
 * list.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import app.adb.ConfigHolder;
import app.adb.SharedHolder;
import app.adb.ToastUtils;
import app.callback.HttpCallback;
import app.devicelist.FileItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

public final class DirListCallback extends HttpCallback {


    public final WifiDirDialog dialog;
    public final String dirName;

    public DirListCallback(WifiDirDialog dialog, String dirName) {
        super(1);

        this.dialog = dialog;
        this.dirName = dirName;
    }

    @Override
    public void onSuccess(ConfigHolder response) {

        dialog.loadingBar.setVisibility(View.GONE);

        // The response body is read from the state field as a string.
        String xml = (String) response.state;

        Log.e("远程获取目录", xml);

        // A body without "del" means the remote side is not serving the listing; the dialog closes
        // and nothing is parsed.
        if (!xml.contains("del")) {
            ToastUtils.show("读取目录失败，请先确保对面设备已开启管家", true);
            dialog.dismiss();
            return;
        }

        JsonElement json = com.google.gson.JsonParser.parseString(xml);
        JsonObject listing = json.getAsJsonObject();

        String name = dirName;

        // Only non-root listings get a back entry: an empty or "." parent links to the root path
        // "", any other parent path is used as given.
        if (!name.isEmpty()) {
            String str = listing.get("parent").getAsString();
            if (str == null) {
                str = "";
            }
            if (str.isEmpty() || str.equals(".")) {
                FileItem item = new FileItem("返回内部存储", "", true);
                dialog.adapter.add(item);
            } else {
                FileItem item = new FileItem("返回上级目录", str, true);
                dialog.adapter.add(item);
            }
        }

        JsonArray files = listing.get("files").getAsJsonArray();

        String entryName;
        String entryPath;

        for (int i = 0; i < files.size(); i++) {

            JsonObject entry = files.get(i).getAsJsonObject();

            int dir = entry.get("dir").getAsInt();

            // Only entries whose dir value is 1 are added; files are skipped, so the dialog lists
            // folders only.
            if (dir == 1) {

                entryName = entry.get("name").getAsString();
                entryPath = entry.get("path").getAsString();

                FileItem item = new FileItem(entryName, entryPath, true);

                // The time string is stored unchanged for display.
                item.dateText = entry.get("time").getAsString();

                dialog.adapter.add(item);
            }

        }

    }

    @Override
    public void onFailure() {

        dialog.loadingBar.setVisibility(View.GONE);

        ToastUtils.show("读取目录失败，请先确保对面设备已开启管家", false);
        // Drops every saved extra device whose address equals this dialog's host before closing.
        SharedHolder.helper.extraList.removeIf(entry -> ((app.adb.DeviceEntry) entry).address.equals(dialog.host));
        dialog.dismiss();
    }
}
