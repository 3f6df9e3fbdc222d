/*
 * Binds AppInfo2 rows for an install list. Name, version and description go straight into text
 * views, and the action label follows installPath. The icon is requested from iconUrl with the
 * com.bumptech.glide library, using the context held by ServerHolder.instance. Options for that
 * request are chosen from the icon view's scale type, and the load goes into an ImageTarget whose
 * mode follows the request's transcode class.
 */
package app.devicelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adb.ServerHolder;
import app.adapter.BaseItemAdapter;
import request.BaseOptions;
import target.ImageTarget;
import app.util.Preconditions;
import util.ThreadUtils;
import viewholder.BaseHolder;

public final class AppInstallAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        AppInfo2 app = (AppInfo2) item;
        holder.setText(R.id.v_name, app.name);
        holder.setText(R.id.v_version, app.version);
        holder.setText(R.id.v_des, app.description);
        TextView stateView = (TextView) holder.getView(R.id.v_state);
        // installPath is empty on a fresh AppInfo2, so a row shows "复制" with the copy background
        // until a path is set, then "安装".
        if (app.installPath.isEmpty()) {
            stateView.setText("复制");
            stateView.setBackgroundResource(R.drawable.shape_apps_btn_copy_focus);
        } else {
            stateView.setText("安装");
            stateView.setBackgroundResource(R.drawable.shape_apps_btn_focus);
        }
        // The request is built from the shared context in ServerHolder.instance, not from the
        // row's own context, and that context is checked for null before use.
        Context context = ServerHolder.instance.context;
        Preconditions.checkNotNull("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).",
                context);
        com.bumptech.glide.k_2 request = com.bumptech.glide.b_2.a(context).e.b(context).q(app.iconUrl);
        ImageView iconView = (ImageView) holder.getView(R.id.v_ico);
        // This check comes before the scale type is read and the target is created, so bind is
        // expected to run on the main thread.
        ThreadUtils.assertMainThread();
        // Picks the scaling transformation from the view's scale type unless one is already set.
        BaseOptions options;
        // All three conditions must hold; otherwise, or for a scale type outside the listed cases,
        // the request itself serves as the options. CENTER_INSIDE and FIT_XY take the same call.
        if (!BaseOptions.isSet(request.a, 2048) && request.n && iconView.getScaleType() != null) {
            switch (iconView.getScaleType()) {
                case CENTER_CROP:
                    options = request.c_3().j();
                    break;
                case CENTER_INSIDE:
                    options = request.c_3().k();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = request.c_3().l();
                    break;
                case FIT_XY:
                    options = request.c_3().k();
                    break;
                default:
                    options = request;
                    break;
            }
        } else {
            options = request;
        }
        Class<Bitmap> bitmapClass = Bitmap.class;
        Class transcodeClass = request.C;
        // Target mode 0 receives bitmaps, mode 1 receives drawables.
        ImageTarget target;
        // Bitmap.class must match exactly; any Drawable subtype uses mode 1, and any other
        // transcode class throws IllegalArgumentException before a load starts.
        if (bitmapClass.equals(transcodeClass)) {
            target = new ImageTarget(iconView, 0);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new ImageTarget(iconView, 1);
        }
        // Starts the load into the icon view with the chosen options, which may be a different
        // object from request.
        request.A(target, options);
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_apps1, parent);
    }
}
