package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.devicelist.ApkInfoAdapter;
import app.devicelist.AppInfo;
import app.devicelist.FileActionAdapter;
import app.devicelist.FileItem;
import app.files2.FileActionListener;

/**
 * The action menu of one file, placed left, right or in the middle by the layout given. For an
 * APK with cached info it also shows the icon, the install state and info rows. The caller shows
 * the dialog first and then fills the views and lists made in onCreate.
 */
public final class ApkInfoDialog extends PopupDialog {
    /** The file the menu acts on. */
    public FileItem file;
    /** Runs the chosen action on the file page. */
    public FileActionListener actionListener;
    /** The installed app of an APK that is already installed. */
    public AppInfo installedApp;
    /** Lower-case extension of the file, "" if none; the key of its default "open with" app. */
    public String extension = "";
    public TvRecyclerView list;
    public FileActionAdapter listAdapter;
    public ApkInfoAdapter infoAdapter;
    public View apkLayout;
    /** Hint shown while the file type has a default app; long-pressing "打开" removes it. */
    public View cancelText;
    public ImageView icon;
    /** Install state of the APK: "未安装", "已安装", "不兼容"... */
    public TextView stateText;

    /**
     * Mode 0: the layout fills the screen and the host activity is dimmed while the dialog is
     * shown.
     */
    public ApkInfoDialog(Activity activity, Context context, int layoutId) {
        super(activity, context, layoutId, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; the views looked up below come from the layout given in
        // the constructor.
        super.onCreate(savedInstanceState);
        apkLayout = findViewById(R.id.v_apk_layout);
        icon = findViewById(R.id.v_apk_ico);
        stateText = findViewById(R.id.v_apk_state);
        cancelText = findViewById(R.id.v_cancel_text);
        // The info list is only a local here; its rows are filled through infoAdapter.
        TvRecyclerView infoList = findViewById(R.id.v_info_list);
        infoList.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.VERTICAL, false));
        infoAdapter = new ApkInfoAdapter();
        infoList.setAdapter(infoAdapter);
        list = findViewById(R.id.v_list);
        list.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.VERTICAL, false));
        listAdapter = new FileActionAdapter();
        list.setAdapter(listAdapter);
        // One callback object takes both the click and the long click of the action rows.
        FileActionCallback callback = new FileActionCallback(this);
        listAdapter.onItemClickListener = callback;
        listAdapter.onItemLongClickListener = callback;
        // Focused action rows grow to 1.03x; keys at the list edge go to the dialog's border
        // listener.
        list.setOnItemListener(new DialogItemFocusScaleListener());
        list.setOnInBorderKeyEventListener(new DialogBorderKeyListener());
    }

    /** The ABIs this device runs, joined with commas, e.g. "arm64-v8a,armeabi-v7a,armeabi". */
    public static String getSupportedAbis() {
        // Build.SUPPORTED_ABIS is ordered by preference, so the first name is the preferred ABI.
        return String.join(",", Build.SUPPORTED_ABIS);
    }
}
