/*
 * Holds the shared state that file tasks run against: a cached pool, a six-thread fixed pool, two
 * counters and a MessageDispatcher on the main looper that gets this operator as its owner. Tasks
 * such as FileOpTask raise pendingTasks before submitting work to fixedPool, wait for it to return
 * to zero, and report through handler. deleteRecursive is a static helper that prunes directory
 * trees made only of empty folders.
 */
package app.adb;

import android.os.Looper;

import androidx.fragment.app.ListItemClickListener;

import app.archive.MessageDispatcher;
import app.files2.SkipFilter;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileOperator {
    public final ExecutorService cachedPool;
    public final ExecutorService fixedPool;
    public androidx.fragment.app.ChoiceListener holder;
    public final AtomicInteger processedCount;
    public final MessageDispatcher handler;
    public ListItemClickListener fragmentManager;
    public final AtomicInteger pendingTasks;
    public SkipFilter listener;


    public FileOperator() {
        super();
        ExecutorService cachedPool = Executors.newCachedThreadPool();
        this.cachedPool = cachedPool;
        // Caps concurrent scan and copy work at six threads; extra tasks queue.
        this.fixedPool = Executors.newFixedThreadPool(6);
        this.processedCount = new AtomicInteger(0);
        this.pendingTasks = new AtomicInteger(0);
        Looper mainLooper = Looper.getMainLooper();
        this.handler = new MessageDispatcher(this, mainLooper, 17);
    }

    // 只删除由空文件夹组成的目录，含有文件时返回 false
    public static boolean deleteRecursive(File dir) {
        try {
            // listFiles gives null for a path that is not a readable directory; the resulting
            // exception is caught and reported as false.
            File[] children = dir.listFiles();
            int length = children.length;
            if (length == 0) {
                dir.delete();
                return true;
            }

            int count = children.length;
            int deleted = 0;
            for (int index = 0; index < count; index++) {
                File child = children[index];
                // Files are never deleted, so any file child keeps deleted below length: a dir
                // with one file and one empty subdir removes the subdir, ends with deleted 1 of 2,
                // and returns false.
                if (child.isDirectory() && deleteRecursive(child)) {
                    deleted++;
                }
            }

            // Returns true whether or not dir.delete() actually succeeded.
            if (length == deleted) {
                dir.delete();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

}
