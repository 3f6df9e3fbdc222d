/*
 * Popup listing the shared config's extraList in a vertical list. The list view and adapter are
 * built in onCreate, so both fields are null until the dialog is created. The FileListListener
 * given to the constructor is stored in listener.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.adb.SharedHolder;
import app.devicelist.IpAdapter;
import app.files2.FileListListener;

public final class IpListDialog extends PopupDialog {
    public TvRecyclerView recycler;
    public final Context appContext;
    public final FileListListener listener;
    public IpAdapter adapter;

    public IpListDialog(Activity host, Context context, FileListListener fileListListener) {
        super(host, context);
        setContentView(R.layout.dialog_ip);
        this.appContext = context;
        this.listener = fileListListener;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        recycler = (TvRecyclerView) findViewById(R.id.v_list);
        adapter = new IpAdapter();
        // 1 selects vertical orientation, and false means the list is not reversed.
        recycler.setLayoutManager(new V7LinearLayoutManager(appContext, 1, false));
        recycler.setAdapter(adapter);
        adapter.setItems(SharedHolder.helper.extraList);
        adapter.onItemClickListener = new androidx.fragment.app.ListItemClickListener(9, this);
        // Edge keys go to IpListBorderKeyListener and selection changes go to
        // FocusScaleItemListener.
        recycler.setOnInBorderKeyEventListener(new IpListBorderKeyListener());
        recycler.setOnItemListener(new FocusScaleItemListener());
    }
}
