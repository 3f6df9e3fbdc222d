package app.ui;

import com.weltatro.appmanage.db.MyDb;

import app.adb.FileIndexTask;
import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.filecache.FileListDao;
import app.filecache.FileListStatement;

import java.io.File;
import java.util.Iterator;

/**
 * Clears the cached file list in one transaction, then queues re-indexing of the storage root
 * and each collected directory.
 */
public final class ClearDataTask implements Runnable {
    public final void run() {
        // Empty the stored file list, then delete APKs in the download folders
        FileListDao fileDao = MyDb.instance.getFileDao();
        MyDb appDatabase = (MyDb) fileDao.__db;
        appDatabase.assertNotMainThread();
        sqlstore.SharedStatement fileListStatement = (FileListStatement) fileDao.__deleteAllStatement;
        sqlite.SqlStatement statement = fileListStatement.acquire();
        try {
            appDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // The transaction is committed only if the delete succeeded; the end call in
                // finally always runs, and the statement is always released.
                appDatabase.setTransactionSuccessful();
            } finally {
                appDatabase.endTransaction();
            }
        } finally {
            fileListStatement.release(statement);
        }
        ServerHolder.instance.workerPool.submit(new FileIndexTask(new File(AppUtils.rootState.getRootPath())));
        Iterator<String> it = SharedHolder.helper.collDirList.iterator();
        while (it.hasNext()) {
            ServerHolder.instance.workerPool.submit(new FileIndexTask(new File(it.next())));
        }
    }
}
