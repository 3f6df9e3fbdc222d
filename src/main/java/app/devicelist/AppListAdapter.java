/*
 * Binds rows of a command list: each row shows its text, a lock marker when the item is locked,
 * and an icon picked by testing the text against a fixed sequence of substrings.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class AppListAdapter extends BaseItemAdapter {
    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        // Every row uses the item_cmd layout, and bind casts the holder back to BaseHolder, so
        // holders must come from this method.
        return new BaseHolder(R.layout.item_cmd, parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder0, int position, Object item0) {
        BaseHolder holder = (BaseHolder) holder0;
        // Items handed to this adapter must be ListItem instances; any other type fails the cast
        // with ClassCastException.
        ListItem item = (ListItem) item0;

        holder.setVisible(R.id.v_suo, item.locked);
        holder.setText(R.id.v_name, item.text);
        // The text is read again for icon matching and must not be null, since contains is called
        // on it.
        String name = item.text;
        // The tests run top to bottom and the first match wins, so a longer phrase has to stay
        // above a shorter one it contains. 默认桌面 sits above 默认, 运行应用 above 应用 and 无障碍服务 above 无障碍,
        // so the text 默认桌面设置 gets tp_wz7 rather than tp_zy1. Every branch sets v_ico, including
        // the final shezhi3 fallback for text that matches nothing, so a recycled holder never
        // keeps the icon of its previous row.
        if (name.contains("解除") || name.contains("设备信息")) holder.setImageResource(R.id.v_ico, R.drawable.suo4);
        else if (name.contains("沉浸")) holder.setImageResource(R.id.v_ico, R.drawable.tp_chenjin);
        else if (name.contains("内存清理")) holder.setImageResource(R.id.v_ico, R.drawable.tp_js1);
        else if (name.contains("反馈")) holder.setImageResource(R.id.v_ico, R.drawable.fankui1);
        else if (name.contains("设备管理")) holder.setImageResource(R.id.v_ico, R.drawable.tp_sb1);
        else if (name.contains("蓝牙")) holder.setImageResource(R.id.v_ico, R.drawable.tp_ly1);
        else if (name.contains("WIFI")) holder.setImageResource(R.id.v_ico, R.drawable.tp_wifi1);
        else if (name.contains("网络")) holder.setImageResource(R.id.v_ico, R.drawable.tp_wl1);
        else if (name.contains("默认桌面")) holder.setImageResource(R.id.v_ico, R.drawable.tp_wz7);
        else if (name.contains("默认")) holder.setImageResource(R.id.v_ico, R.drawable.tp_zy1);
        else if (name.contains("关于")) holder.setImageResource(R.id.v_ico, R.drawable.tp_01);
        else if (name.contains("自启动")) holder.setImageResource(R.id.v_ico, R.drawable.tp_wz24);
        else if (name.contains("管家")) holder.setImageResource(R.id.v_ico, R.drawable.tp_shezhi1);
        else if (name.contains("运行应用")) holder.setImageResource(R.id.v_ico, R.drawable.tp_js2);
        else if (name.contains("应用")) holder.setImageResource(R.id.v_ico, R.drawable.tp_wz3);
        else if (name.contains("无障碍服务")) holder.setImageResource(R.id.v_ico, R.drawable.tp_ai1);
        else if (name.contains("分析")) holder.setImageResource(R.id.v_ico, R.drawable.tp_tj1);
        else if (name.contains("执行")) holder.setImageResource(R.id.v_ico, R.drawable.tp_wz23);
        else if (name.contains("开发者")) holder.setImageResource(R.id.v_ico, R.drawable.tp_wz21);
        else if (name.contains("无障碍")) holder.setImageResource(R.id.v_ico, R.drawable.tp_wz25);
        else if (name.contains("更新检测")) holder.setImageResource(R.id.v_ico, R.drawable.tp_sx1);
        else if (name.contains("关机")) holder.setImageResource(R.id.v_ico, R.drawable.tp_gj);
        else if (name.contains("重启")) holder.setImageResource(R.id.v_ico, R.drawable.tp_cq);
        else if (name.contains("侦听")) holder.setImageResource(R.id.v_ico, R.drawable.tp_jt1);
        else if (name.contains("通知")) holder.setImageResource(R.id.v_ico, R.drawable.tp_xx1);
        else if (name.contains("OTG")) holder.setImageResource(R.id.v_ico, R.drawable.tp_usb1);
        else if (name.contains("权限")) holder.setImageResource(R.id.v_ico, R.drawable.root2);
        else holder.setImageResource(R.id.v_ico, R.drawable.shezhi3);

    }
}
