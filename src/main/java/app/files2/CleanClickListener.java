/*
 * Click handler for CleanActivity in which mode picks the action. Mode 0 closes the activity. Any
 * other mode reads yesButton's label, either starting a cleanup or closing the screen once
 * completion is shown.
 */
package app.files2;

import android.view.View;

import com.weltatro.appmanage.ui.CleanActivity;
import mainthread.MainThreadScheduler;
import schedulers.IoScheduler;
import task.SingleTask;

public final class CleanClickListener implements View.OnClickListener {

    public final int mode;
    public final CleanActivity activity;

    public CleanClickListener(CleanActivity cleanActivity, int i) {
        this.mode = i;
        this.activity = cleanActivity;
    }

    @Override
    public final void onClick(View view) {
        CleanActivity cleanActivity = this.activity;
        switch (mode) {
            case 0:
                cleanActivity.finish();
                break;
            default:
                // The start label runs CleanTask in mode 3, which takes its default cleanup
                // branch, on the IO scheduler and delivers results to a CleanObserver on the main
                // thread; any other label does nothing.
                if (cleanActivity.yesButton.getText().equals("开始清理")) {
                    new SingleTask(0, new CleanTask(cleanActivity, 3)).subscribeOn(IoScheduler.instance).observeOn(MainThreadScheduler.get()).subscribe(new CleanObserver(cleanActivity, 1));
                } else if (cleanActivity.yesButton.getText().equals("清理完成")) {
                    cleanActivity.finish();
                }

                break;
        }
    }
}
