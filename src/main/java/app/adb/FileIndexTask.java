/*
 * Rebuilds the file database index for one directory tree. Old rows under the root path are
 * deleted, a scan job runs on an 11-thread pool, and collected directories then go to a
 * single-thread insert job. run blocks its thread, polling each counter every 200 ms, and moves on
 * only once the counter is back at zero. While it runs, a primary or secondary scanning flag on
 * ServerHolder.instance stays raised, chosen by whether the root lies under AppUtils.rootState's
 * root path. It ends by printing timings and row counts from the fileList table and shutting both
 * pools down.
 */
package app.adb;

import android.database.Cursor;

import app.filecache.FileListDao;

import com.weltatro.appmanage.db.MyDb;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileIndexTask implements Runnable {
    public final File root;

    /**
     * Read and cleared by run only after the scan counter has dropped to zero.
     */
    public final ArrayList pendingDirs = new ArrayList();

    /**
     * Both pools are shut down at the end of run, so a second run on the same instance throws
     * RejectedExecutionException at its first execute.
     */
    public final ExecutorService scanPool = Executors.newFixedThreadPool(11);
    public final AtomicInteger scanCount = new AtomicInteger(0);
    public final ExecutorService insertPool = Executors.newFixedThreadPool(1);
    public final AtomicInteger insertCount = new AtomicInteger(0);

    public FileIndexTask(File file) {
        root = file;
    }

    @Override
    public final void run() {
        // Old rows are deleted even when the root no longer exists, so a missing directory leaves
        // no stale index entries.
        MyDb.instance.getFileDao().deleteTree(root.getPath());
        File file = root;
        if (!file.exists()) {
            // Returns before any flag is set, so nothing needs resetting on this path.
            return;
        }
        // Paths under storage.getRootPath() use the primary flag and all others the secondary. The same test
        // clears the flag at the end.
        RootState storage = AppUtils.rootState;
        if (file.getPath().startsWith(storage.getRootPath())) {
            ServerHolder.instance.scanningPrimary = true;
        } else {
            ServerHolder.instance.scanningSecondary = true;
        }
        long currentTimeMillis = System.currentTimeMillis();

        // The counter is raised before the job is submitted, so the wait loop below cannot see
        // zero before the job has started.
        scanCount.incrementAndGet();
        scanPool.execute(new androidx.recyclerview.widget.JobRunnable(this, 20, this.root));

        // Interrupts are swallowed here, so interrupting this thread does not end the wait.
        while (this.scanCount.get() != 0) {
            try {
                Thread.sleep(200L);
            } catch (Exception e) {
            }
        }

        System.out.println("遍历耗时：" + (System.currentTimeMillis() - currentTimeMillis));
        // The insert job is only scheduled when the scan left directories behind. Otherwise
        // insertCount stays at zero and the next loop exits at once.
        if (this.pendingDirs.size() > 0) {
            this.insertCount.incrementAndGet();
            this.insertPool.execute(new androidx.recyclerview.widget.JobRunnable(this, 19, this.pendingDirs));
        }

        while (this.insertCount.get() != 0) {
            try {
                Thread.sleep(200L);
            } catch (Exception e) {
            }
            System.out.println("插入剩余线程：" + this.insertCount.get());
        }

        this.pendingDirs.clear();
        PrintStream printStream = System.out;
        printStream.println("总共耗时：" + (System.currentTimeMillis() - currentTimeMillis));
        long currentTimeMillis2 = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder("总数：");

        // row counts are read straight through the Room database of the DAO
        FileListDao totalDao = MyDb.instance.getFileDao();
        androidx.room.RoomSQLiteQuery totalQuery = androidx.room.RoomSQLiteQuery.g(0, "SELECT COUNT(*) FROM fileList");
        MyDb totalDb = (MyDb) totalDao.__db;
        // Room queries must run off the main thread, so run must be called from a worker thread.
        totalDb.assertNotMainThread();
        Cursor totalCursor = totalDb.query(totalQuery, null);
        int total;
        try {
            // An empty cursor counts as 0. The finally block closes the cursor and releases the
            // query even if reading fails.
            total = totalCursor.moveToFirst() ? totalCursor.getInt(0) : 0;
        } finally {
            totalCursor.close();
            totalQuery.release();
        }
        sb.append(total);
        sb.append("  文件夹：");

        FileListDao dirDao = MyDb.instance.getFileDao();
        androidx.room.RoomSQLiteQuery dirQuery = androidx.room.RoomSQLiteQuery.g(0, "SELECT COUNT(*) FROM fileList WHERE `isDir`=1");
        MyDb dirDb = (MyDb) dirDao.__db;
        dirDb.assertNotMainThread();
        Cursor dirCursor = dirDb.query(dirQuery, null);
        int dirs;
        try {
            dirs = dirCursor.moveToFirst() ? dirCursor.getInt(0) : 0;
        } finally {
            dirCursor.close();
            dirQuery.release();
        }
        sb.append(dirs);
        sb.append("  文件：");

        FileListDao fileDao = MyDb.instance.getFileDao();
        androidx.room.RoomSQLiteQuery fileQuery = androidx.room.RoomSQLiteQuery.g(0, "SELECT COUNT(*) FROM fileList WHERE `isDir`=0");
        MyDb fileDb = (MyDb) fileDao.__db;
        fileDb.assertNotMainThread();
        Cursor fileCursor = fileDb.query(fileQuery, null);
        int files;
        try {
            files = fileCursor.moveToFirst() ? fileCursor.getInt(0) : 0;
        } finally {
            fileCursor.close();
            fileQuery.release();
        }
        sb.append(files);

        printStream.println(sb.toString());
        printStream.println("查询耗时：" + (System.currentTimeMillis() - currentTimeMillis2));
        this.scanPool.shutdown();
        this.insertPool.shutdown();
        System.gc();

        // Makes the same path test as at the start, so the flag raised there is the one cleared
        // here.
        if (this.root.getPath().startsWith(storage.getRootPath())) {
            ServerHolder.instance.scanningPrimary = false;
        } else {
            ServerHolder.instance.scanningSecondary = false;
        }
    }
}
