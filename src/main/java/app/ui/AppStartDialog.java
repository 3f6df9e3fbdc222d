/*
 * Popup that shows the passed items as a grid through OpenAppItemAdapter. It sizes the column
 * count from the item count and focuses the first item once built.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import app.devicelist.OpenAppItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class AppStartDialog extends PopupDialog {

    public final com.owen.tvrecyclerview.widget.TvRecyclerView recycler;
    public final Context appContext;
    public final List apps;
    public final OpenAppItemAdapter adapter;

    public AppStartDialog(Activity host, Context context, ArrayList apps) {
        super(host, context);
        setContentView(R.layout.dialog_app_start);
        this.appContext = context;
        this.apps = apps;
        com.owen.tvrecyclerview.widget.TvRecyclerView tvRecyclerView = (com.owen.tvrecyclerview.widget.TvRecyclerView) findViewById(R.id.v_list);
        this.recycler = tvRecyclerView;
        tvRecyclerView.setHasFixedSize(true);
        this.recycler.mHorizontalSpacingWithMargins = 20;
        // Column count: under 7 items gives one row with a column per item (e.g. 4 items give 4
        // columns), and over 10 gives 6 columns. For 7 to 10 items, size/6 and size/5 are both at
        // least 1, so the last branch applies; e.g. 9 items give 4 columns in three rows.
        if (apps.size() < 7) {
            this.recycler.setLayoutManager(new V7GridLayoutManager(context, apps.size()));
        } else if (apps.size() > 10) {
            this.recycler.setLayoutManager(new V7GridLayoutManager(context, 6));
        } else if (apps.size() / 6 == 0) {
            this.recycler.setLayoutManager(new V7GridLayoutManager(context, 6));
        } else if (apps.size() / 5 == 0) {
            this.recycler.setLayoutManager(new V7GridLayoutManager(context, 5));
        } else {
            this.recycler.setLayoutManager(new V7GridLayoutManager(context, 4));
        }
        this.adapter = new OpenAppItemAdapter();
        this.recycler.setAdapter(this.adapter);
        this.adapter.setItems(apps);
        // Item selection changes go to ScaleItemListener and edge key presses go to
        // AppStartBorderKeyListener.
        this.recycler.setOnItemListener(new ScaleItemListener());
        this.recycler.setOnInBorderKeyEventListener(new AppStartBorderKeyListener());
        this.adapter.onItemClickListener = new androidx.fragment.app.ListItemClickListener(5, this);
        this.recycler.setFocusable(true);
        this.recycler.setSelection(0);
        this.recycler.requestFocus();
    }
}
