// Stand-in for ItemTouchHelper's item-touch listener under the name the callers use: forwards to the
// real helper's own listener.
package androidx.recyclerview.widget;

import android.view.MotionEvent;

import java.lang.reflect.Field;

public class h0_2 implements RecyclerView.OnItemTouchListener {
    private final r0_2 helper;
    private RecyclerView.OnItemTouchListener real;

    public h0_2(r0_2 helper) {
        this.helper = helper;
    }

    private RecyclerView.OnItemTouchListener real() {
        if (real == null) {
            try {
                Field field = ItemTouchHelper.class.getDeclaredField("mOnItemTouchListener");
                field.setAccessible(true);
                real = (RecyclerView.OnItemTouchListener) field.get(helper);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return real;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        helper.sync();
        return real().onInterceptTouchEvent(rv, e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        helper.sync();
        real().onTouchEvent(rv, e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        real().onRequestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
