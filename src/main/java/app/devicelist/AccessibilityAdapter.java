/*
 * Binds AccessibilityItem rows into the item_accessibility layout. Rows built from an
 * AccessibilityServiceInfo take icon and label from its resolved service, plus its id and
 * description; rows built from a ResolveInfo show the activity as package/name with a blank
 * description. In both cases the state text, its color and the button text then follow the enabled
 * flag. Every lookup goes through the PackageManager and resources of App.instance.
 */
package app.devicelist;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;
import com.weltatro.appmanage.base.App;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class AccessibilityAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int pos, Object item) {
        BaseHolder viewholder = (BaseHolder) viewHolder;
        AccessibilityItem accessibilityItem = (AccessibilityItem) item;
        AccessibilityServiceInfo accessibilityServiceInfo = accessibilityItem.serviceInfo;
        // Each AccessibilityItem constructor fills exactly one of serviceInfo and resolveInfo, so
        // the else branch reads resolveInfo.
        if (accessibilityServiceInfo != null) {
            viewholder.setImageDrawable(accessibilityServiceInfo.getResolveInfo().serviceInfo.loadIcon(App.instance.getPackageManager()), R.id.v_ico);
            AccessibilityServiceInfo info = accessibilityItem.serviceInfo;
            CharSequence label = info.getResolveInfo().serviceInfo.loadLabel(App.instance.getPackageManager());
            viewholder.setText(R.id.v_name, label);
            viewholder.setText(R.id.v_class, info.getId());
            String description = info.loadDescription(App.instance.getPackageManager());
            // With no description from the service, the description slot repeats the label instead
            // of staying empty.
            if (description == null || description.isEmpty()) {
                viewholder.setText(R.id.v_description, label);
            } else {
                viewholder.setText(R.id.v_description, description);
            }
        } else {
            PackageManager packageManager = App.instance.getPackageManager();
            ResolveInfo resolveInfo = accessibilityItem.resolveInfo;
            viewholder.setImageDrawable(resolveInfo.loadIcon(packageManager), R.id.v_ico);
            viewholder.setText(R.id.v_name, resolveInfo.loadLabel(App.instance.getPackageManager()));
            viewholder.setText(R.id.v_class, resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name);
            // Cleared explicitly because a reused holder would otherwise keep the previous row's
            // description.
            viewholder.setText(R.id.v_description, "");
            Log.e("设备管理", "" + resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name);

        }
        TextView textView = (TextView) viewholder.getView(R.id.v_state);
        if (accessibilityItem.enabled) {
            textView.setText("已开启");
            textView.setTextColor(App.instance.getResources().getColor(R.color.color_1));
            viewholder.setText(R.id.v_btn, "关闭");
            // Returning here keeps the enabled branch from falling through to the disabled text
            // and color below.
            return;
        }
        textView.setText("已关闭");
        textView.setTextColor(App.instance.getResources().getColor(R.color.color_10));
        viewholder.setText(R.id.v_btn, "开启");
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int i) {
        return new BaseHolder(R.layout.item_accessibility, viewGroup);
    }
}
