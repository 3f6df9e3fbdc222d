package app.devicelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new-item tiles: a horizontal D-pad list whose rows show each label with the icon its rule picks. */
@RunWith(RobolectricTestRunner.class)
public class PathIconAdapterTest {
    @Test
    public void rowsShowLabelAndIconByRule() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.dialog_list);
        TvRecyclerView list = activity.findViewById(R.id.v_list);
        PathIconAdapter adapter = new PathIconAdapter();
        // Orientation 0 is horizontal, so the rows are laid out side by side.
        list.setLayoutManager(new V7LinearLayoutManager(activity, 0, false));
        adapter.add("文件");
        adapter.add("文件夹");
        adapter.add("两天内");
        list.setAdapter(adapter);
        // Measuring and laying out by hand makes the rows exist as children before the checks.
        // 1280 by 300 leaves room for all three.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1280, 300);

        // Icons follow the labels: 文件 gives wenhao, 文件夹 folder1, 两天内 tp_ls1.
        int[] icons = {R.drawable.wenhao, R.drawable.folder1, R.drawable.tp_ls1};
        String[] labels = {"文件", "文件夹", "两天内"};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.v_pathName)).getText().toString());
            ImageView icon = row.findViewById(R.id.v_ico);
            // The drawable is identified by the resource it was loaded from.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
