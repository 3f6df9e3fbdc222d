/*
 * Shows a vertical list of power actions inside a PopupDialog, each a label paired with an adb
 * command line. onCreate builds the list in display order, binds it to a RebootAdapter, focuses
 * the first row and adds a divider decoration; clicks go through ListItemClickListener, border
 * keys to RebootBorderKeyListener and focus effects to ItemFocusScaleListener.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.ListItemClickListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t_2;

import androidx.core.content.ContextCompat;
import app.devicelist.NameTextPair;
import app.devicelist.RebootAdapter;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;

public final class RebootDialog extends PopupDialog {

    public TvRecyclerView recyclerView;
    public RebootAdapter adapter;

    public RebootDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_reboot, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        recyclerView = this.findViewById(R.id.v_list);

        adapter = new RebootAdapter();

        recyclerView.setLayoutManager(new V7LinearLayoutManager(context, RecyclerView.VERTICAL,false));

        // Reboot and power-off each appear three times, via adb reboot, adb shell reboot and svc
        // power, so labels repeat; the last two rows enter recovery and bootloader.
        ArrayList<NameTextPair> l = new ArrayList<>();

        l.add(new NameTextPair("重启", "adb reboot"));
        l.add(new NameTextPair("关机", "adb reboot -p"));
        l.add(new NameTextPair("重启", "adb shell reboot"));
        l.add(new NameTextPair("关机", "adb shell reboot -p"));
        l.add(new NameTextPair("重启", "adb shell svc power reboot"));
        l.add(new NameTextPair("关机", "adb shell svc power shutdown"));
        l.add(new NameTextPair("recovery", "adb reboot recovery"));
        l.add(new NameTextPair("bootloader", "adb reboot bootloader"));

        adapter.setItems(l);

        recyclerView.setAdapter(adapter);
        // Focus and selection are set after the adapter is attached, so row 0 exists when
        // selected.
        recyclerView.requestFocus();
        recyclerView.setSelection(0);

        t_2 divider = new t_2(context);

        Drawable mDivider = ContextCompat.getDrawable(context, R.drawable.divider);
        divider.a(mDivider);
        recyclerView.addItemDecoration(divider);

        adapter.onItemClickListener = new ListItemClickListener(13, this);

        recyclerView.setOnInBorderKeyEventListener(new RebootBorderKeyListener());
        recyclerView.setOnItemListener(new ItemFocusScaleListener());

    }
}
