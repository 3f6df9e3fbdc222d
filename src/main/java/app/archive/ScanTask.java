/*
 * Runs one job chosen by kind, and the meaning of target, sink and owner depends on that kind.
 * Kind 0 and the default branch scan a directory tree in parallel. Each task lists one directory
 * and submits a new task for every subdirectory to the owner's executor. A shared AtomicInteger is
 * raised before each submit and lowered once when a task ends, so it reaches zero only after every
 * queued directory is done. Kinds 1 to 3 make a view call, post a Callable's result to a Handler,
 * or start an animator.
 */
package app.archive;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.JobRunnable;

import app.devicelist.FileItem;

import a2.DocumentTreeHelper;

import transfer.DirContents;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import k0.o1_2;
import androidx.core.view.WindowInsetsAnimationCompat;

import app.adb.FileOperator;

/**
 * 按 kind 执行不同任务的 Runnable
 */
public final class ScanTask implements Runnable {
    /**
     * Any kind other than 0 to 3 takes the default branch, so TYPE_COLLECT_FILES runs the
     * folder and file collection scan.
     */
    final int TYPE_SCAN_DIRECTORY = 0;
    final int TYPE_SCROLL_INDICATORS = 1;
    final int TYPE_DO_IN_BACKGROUND = 2;
    final int TYPE_START_ANIMATION = 3;


    final int TYPE_COLLECT_FILES = 4;

    /**
     * For the scan kinds, target is the directory's FileItem, sink is the shared result container,
     * and owner holds the executor and the counter.
     */
    public final Object target;


    public final Object sink;
    public final Object owner;
    public final int kind;

    /**
     * Files and directories both go into the shared list, which is locked for each add because
     * many tasks append at once. An empty or unreadable directory (listFiles returns null) still
     * lowers the counter before returning.
     */
    private void scanDirectory() {
        File currentDir = new File(((FileItem) target).path);
        File[] files = currentDir.listFiles();
        if (files == null || files.length <= 0) {
            ((AtomicInteger) ((DocumentTreeHelper) owner).pending).decrementAndGet();
            return;
        }
        for (File file : files) {
            FileItem item = new FileItem(file);
            synchronized (((List) sink)) {
                ((List) sink).add(item);
            }
            if (item.isDirectory) {
                ((AtomicInteger) ((DocumentTreeHelper) owner).pending).incrementAndGet();
                // 递归使用同一执行器
                ((ExecutorService) ((DocumentTreeHelper) owner).executor).execute(new ScanTask( ((DocumentTreeHelper) owner),item,sink, TYPE_SCAN_DIRECTORY));
            }
        }
        ((AtomicInteger) ((DocumentTreeHelper) owner).pending).decrementAndGet();
    }


    @Override
    public final void run() {
        switch (kind) {
            case TYPE_SCAN_DIRECTORY:
                scanDirectory();
                break;
            case TYPE_SCROLL_INDICATORS:
                f.e_2.a(((f.e_2) owner).e_3, (View) target, (View) sink);
                break;
            case TYPE_DO_IN_BACKGROUND:
                Object result = null;
                try {
                    // An exception from the Callable is swallowed and null is posted instead, so
                    // the consumer still receives a result on the Handler.
                    result = ((Callable<?>) target).call();
                } catch (Exception ignored) {
                }
                final JobRunnable resultRunnable = new JobRunnable((h0.Consumer) sink, result, 6, false);
                ((Handler) owner).post(resultRunnable);
                break;
            case TYPE_START_ANIMATION:
                o1_2.h((View) target, (DocumentTreeHelper) sink);
                ((ValueAnimator) owner).start();
                break;
            default:
                // Regular files go into files. A directory goes into folders only when it has no
                // subdirectories or cannot be listed. For example, A holding x and y gives files x
                // and y plus folder A, while B holding subfolder C adds nothing for B and scans C
                // in a new TYPE_COLLECT_FILES task.
                File root = new File(((FileItem) target).path);
                File[] targetFiles = root.listFiles();
                if (targetFiles == null || targetFiles.length == 0) {  // 处理空目录或无法访问的目录
                    synchronized (((DirContents) sink)) {
                        ((ArrayList<FileItem>) ((DirContents) sink).folders).add(((FileItem) target));
                    }
                    ((FileOperator) owner).pendingTasks.decrementAndGet();
                    return;
                }
                boolean noSubFolders = true;
                for (File f : targetFiles) {
                    FileItem item = new FileItem(f);
                    if (item.isDirectory) {
                        noSubFolders = false;
                        ((FileOperator) owner).pendingTasks.incrementAndGet();
                        ((FileOperator) owner).fixedPool.execute(new ScanTask(((FileOperator) owner), item, ((DirContents) sink), TYPE_COLLECT_FILES));
                    } else {
                        synchronized (((DirContents) sink)) {

                            ((ArrayList<FileItem>) ((DirContents) sink).files).add(item);
                        }
                    }
                }
                if (noSubFolders) {  // 仅当没有子目录时添加
                    synchronized (((DirContents) sink)) {
                        ((ArrayList<FileItem>) ((DirContents) sink).folders).add(((FileItem) target));
                    }
                }
                ((FileOperator) owner).pendingTasks.decrementAndGet();
                break;
        }
    }

    /**
     * Target is the view, sink the bounds and owner the animator, matching what the
     * TYPE_START_ANIMATION branch casts them to.
     */
    public ScanTask(View view, WindowInsetsAnimationCompat animation, DocumentTreeHelper bounds, ValueAnimator animator) {
        kind = TYPE_START_ANIMATION;
        this.target = view;
        this.sink = bounds;

        this.owner = animator;
    }

    public ScanTask(Object owner, Object target, Object sink, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.sink = sink;
    }
}
