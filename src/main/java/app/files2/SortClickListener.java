package app.files2;

import android.view.View;

import androidx.recyclerview.widget.StorageComparator;

import com.weltatro.appmanage.ui.AppStorageActivity;

import java.util.Collections;

/**
 * Handles the buttons of AppStorageActivity: type 0 closes the activity, and 1, 2 or any other
 * value sorts dataList with StorageComparator 3, 4 or 5 respectively. The sort rearranges
 * activity.dataList itself, which is then passed back to the adapter.
 */
public final class SortClickListener implements View.OnClickListener {
    public final int type;
    public final AppStorageActivity activity;

    public SortClickListener(AppStorageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppStorageActivity activity = this.activity;
        switch (type) {
            case 0:
                activity.finish();
                return;
            case 1:
                Collections.sort(activity.dataList, new StorageComparator(3));
                activity.adapter.setItems(activity.dataList);
                return;
            case 2:
                Collections.sort(activity.dataList, new StorageComparator(4));
                activity.adapter.setItems(activity.dataList);
                return;
            default:
                Collections.sort(activity.dataList, new StorageComparator(5));
                activity.adapter.setItems(activity.dataList);
        }
    }
}
