/*
 * Lists activity components as rows with icon, label, package/class name and enabled state; the
 * button text names the opposite action. A ResolveInfo without activityInfo becomes a fixed entry
 * inviting the user to show the system apps that start on their own.
 */
package app.devicelist;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;
import com.weltatro.appmanage.base.App;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class ComponentAdapter extends BaseItemAdapter {
    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_zqd, parent);
    }

    @Override
    public final void bind(RecyclerView.ViewHolder holder, int pos, Object obj) {
        final ResolveInfo info = (ResolveInfo) obj;
        // The placeholder row blanks v_state because a recycled holder could still show an earlier
        // component's state.
        if (info.activityInfo == null) {
            ((BaseHolder)holder).setImageResource(R.id.v_ico, R.drawable.suo2);
            ((BaseHolder)holder).setText(R.id.v_name, "自启动的系统APP");
            ((BaseHolder)holder).setText(R.id.v_class, "点击显示自启动的系统应用");
            ((BaseHolder)holder).setText(R.id.v_state, "");
            ((BaseHolder)holder).setText(R.id.v_btn, "显示");
            return;
        }
        ((BaseHolder)holder).setImageDrawable(info.activityInfo.loadIcon(App.context.getPackageManager()), R.id.v_ico);
        ((BaseHolder)holder).setText(R.id.v_name, info.activityInfo.loadLabel(App.context.getPackageManager()));
        ((BaseHolder)holder).setText(R.id.v_class, info.activityInfo.packageName + "/" + info.activityInfo.name);
        // componentName is only used for the state query below.
        final ComponentName componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        final TextView v_state = (TextView)((BaseHolder)holder).getView(R.id.v_state);
        final int componentEnabledSetting = App.context.getPackageManager().getComponentEnabledSetting(componentName);
        // Only DEFAULT and ENABLED count as enabled. Every other state, such as DISABLED or
        // DISABLED_USER, shows as forbidden with an enable button.
        if (componentEnabledSetting != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && componentEnabledSetting != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            v_state.setText("已禁止");
            v_state.setTextColor(App.context.getResources().getColor(R.color.color_1));
            ((BaseHolder)holder).setText(R.id.v_btn, "启用");
        } else {
            v_state.setText("已启用");
            v_state.setTextColor(App.context.getResources().getColor(R.color.color_9));
            ((BaseHolder)holder).setText(R.id.v_btn, "禁止");
        }
    }
}
