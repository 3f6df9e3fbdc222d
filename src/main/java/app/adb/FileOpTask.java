/*
 * Runs one of two bulk file jobs on a DirContents, using the FileOperator's fixed pool and its
 * shared pendingTasks counter. Id 0 expands a selection: directories go to ScanTask workers, plain
 * files are added straight to job.files, then it waits and posts message 200. Any other id copies:
 * it recreates every folder under destBase, submits one FileCopyTask per file, and waits. It then
 * refreshes the index for indexed paths, deletes the sources of a move that had no failures, and
 * posts message 300 with the OpResult. The copy branch reads job.folders and job.files, so they
 * must already hold the full tree.
 */
package app.adb;

import android.os.Handler;
import android.os.Message;

import app.archive.ScanTask;
import app.devicelist.FileItem;
import app.files.FileCopyTask;

import com.weltatro.appmanage.db.MyDb;

import transfer.DirContents;

import java.io.File;
import java.util.Iterator;

public final class FileOpTask implements Runnable {

    public final FileOperator operator;
    public final DirContents task;
    public final int id;


    public FileOpTask(FileOperator operator, DirContents task, int id) {
        this.id = id;
        this.operator = operator;
        this.task = task;
    }


    @Override
    public final void run() {
        FileOperator operator;
        switch (id) {

            case 0: {
                operator = this.operator;
                DirContents job = this.task;
                operator.getClass();
                Iterator iterator = job.items.iterator();
                while (iterator.hasNext()) {
                    FileItem item = (FileItem) iterator.next();
                    if (item.isDirectory) {
                        // The counter is raised before submitting, so the wait loop below cannot
                        // see zero before this worker is counted.
                        operator.pendingTasks.incrementAndGet();
                        operator.fixedPool.execute(new ScanTask(operator, item, job, 4));
                    } else {
                        // Locks on job because the same job object is passed to the ScanTask
                        // workers running at the same time.
                        synchronized (job) {
                            job.files.add(item);
                        }
                    }

                }

                // Polls every 200 ms until pendingTasks returns to zero; the submitted tasks must
                // bring it back down or this loop never ends, and since it sleeps, run must not
                // execute on the main thread.
                while (operator.pendingTasks.get() != 0) {
                    try {
                        Thread.sleep(200L);
                    } catch (Exception e) {
                    }
                }
                // The handler is bound to the main looper, so message 200 is handled there.
                operator.handler.sendEmptyMessage(200);
                return;
            }
            default: {
                operator = this.operator;
                DirContents job = this.task;
                operator.getClass();
                Iterator iterator = job.folders.iterator();
                while (iterator.hasNext()) {
                    FileItem item = (FileItem) iterator.next();
                    try {
                        // The destination mirrors the path relative to srcBase: srcBase /a,
                        // destBase /b and path /a/x/y give /b/x/y; a folder that fails to be
                        // created is ignored.
                        String newPath = job.destBase + item.path.substring(job.srcBase.length());
                        File dir = new File(newPath);
                        dir.mkdirs();
                    } catch (Exception e) {
                    }
                }

                // One OpResult is shared by every copy task of this job, so its failures list
                // gathers all files' outcomes.
                OpResult result = new OpResult();
                iterator = job.files.iterator();

                while (iterator.hasNext()) {
                    FileItem item = (FileItem) iterator.next();
                    File file = new File(job.destBase + item.path.substring(job.srcBase.length()));
                    operator.pendingTasks.incrementAndGet();
                    // 复制
                    FileCopyTask copyTask = new FileCopyTask(operator, new File(item.path), file, result, 1);
                    operator.fixedPool.execute(copyTask);
                }

                while (operator.pendingTasks.get() != 0) {
                    try {

                        Thread.sleep(200L);
                    } catch (Exception e) {
                    }
                }

                // Runs only when AdbServer indexes the destination: directories are reindexed on
                // the worker pool, and files are imported only if they now exist.
                if (AdbServer.isIndexedPath(job.destBase)) {
                    Iterator itemIterator = job.items.iterator();

                    while (itemIterator.hasNext()) {
                        FileItem file = (FileItem) itemIterator.next();
                        if (file.isDirectory) {
                            ServerHolder.instance.workerPool.submit(new FileIndexTask(new File(job.destBase + file.name)));
                        } else if (AppUtils.isPathExisting(job.destBase + file.name)) {
                            MyDb.instance.importFile(job.destBase + file.name);
                        }
                    }
                }

                // 移动且全部复制成功时处理源文件
                if (result.failures.isEmpty() && job.move) {
                    Iterator sourceIterator = job.items.iterator();

                    while (sourceIterator.hasNext()) {
                        FileItem source = (FileItem) sourceIterator.next();
                        androidx.activity.result.PermissionUtils.deleteFile(source.path);
                    }

                    // After a move, indexed source directories are reindexed, and database records
                    // of source files that no longer exist are removed.
                    if (AdbServer.isIndexedPath(job.srcBase)) {
                        Iterator srcIterator = job.items.iterator();

                        while (srcIterator.hasNext()) {
                            FileItem source = (FileItem) srcIterator.next();
                            if (source.isDirectory) {
                                ServerHolder.instance.workerPool.submit(new FileIndexTask(new File(source.path)));
                            } else if (!AppUtils.isPathExisting(source.path)) {
                                MyDb.instance.getFileDao().deleteByPath(source.path);
                            }
                        }
                    }
                }

                Handler handler = operator.handler;
                Message message = handler.obtainMessage();
                message.what = 300;
                message.obj = result;
                handler.sendMessage(message);
            }
        }
    }
}
