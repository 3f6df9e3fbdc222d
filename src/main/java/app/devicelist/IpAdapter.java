/*
 * One-layout adapter: create ignores its context and view type and always inflates item_ip, and
 * bind fills that layout's two text views from each entry. bind casts the holder to BaseHolder,
 * which is the type create returns.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adb.DeviceEntry;
import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

/**
 * Items must be DeviceEntry; shows name and address.
 */
public final class IpAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int pos, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        DeviceEntry ipInfo = (DeviceEntry) item;
        holder.setText(R.id.v_name, ipInfo.name);
        holder.setText(R.id.v_ip, ipInfo.address);
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(R.layout.item_ip, viewGroup);
    }
}
