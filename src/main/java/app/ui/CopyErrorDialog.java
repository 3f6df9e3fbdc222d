/*
 * Dialog that lists the items passed to its constructor, one per row with a divider between rows,
 * and hands confirm-button and row clicks to listeners created with this dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.devicelist.CopyErrorItemAdapter;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.List;

import androidx.core.content.ContextCompat;

public final class CopyErrorDialog extends BaseDialog {
    public CopyErrorItemAdapter adapter;
    public TvRecyclerView recyclerView;
    public final List items;

    public CopyErrorDialog(Activity activity, Context context, List items) {
        super(activity, context, R.layout.dialog_file_copy_error);
        // The list is only kept here; it reaches the adapter in onCreate, so its contents at that
        // point are what the rows show.
        this.items = items;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 给确认按钮设置监听事件
        findViewById(R.id.v_btn_yes).setOnClickListener(new com.google.android.material.datepicker.ButtonClickListener(3, this));

        recyclerView = findViewById(R.id.v_list);
        adapter = new CopyErrorItemAdapter();
        recyclerView.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.VERTICAL, false));
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // Item decoration built from the context, given the divider drawable and added to the
        // list.
        androidx.recyclerview.widget.t_2 dividerItemDecoration = new androidx.recyclerview.widget.t_2(context);
        dividerItemDecoration.a(ContextCompat.getDrawable(context, R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        //绑定监听事件
        adapter.onItemClickListener = new androidx.fragment.app.ListItemClickListener(7, this);
    }


}
