/*
 * Binds AppInfo rows for a storage list: the icon from the per-package PNG cache, the label
 * colored by the system flag, and four sizes. formatSize renders each size by scaling a byte count
 * by powers of 1024 into B, KB, MB or GB.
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
import java.text.NumberFormat;

import app.adb.SharedHolder;
import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class AppStorageAdapter extends BaseItemAdapter {
    /**
     * The thresholds are 1024, 1024² and 1024³. For example, 512 gives "512 B", 1536 gives 1.5 and
     * "1.50 KB", and 1073741824 gives "1.00 GB".
     */
    public static String formatSize(long bytes) {
        // The "0.00" pattern rounds to two places using the default locale's separator, so 1048575
        // bytes gives 1023.999 and prints "1024.00 KB" rather than moving to MB.
        NumberFormat format = new DecimalFormat("0.00");
        double size = bytes;
        if (size < 1024.0) {
            // Below 1024 the raw long is printed with no decimals; negative counts also land here.
            return bytes + " B";
        }
        if (size < 1048576.0) {
            return format.format(size / 1024.0) + " KB";
        }
        if (size < 1.073741824E9) {
            return format.format(size / 1024.0 / 1024.0) + " MB";
        }
        return format.format(size / 1024.0 / 1024.0 / 1024.0) + " GB";
    }

    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        AppInfo app = (AppInfo) item;
        Bitmap icon = BitmapFactory.decodeFile(SharedHolder.helper.icoDir + app.packageName + ".png");
        ((ImageView) holder.getView(R.id.v_ico)).setImageBitmap(icon);
        TextView nameView = (TextView) holder.getView(R.id.v_name);
        nameView.setText(app.label);
        Resources resources;
        int colorId;
        // System apps get color_6 and the others color_5, read from the application's resources on
        // every bind.
        if (app.system) {
            resources = App.instance.getResources();
            colorId = R.color.color_6;
        } else {
            resources = App.instance.getResources();
            colorId = R.color.color_5;
        }
        nameView.setTextColor(resources.getColor(colorId));
        // Each of the four size fields is formatted on its own, so they may use different units
        // within one row.
        holder.setText(R.id.v_size, formatSize(app.totalSize));
        holder.setText(R.id.v_size_cache, formatSize(app.cacheSize));
        holder.setText(R.id.v_size_code, formatSize(app.codeSize));
        holder.setText(R.id.v_size_data, formatSize(app.dataSize));
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_app_storage, parent);
    }
}
