/*
 * Shows a batch-task list of FileItems with a progress bar and a button, and starts background
 * work once it appears. dismiss() is overridden to do nothing, so no ordinary close path can close
 * the dialog. It closes only through dismissFromCallback, which calls the superclass dismiss
 * through realDismiss. The main-Looper MessageDispatcher is shared with that work so that it can
 * report back.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.archive.MessageDispatcher;
import app.devicelist.FileItem;
import app.devicelist.MultiFileItemAdapter;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;

public final class MultiFileDialog extends BaseDialog {
    public TextView button;
    public MultiFileItemAdapter adapter;
    public TvRecyclerView list;
    public ProgressBar loading;
    public final String title;
    public final String name;
    public final ArrayList items;
    public final AppTaskCallback listener;
    /**
     * This dispatcher is given the main Looper, the UI thread's message loop, which lets the
     * background thread from show() send results to it.
     */
    public final MessageDispatcher handler = new MessageDispatcher(this, Looper.getMainLooper(), 5);

    /**
     * The title is always "批量任务"; str is kept as name.
     */
    public MultiFileDialog(Activity activity, Context context, String str, ArrayList arrayList, AppTaskCallback appTaskCallback) {
        super(activity, context, R.layout.dialog_multi_file);
        this.listener = appTaskCallback;
        this.title = "批量任务";
        this.name = str;
        this.items = arrayList;
    }

    @Override
    public final void dismiss() {
    }

    // dismiss() is a no-op, so the dialog is closed only through this method
    public static void dismissFromCallback(MultiFileDialog dialog) {
        dialog.listener.getClass();
        dialog.realDismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TextView) findViewById(R.id.v_title)).setText(title);
        this.loading = (ProgressBar) findViewById(R.id.v_loading);
        this.button = (TextView) findViewById(R.id.v_btn);
        this.button.setOnClickListener(new com.google.android.material.datepicker.ButtonClickListener(4, this));
        // Every item's tag is reset to "" before the adapter binds the list, so all rows start
        // from the same state.
        for (int i = 0; i < this.items.size(); i++) {
            ((FileItem) this.items.get(i)).tag = "";
        }
        this.list = (TvRecyclerView) findViewById(R.id.v_list);
        this.adapter = new MultiFileItemAdapter();
        this.list.setLayoutManager(new V7LinearLayoutManager(this.context, 1, false));
        this.adapter.setItems(this.items);
        this.list.setAdapter(this.adapter);
        this.list.setOnItemListener(new FocusScaleListener());
    }

    @Override
    public final void show() {
        super.show();
        // The thread starts after super.show(), so onCreate has already found the views on first
        // show before the work begins.
        new Thread(new androidx.activity.DeferredTask(14, this)).start();
    }

    private void realDismiss() {
        super.dismiss();
    }
}
