/*
 * Shows SelectableApp items as rows: create builds a BaseHolder on item_launcher, and bind fills
 * it with the app's icon, its label and a selection tick, all read from the item's ResolveInfo.
 */
package app.devicelist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;
import com.weltatro.appmanage.base.App;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class AppIconAdapter extends BaseItemAdapter {
    public AppIconAdapter() { }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_launcher, parent);
    }

    @Override
    public final void bind(RecyclerView.ViewHolder holder, int pos, Object obj) {
        SelectableApp selectableApp = (SelectableApp) obj;
        // The icon and label are loaded through the PackageManager on every bind.
        Drawable drawable = selectableApp.resolveInfo.loadIcon(App.context.getPackageManager());
        ((BaseHolder)holder).setImageDrawable(drawable, R.id.v_ico);
        PackageManager pm = App.context.getPackageManager();
        ((BaseHolder)holder).setText(R.id.v_name, selectableApp.resolveInfo.loadLabel(pm));
        ImageView imgView = (ImageView) ((BaseHolder)holder).getView(R.id.v_selected);
        // The tick is cleared when the item is not selected because holders are reused, so a
        // recycled row would otherwise keep the previous item's tick.
        if (selectableApp.selected) {
            imgView.setImageResource(R.drawable.tick0);
        } else {
            imgView.setImageDrawable(null);
        }
    }
}
