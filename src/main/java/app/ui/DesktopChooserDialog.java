/*
 * Lists the caller's entries vertically with an AppIconAdapter under a fixed heading, with a
 * divider drawable between rows. It wires clicks, border keys and selection callbacks to shared
 * listeners. It uses PopupDialog's two-argument constructor, so the window is sized in
 * PopupDialog.onCreate rather than through a full-screen layout.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.ListItemClickListener;
import androidx.recyclerview.widget.t_2;

import app.devicelist.AppIconAdapter;
import androidx.core.content.ContextCompat;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public final class DesktopChooserDialog extends PopupDialog {
    public final Context dialogContext;
    public final List items;
    public TvRecyclerView list;
    public AppIconAdapter adapter;

    public DesktopChooserDialog(Activity activity, Context context, ArrayList list) {
        // The two-argument constructor sets mode 1, which inflates nothing, so the layout must be
        // set here, before onCreate looks up v_text and v_list.
        super(activity, context);
        setContentView(R.layout.dialog_list_vertical);
        this.dialogContext = context;
        this.items = list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.v_text)).setText("设置默认桌面");
        list = findViewById(R.id.v_list);
        adapter = new AppIconAdapter();
        list.setLayoutManager(new V7LinearLayoutManager(dialogContext, 1, false));
        // The adapter receives the list exactly as the caller passed it to the constructor.
        adapter.setItems(items);
        list.setAdapter(adapter);
        t_2 dec = new t_2(dialogContext);
        dec.a(ContextCompat.getDrawable(dialogContext, R.drawable.divider));
        list.addItemDecoration(dec);
        adapter.onItemClickListener = new ListItemClickListener(10, this);
        list.setOnInBorderKeyEventListener(new DialogBorderKeyListener());
        list.setOnItemListener(new DialogItemFocusScaleListener());
    }
}
