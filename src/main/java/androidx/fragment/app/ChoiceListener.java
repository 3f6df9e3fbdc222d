package androidx.fragment.app;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;

import androidx.activity.result.PermissionUtils;
import androidx.core.content.FileProvider;

import adapter.ItemClickListener;
import app.adapter.BaseItemAdapter;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.SharedHolder;
import app.adb.StateListener;
import app.adb.ToastUtils;
import app.collections.ListUtil;
import app.devicelist.AppEntry;
import app.devicelist.ArchItem;
import app.devicelist.FileItem;
import app.files2.FileManagerFragment;
import app.ui.ExtractFileDialog;
import app.ui.FileNameDialog;
import app.ui.OpenWithDialog;
import app.ui.ResultCallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.toast.Toaster;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * One listener class for several unrelated jobs, built as new ChoiceListener(target, kind, arg); target and arg are what
 * the kind works on:
 * 1 open-with choice (target OpenWithDialog, arg the "remember" CheckBox), 2 rename result (target
 * FileNameDialog, arg the new name), 3 compression level choice (target ExtractFileDialog, arg the level
 * adapter), 4 apk copy source (target source File, arg target File), 5 favourite remark (target
 * FileManagerFragment, arg the folder's FileItem), 6 holder of a paste job (target FileManagerFragment, arg
 * its DirContents) read back when the name check is done.
 */
public final class ChoiceListener implements ItemClickListener, StateListener, u5.d_2, ResultCallback {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ChoiceListener(Object b, int kind, Object c) {
        this.target = b;
        this.kind = kind;
        this.arg = c;
    }

    @Override
    public final void onItemClick(BaseItemAdapter adapter, View view, int position) {
        // Kinds other than 1 and 3 ignore item clicks.
        switch (this.kind) {
            case 1:
                openWith((OpenWithDialog) this.target, (AppEntry) ListUtil.get(position, adapter.items));
                return;
            case 3: {
                ExtractFileDialog dialog = (ExtractFileDialog) this.target;
                BaseItemAdapter levels = (BaseItemAdapter) this.arg;
                // Only the clicked level stays selected; rows are redrawn only when they change.
                for (int index = 0; index < levels.getItemCount(); index++) {
                    ArchItem item = (ArchItem) ListUtil.get(index, levels.items);
                    // For example, moving the choice from row 2 to row 4 calls setItem for those
                    // two rows only.
                    if (item.selected != (index == position)) {
                        item.selected = index == position;
                        levels.setItem(index, item);
                    }
                }
                // The compression task maps the level's label to a 7-Zip level.
                dialog.defaultLevel = ((ArchItem) ListUtil.get(position, levels.items)).label;
                return;
            }
        }
    }

    /**
     * Starts the chosen app on the dialog's file; with the box checked and a file suffix, the app
     * is stored as the default for that suffix ("package----class"), which the file menu reads.
     */
    private void openWith(OpenWithDialog dialog, AppEntry app) {
        CheckBox remember = (CheckBox) this.arg;
        // Nothing is stored for a file without a suffix, since the suffix is the key.
        if (remember.isChecked() && !dialog.suffix.isEmpty()) {
            AppConfig config = SharedHolder.helper;
            try {
                config.settings.addProperty(dialog.suffix, app.packageName + "----" + app.activityName);
            } catch (Exception ignored) {
            }
            // Saved even when addProperty threw, and before the launch, so the default is kept
            // even if the app cannot open the file.
            config.save();
        }
        dialog.dismiss();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Lets the start work when the dialog's context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority must match the provider declared for this package, e.g. package
                // "a.b" gives "a.b.fileProvider".
                Uri uri = FileProvider.getUriForFile(dialog.dialogContext, dialog.dialogContext.getPackageName() + ".fileProvider", dialog.file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, AppUtils.getMimeType(dialog.file));
            } else {
                intent.setDataAndType(Uri.fromFile(dialog.file), AppUtils.getMimeType(dialog.file));
            }
            // The explicit component sends the intent straight to the chosen app, with no chooser.
            intent.setComponent(new ComponentName(app.packageName, app.activityName));
            dialog.dialogContext.startActivity(intent);
        } catch (Exception e) {
            Toaster.show("此应用无法打开此文件");
        }
    }

    /** Kind 2: the rename has finished; success shows the new name in the file's row. */
    @Override
    public final void notifyState(String message, boolean success) {
        FileNameDialog dialog = (FileNameDialog) this.target;
        if (!success) {
            ToastUtils.showError(message);
            return;
        }
        String newName = (String) this.arg;
        FileItem file = dialog.file;
        // For example, "/sdcard/a.txt" renamed to "b.txt" becomes "/sdcard/b.txt". The row object
        // is changed in place before the callback sees it.
        file.path = new File(file.path).getParent() + "/" + newName;
        file.name = newName;
        dialog.dismiss();
        dialog.callback.onSelected(file);
    }

    /** Kind 4: copies the apk, trying the shell when the file cannot be read directly. */
    @Override
    public final void a(c6.b_2 emitter) throws Exception {
        File source = (File) this.target;
        File target = (File) this.arg;
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            String error = PermissionUtils.copyFile(source.getPath(), target.getPath());
            // An empty message from the shell copy counts as success.
            if (!error.isEmpty()) {
                emitter.onError(new Exception(error));
                return;
            }
        }
        emitter.onComplete();
    }

    /**
     * Kind 5: the remark dialog of "add to favourites" was answered; on OK the folder is stored in
     * the favourites under the remark (its own name when the remark is empty).
     */
    @Override
    public final void onResult(String remark, boolean ok) {
        if (!ok) {
            return;
        }
        FileManagerFragment fragment = (FileManagerFragment) this.target;
        FileItem folder = (FileItem) this.arg;
        AppConfig config = SharedHolder.helper;
        JsonObject entry = new JsonObject();
        // For example, folder "Download" with an empty remark is stored under "Download".
        entry.addProperty("file_name", remark.isEmpty() ? folder.name : remark);
        entry.addProperty("file_path", folder.path);
        entry.addProperty("isDir", true);
        JsonArray favourites;
        try {
            // A missing key gives null and a non-array value throws. Both start a new list, and in
            // the second case the new list replaces the old value.
            favourites = config.settings.get("CollDirs").getAsJsonArray();
        } catch (Exception e) {
            favourites = new JsonArray();
        }
        // Entries are appended without checking for one with the same path.
        favourites.add(entry);
        config.settings.add("CollDirs", favourites);
        config.save();
        Toaster.show("已添加到收藏栏");
        // The root list shows the "收藏栏" entry only while favourites exist.
        fragment.loadRootList();
    }
}
