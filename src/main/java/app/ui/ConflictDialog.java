package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.devicelist.CopyAdapter;
import app.devicelist.FileItem;
import app.filecache.ActionDispatcher;
import app.files2.SkipFilter;
import transfer.DirContents;

/**
 * Lists the pasted entries whose names already exist in the target folder ("重复"), each with its
 * own cover and skip button; the bottom buttons cover all, skip all or drop the paste. Once no
 * row is left the paste goes on through the controller, which leaves out the skipped entries.
 */
public final class ConflictDialog extends BaseDialog {
    public final DirContents contents;
    public final SkipFilter controller;
    public CopyAdapter adapter;

    public ConflictDialog(Activity activity, Context context, DirContents contents, SkipFilter controller) {
        super(activity, context, R.layout.dialog_file_conflict);
        this.contents = contents;
        this.controller = controller;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rows reach this dialog through the dispatcher's target; names are shown relative
        // to the source folder and the old size is read under the target folder.
        adapter = new CopyAdapter(new ActionDispatcher(16, this), contents.srcBase, contents.destBase);
        for (FileItem item : contents.items) {
            // Only entries tagged as duplicates get a row; the others take no part in this dialog.
            if (item.tag.equals("重复")) {
                adapter.items.add(item);
            }
        }
        TvRecyclerView list = findViewById(R.id.v_list);
        list.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        findViewById(R.id.v_btn_cover).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.v_btn_skip).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.v_btn_no).setOnClickListener(new ActionClickListener(this, 2));
    }

    /** Covers every listed entry. */
    public static void onPositiveClick(ConflictDialog dialog) {
        // An empty tag marks each entry as covered.
        dialog.resolveAll("");
    }

    /** Skips every listed entry. */
    public static void onNeutralClick(ConflictDialog dialog) {
        dialog.resolveAll("跳过");
    }

    /** Drops the paste; nothing is copied. */
    public static void onNegativeClick(ConflictDialog dialog) {
        // The controller is not called, so the paste stops here.
        dialog.dismiss();
    }

    private void resolveAll(String tag) {
        // The rows are the same objects as in contents.items, so tagging them here changes the
        // paste's own entries.
        for (Object item : adapter.items) {
            ((FileItem) item).tag = tag;
        }
        // The list is emptied because the paste goes on once no row is left.
        adapter.items.clear();
        dismiss();
        // The controller runs last, so it sees the final tag of every entry.
        controller.update();
    }
}
