/*
 * Shows a grid dialog of itemCount blank cells with one position preselected. The constructor only
 * stores its arguments; onCreate builds the adapter, fills it, selects selectedIndex, and wires
 * clicks through ListItemClickListener and D-pad effects through FocusZoomListener and
 * GridBorderKeyListener.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.ListItemClickListener;

import app.devicelist.LocationIndexAdapter;
import app.files2.DelegateCallback;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

public final class AppLocationDialog extends BaseDialog {


    public final int selectedIndex;
    public final int itemCount;
    public TvRecyclerView recyclerView;
    public LocationIndexAdapter adapter;
    public final DelegateCallback listener;
    public final int columns;

    public AppLocationDialog(Activity activity, Context context, int _itemCount, int _selectedItem, int _columns, DelegateCallback _listener) {
        super(activity, context, R.layout.dialog_app_location);

        listener = _listener;
        itemCount = _itemCount;
        selectedIndex = _selectedItem;
        columns = _columns;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The adapter's second argument is true for every column count except 5.
        adapter = new LocationIndexAdapter(selectedIndex, columns != 5);

        recyclerView = this.findViewById(R.id.v_list);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new V7GridLayoutManager(context, columns));
        recyclerView.setAdapter(adapter);

        // Each cell is an empty string, so only the count matters; with itemCount 0 the grid stays
        // empty.
        for (int i = 0; i < itemCount; i++) {
            adapter.add("");
        }
        // Runs after the items are added so the selected position already exists in the adapter.
        recyclerView.setSelection(selectedIndex);

        adapter.onItemClickListener = new ListItemClickListener(4, this);
        recyclerView.setOnItemListener(new FocusZoomListener());
        recyclerView.setOnInBorderKeyEventListener(new GridBorderKeyListener());
    }


}
