/*
 * Shows one row per FileItem in items, which a() counts. f() shows each path relative to rootPath
 * and puts the size of the existing file under baseDir next to the item's new size. It also wires
 * the cover and skip buttons to ConflictRowClickListener with modes 0 and 1, and KeyNavListener
 * lets DPAD right and left move focus between the two.
 */
package app.devicelist;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.filecache.ActionDispatcher;

import java.io.File;
import java.util.ArrayList;

public final class CopyAdapter extends androidx.recyclerview.widget.y0_2 {
    public final ActionDispatcher listener;
    public final String rootPath;
    public final String baseDir;
    /**
     * Raw list; every element must be a FileItem, or the cast in f() throws.
     */
    public final ArrayList items = new ArrayList();

    public CopyAdapter(ActionDispatcher actionDispatcher, String rootPath, String baseDir) {
        this.listener = actionDispatcher;
        this.rootPath = rootPath;
        this.baseDir = baseDir;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void f(RecyclerView.ViewHolder viewHolder, int i) {
        CopyViewHolder holder = (CopyViewHolder) viewHolder;
        Log.e("删除item", i + "");
        // Paths must start with rootPath: with rootPath /data and path /data/a.txt the row shows
        // /a.txt, and the old size reads baseDir + /a.txt, which File.length reports as 0 when
        // that file is absent.
        FileItem fileItem = (FileItem) this.items.get(i);
        ((TextView) holder.itemView.findViewById(R.id.v_name)).setText(fileItem.path.substring(this.rootPath.length()));
        ((TextView) holder.itemView.findViewById(R.id.v_size)).setText("原大小：" + new File(this.baseDir + fileItem.path.substring(this.rootPath.length())).length() + "     新大小：" + fileItem.size);
        TextView coverButton = (TextView) holder.itemView.findViewById(R.id.v_cover);
        coverButton.setOnClickListener(new ConflictRowClickListener(this, fileItem, 0));
        TextView skipButton = (TextView) holder.itemView.findViewById(R.id.v_skip);
        skipButton.setOnClickListener(new ConflictRowClickListener(this, fileItem, 1));
        coverButton.setOnKeyListener(new KeyNavListener(skipButton, 0));
        skipButton.setOnKeyListener(new KeyNavListener(coverButton, 1));
    }

    @Override
    public final RecyclerView.ViewHolder h(int viewType, ViewGroup viewGroup) {
        return new CopyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_copy, viewGroup, false));
    }
}
