/*
 * A Runnable whose kind picks the job: 0 does nothing, 1 runs an EmojiCompat step, and any other
 * value sweeps the executors registered in n_2.d.
 */
package app.util;

import androidx.emoji2.text.m_2;

import e6.n_2;

import g0.j_2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * @Description: 按 kind 执行不同任务的 runnable 类
 *
 */
public final class BackgroundTask implements Runnable {

    /**
     * 使用常量来区分不同的 Runnable 类型。
     */
    private static final int EMPTY_RUNNABLE = 0;
    /**
     * 加载 EmojiCompat
     */
    private static final int EMOJI_COMPAT_REMOVE_WATCHER = 1;


    public final int kind;


    public BackgroundTask(int kind) {
        this.kind = kind;
    }


    private void noop() {
    }





    /**
     * j_2.b runs in finally so it stays paired with j_2.a even if the work throws. m_2.a().c()
     * runs only when m_2.j is set.
     */
    private void emojiCompatRemoveWatchers() {
        try {
            j_2.a(
                    "EmojiCompat.EmojiCompatInitializer.run");
            if (m_2.j != null) {
                m_2.a().c();
            }
            //在finally里面释放资源
        } finally {
            j_2.b();
        }
    }


    @Override
    public final void run() {
        switch (kind) {
            case EMPTY_RUNNABLE:
                noop();
                break;
            case EMOJI_COMPAT_REMOVE_WATCHER:
                emojiCompatRemoveWatchers();
                break;
            default:
                for (final ScheduledThreadPoolExecutor executor : new ArrayList<ScheduledThreadPoolExecutor>(((AbstractMap) n_2.d).keySet())) {
                    // 遍历副本，以便在循环中移除
                    if (executor.isShutdown()) {
                        // 已关闭的线程池从表中移除
                        n_2.d.remove(executor);
                    } else {
                        // purge drops cancelled tasks still waiting in the executor's queue.
                        executor.purge();
                    }
                }
                break;


        }
    }

    @Override
    public String toString() {
        // Only the empty task has a readable name; other kinds use the default Object form.
        switch (kind) {
            case EMPTY_RUNNABLE:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }

}
