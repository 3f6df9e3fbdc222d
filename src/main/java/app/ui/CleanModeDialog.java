/*
 * Presents four mode labels as a horizontal list inside a full-screen popup and hands item clicks
 * to a shared ListItemClickListener built with selector 6 and this dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.ListItemClickListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.devicelist.TextItemAdapter;
import app.files2.FocusListener;

import com.cj888.top.R;

public final class CleanModeDialog extends PopupDialog {
    public FocusListener listener;
    public RecyclerView list;
    public TextItemAdapter adapter;

    public CleanModeDialog(Activity activity, Context context) {
        // Mode 0 makes PopupDialog inflate dialog_clean_mode in its constructor, so v_list already
        // exists when onCreate runs.
        super(activity, context, R.layout.dialog_clean_mode, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = findViewById(R.id.v_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        adapter = new TextItemAdapter();
        // Add order sets each label's position, 0 to 3 from the first.
        adapter.add("普通模式");
        adapter.add("超级模式");
        adapter.add("绝杀模式");
        adapter.add("终结模式");
        list.setAdapter(adapter);
        adapter.onItemClickListener = new ListItemClickListener(6, this);
    }
}
