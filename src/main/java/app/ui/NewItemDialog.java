/*
 * Offers two choices, file and folder, as a horizontal list under a title, passing clicks to a
 * shared ListItemClickListener with selector 11 and this dialog. Border keys are consumed by
 * NewItemBorderKeyListener, so focus stays on the two items.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.ListItemClickListener;

import app.devicelist.PathIconAdapter;
import app.files2.FileListListener;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

public final class NewItemDialog extends BaseDialog {
    public final FileListListener listener;
    public final int type;
    public final String title;
    public TvRecyclerView list;
    public PathIconAdapter adapter;

    public NewItemDialog(Activity activity, Context context, FileListListener listener) {
        super(activity, context, R.layout.dialog_list);
        // type is always 2 from this constructor, so onCreate always takes the branch that sets
        // the horizontal layout manager and adds both entries.
        this.type = 2;
        this.title = "新建(文件/文件夹)";
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.v_text)).setText(title);
        list = findViewById(R.id.v_list);
        adapter = new PathIconAdapter();
        if (type == 2) {
            list.setLayoutManager(new V7LinearLayoutManager(context, 0, false));
            adapter.add("文件");
            adapter.add("文件夹");
        }
        list.setAdapter(adapter);
        adapter.onItemClickListener = new ListItemClickListener(11, this);
        list.setOnInBorderKeyEventListener(new NewItemBorderKeyListener());
        list.setOnItemListener(new FileItemFocusScaleListener());
    }
}
