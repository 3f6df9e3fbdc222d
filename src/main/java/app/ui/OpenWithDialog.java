/*
 * Shows a chooser of apps that can open a file. The constructor takes the file's lowercase suffix
 * and builds a VIEW intent typed by AppUtils.getMimeType. Its data is a FileProvider content URI
 * on API 24 and above, or a plain file URI below that. The constructor then asks the package
 * manager for matching activities. Each result becomes an AppEntry of icon, label, package name
 * and activity name, shown in a grid whose column count depends on how many were found. Item
 * clicks go to a ChoiceListener that also holds the checkbox, whose own clicks go to
 * DialogActionListener.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.weltatro.appmanage.base.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.fragment.app.ChoiceListener;
import app.adb.AppUtils;
import app.devicelist.AppEntry;
import app.devicelist.DialogActionListener;
import app.devicelist.OpenAppItemAdapter;

public final class OpenWithDialog extends PopupDialog {
    /**
     * The file is built from the path passed in; its name gives suffix, and its URI goes into the
     * intent.
     */
    public final File file;
    public final Context dialogContext; // 上下文
    public final TvRecyclerView list; // 列表
    public final OpenAppItemAdapter adapter; // 应用列表适配器
    public String suffix = ""; // 后缀
    public OpenWithDialog(Activity activity, Context context, String path) {
        super(activity, context);
        setContentView(R.layout.dialog_open);
        file = new File(path);
        this.dialogContext = context;
        // Requires the dot to come after index 0, so a name that starts with a dot gets no suffix.
        // The suffix keeps its dot and is lowercased, e.g. "/a/B.MP4" gives ".mp4".
        int lastIndexOfDot = file.getName().lastIndexOf(".");
        if (lastIndexOfDot > 0) {
            String substring = file.getName().substring(lastIndexOfDot).toLowerCase(Locale.getDefault());
            if (!substring.isEmpty()) {
                suffix = substring;
            }
        }
        ArrayList arrayList = new ArrayList<>();
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri fromFile;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus ".fileProvider". It must match a provider
            // declared for the app, or getUriForFile throws.
            fromFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(1);
        } else {
            fromFile = Uri.fromFile(file);
        }
        intent.setDataAndType(fromFile, AppUtils.getMimeType(file));
        List<ResolveInfo> queryIntentActivities = App.context.getPackageManager().queryIntentActivities(intent, 512);
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            arrayList.add(new AppEntry(resolveInfo.loadIcon(App.context.getPackageManager()), resolveInfo.activityInfo.loadLabel(App.context.getPackageManager()).toString(), resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        }
        View checkBox = (CheckBox)findViewById(R.id.v_check);
        checkBox.setOnClickListener(new DialogActionListener(this, 2, checkBox));
        // 打开方式列表
        list = (TvRecyclerView)findViewById(R.id.v_list);
        list.setHasFixedSize(true);
        list.mHorizontalSpacingWithMargins = 20;
        // Fewer than 7 apps use one column per app, which means a single row. If no app matches,
        // the empty list gets one column.
        if (arrayList.size() < 7) {
            list.setLayoutManager(new V7GridLayoutManager(context, Math.max(1, arrayList.size())));
        } else if (arrayList.size() > 10) {
            list.setLayoutManager(new V7GridLayoutManager(context, 6));
        } else if (arrayList.size() / 6 == 0) {
            list.setLayoutManager(new V7GridLayoutManager(context, 6));
        } else if (arrayList.size() / 5 == 0) {
            list.setLayoutManager(new V7GridLayoutManager(context, 5));
        } else {
            // Counts of 7 to 10 reach this branch, because both divisions are non-zero. For
            // example, 8 apps give 8/6 = 1 and 8/5 = 1, so they get 4 columns in two rows.
            list.setLayoutManager(new V7GridLayoutManager(context, 4));
        }
        adapter = new OpenAppItemAdapter();
        list.setAdapter(adapter);
        adapter.setItems(arrayList);
        list.setOnItemListener(new app.files2.ItemScaleListener());
        list.setOnInBorderKeyEventListener(new InBorderKeyListener());
        adapter.onItemClickListener = new ChoiceListener(this, 1, checkBox);
        list.setFocusable(true);
        // The first entry is selected and the list takes focus, so D-pad navigation starts inside
        // it.
        list.setSelection(0);
        list.requestFocus();
    }
}
