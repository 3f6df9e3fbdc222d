/*
 * Binds AppPathItem rows from item_app_renwu: the app's cached PNG icon and label, plus the item's
 * path in v_zt.
 */
package app.devicelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adb.SharedHolder;
import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class TaskAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        AppPathItem task = (AppPathItem) item;
        // icoDir must end with a separator, and task.app must not be null; a missing PNG leaves
        // the icon empty.
        Bitmap icon = BitmapFactory.decodeFile(SharedHolder.helper.icoDir + task.app.packageName + ".png");
        ((ImageView) holder.getView(R.id.v_ico)).setImageBitmap(icon);
        holder.setText(R.id.v_name, task.app.label);
        holder.setText(R.id.v_zt, task.path);
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_app_renwu, parent);
    }
}
