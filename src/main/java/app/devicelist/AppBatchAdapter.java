/*
 * Binds AppInfo rows for a batch list from item_app_piliang: the label, with one fixed text color
 * for system apps and another for the rest, an icon read from a PNG cached per package, and a tick
 * when the app is checked.
 */
package app.devicelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adb.SharedHolder;
import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class AppBatchAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        AppInfo app = (AppInfo) item;
        TextView nameView = (TextView) holder.getView(R.id.v_name);
        nameView.setText(app.label);
        if (app.system) {
            nameView.setTextColor(Color.parseColor("#21D0F5"));
        } else {
            nameView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // The path is icoDir followed directly by the package name and ".png", so icoDir must end
        // with a separator; a missing or unreadable file gives a null bitmap and an empty icon.
        Bitmap icon = BitmapFactory.decodeFile(SharedHolder.helper.icoDir + app.packageName + ".png");
        ((ImageView) holder.getView(R.id.v_ico)).setImageBitmap(icon);
        // Both branches are needed because holders are reused: without the else, a row recycled
        // from a checked app would keep its tick after being bound to an unchecked one.
        if (app.checked) {
            holder.setImageResource(R.id.v_bs, R.drawable.tick0);
        } else {
            holder.setImageDrawable(null, R.id.v_bs);
        }
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_app_piliang, parent);
    }
}
