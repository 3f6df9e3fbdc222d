/*
 * Binds ProcessMemInfo rows from item_zqd: the cached icon, the package name, the name colored by
 * the selected flag, a memory figure, and a fixed "结束" button label.
 */
package app.devicelist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;
import com.weltatro.appmanage.base.App;

import java.text.DecimalFormat;

import app.adb.SharedHolder;
import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class ZqdAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        ProcessMemInfo info = (ProcessMemInfo) item;
        Bitmap icon = BitmapFactory.decodeFile(SharedHolder.helper.icoDir + info.packageName + ".png");
        ((ImageView) holder.getView(R.id.v_ico)).setImageBitmap(icon);
        holder.setText(R.id.v_class, info.packageName);
        TextView nameView = (TextView) holder.getView(R.id.v_name);
        nameView.setText(info.name);
        Resources resources;
        int colorId;
        // Selected rows use color_6 and the others color_5, the same pair AppStorageAdapter uses
        // for system and non-system apps.
        if (info.selected) {
            resources = App.instance.getResources();
            colorId = R.color.color_6;
        } else {
            resources = App.instance.getResources();
            colorId = R.color.color_5;
        }
        nameView.setTextColor(resources.getColor(colorId));
        TextView stateView = (TextView) holder.getView(R.id.v_state);
        // memory is divided by 1024 and shown with two decimals and an " M" suffix; for example,
        // 2560 gives 2.5 and "2.50 M".
        stateView.setText(new DecimalFormat("0.00").format(info.memory / 1024.0) + " M");
        // The status color is fixed at color_9 and set on every bind.
        stateView.setTextColor(App.instance.getResources().getColor(R.color.color_9));
        holder.setText(R.id.v_btn, "结束");
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_zqd, parent);
    }
}
