/*
 * Binds ListItem rows into the item_shell layout, showing the text and choosing the v_ico image by
 * keywords found in that text. The checks run in a fixed order and the first match wins, so text
 * containing both Linux and adb gets the Linux image.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class ShellAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int pos, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        ListItem listItem = (ListItem) item;
        holder.setText(R.id.v_name, listItem.text);
        String text = listItem.text;
        // Matching is a case-sensitive substring search, so text with linux in lower case does not
        // pass this first check.
        if (text.contains("Linux")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_wz23);
        } else if (text.contains("adb")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_shell);
        } else if (text.contains("扫码")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_sm1);
        } else if (text.contains("历史")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_ls1);
        } else if (text.contains("激活")) {
            holder.setImageResource(R.id.v_ico, R.drawable.suo3);
        } else if (text.contains("返回")) {
            holder.setImageResource(R.id.v_ico, R.drawable.return1);
        } else if (text.contains("推送")) {
            holder.setImageResource(R.id.v_ico, R.drawable.share3);
        }
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(R.layout.item_shell, viewGroup);
    }
}
