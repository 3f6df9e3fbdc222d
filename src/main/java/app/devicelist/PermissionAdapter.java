/*
 * Binds PermissionInfo2 rows from item_permission: title, permission name, description and a level
 * line prefixed with "等级：". It then derives a status text and an action button label from granted,
 * state and selected.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;
import com.weltatro.appmanage.base.App;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class PermissionAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        PermissionInfo2 info = (PermissionInfo2) item;
        holder.setText(R.id.v_name, info.title);
        holder.setText(R.id.v_class, info.permission);
        holder.setText(R.id.v_description, info.description);
        holder.setText(R.id.v_level, "等级：" + info.danger);
        // state must not be null. With an empty state the status reads "已允许" or "未授权"; with a
        // non-empty state, a permission that is not granted shows the state text itself as its
        // status.
        boolean noState = info.state.isEmpty();
        String allowText = "允许";
        if (noState) {
            TextView stateView = (TextView) holder.getView(R.id.v_state);
            if (info.granted) {
                stateView.setText("已允许");
                stateView.setTextColor(App.instance.getResources().getColor(R.color.color_1));
            } else {
                stateView.setText("未授权");
                stateView.setTextColor(App.instance.getResources().getColor(R.color.color_10));
            }
            // With no state, an unselected row offers "系统抉择"; a selected row offers "拒绝" when
            // granted and "允许" otherwise. For example, granted false, selected true and state ""
            // give the status "未授权" and the button "允许".
            if (info.state.isEmpty() && !info.selected) {
                holder.setText(R.id.v_btn, "系统抉择");
            } else {
                holder.setText(R.id.v_btn, info.granted ? "拒绝" : allowText);
            }
        } else {
            TextView stateView = (TextView) holder.getView(R.id.v_state);
            // When a state is set, granted rows always offer "拒绝" and the others "允许", whatever
            // selected is.
            if (info.granted) {
                stateView.setText("已允许");
                stateView.setTextColor(App.instance.getResources().getColor(R.color.color_1));
                holder.setText(R.id.v_btn, "拒绝");
            } else {
                if (!info.state.isEmpty()) {
                    stateView.setText(info.state);
                } else {
                    stateView.setText("不知道");
                }
                stateView.setTextColor(App.instance.getResources().getColor(R.color.color_10));
                holder.setText(R.id.v_btn, "允许");
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_permission, parent);
    }
}
