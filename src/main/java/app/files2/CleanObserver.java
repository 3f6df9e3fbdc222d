package app.files2;

import com.weltatro.appmanage.ui.CleanActivity;

import java.util.List;

/**
 * Main-thread observer of CleanTask on the junk-clean screen: kind 0 the scan (mode 2), which sends
 * a group list or a single ListEntry row at a time; kind 1 the cleaning (mode 3), which sends the
 * index of each row it changed. It is built just before the task starts, so the constructor marks
 * the start: the spinners turn and the confirm button shows that work is running.
 */
public final class CleanObserver extends android.support.v4.media.session.a_2 {
    public final CleanActivity activity;
    public final int kind;

    public CleanObserver(CleanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
        activity.rotateAnim1.start();
        activity.rotateAnim2.start();
        activity.tipText.setText(kind == 0 ? "正在扫描..." : "正在清理...");
        // CleanClickListener acts only on "开始清理" and "清理完成", so this label ignores clicks.
        activity.yesButton.setText(kind == 0 ? "扫描中" : "清理中");
    }

    @Override
    public void h(Object value) {
        if (kind == 0) {
            if (value instanceof List) {
                for (Object entry : (List) value) {
                    activity.adapter.add(entry);
                }
            } else {
                activity.adapter.add(value);
            }
        } else {
            activity.adapter.notifyItemChanged((Integer) value);
        }
    }

    @Override
    public void g(Throwable error) {
        finish((kind == 0 ? "扫描出错：" : "清理出错：") + error.getMessage());
    }

    @Override
    public void onComplete() {
        finish(kind == 0 ? "扫描完成，选择要清理的项目" : "清理完成");
    }

    private void finish(String tip) {
        activity.rotateAnim1.cancel();
        activity.rotateAnim2.cancel();
        activity.tipText.setText(tip);
        activity.yesButton.setText(kind == 0 ? "开始清理" : "清理完成");
    }
}
