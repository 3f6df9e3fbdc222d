/*
 * Lists the children of one directory into two caller-owned lists, directories and files, then
 * signals the callback given to a. When useCache is false it first tries the fileList table. On a
 * miss, or when useCache is true, it reads the directory itself: through the item's document
 * source if it has one, through a pool of FileScanTask jobs when the path is readable, or by
 * parsing ls or stat output taken over adb or from a local shell. Listings of readable paths under
 * the storage root or a collected directory are written back to the table. Fresh results are
 * sorted with FileComparator, and an empty result for a few known system paths is filled with
 * fixed entries.
 */
package app.files2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.weltatro.appmanage.db.MyDb;

import app.adb.AdbHolder;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.CommandResult;
import app.adb.FileComparator;
import app.adb.FileScanTask;
import app.adb.FileScanner;
import app.adb.SharedHolder;
import app.devicelist.AppInfo;
import app.devicelist.FileItem;
import app.filecache.FileEntry;
import app.filecache.FileListDao;
import app.filecache.FileListStatement;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the inputs of one listing request; the dirs and files lists come from the caller and are
 * filled in place, so the caller reads them after onComplete.
 */
public final class DirectoryLoader implements u5.d_2 {
    public final FileManagerFragment owner;
    public final boolean useCache;
    public final FileItem dir;
    public final ArrayList dirs;
    public final ArrayList files;

    public DirectoryLoader(FileManagerFragment owner, boolean useCache, FileItem dir, ArrayList dirs, ArrayList files) {
        this.owner = owner;
        this.useCache = useCache;
        this.dir = dir;
        this.dirs = dirs;
        this.files = files;
    }

    /**
     * Runs the whole listing synchronously, including 100 ms polling and database writes, so it
     * belongs off the main thread; the cache delete step asserts this. onComplete is called once
     * on each path that returns normally.
     */
    @Override
    public final void a(c6.b_2 progressCallback) {
        // The cache is read only when useCache is false; a true value always forces a fresh
        // listing that also clears both lists.
        boolean readCache = !this.useCache;
        FileItem fileItem = this.dir;
        ArrayList dirList = this.dirs;
        ArrayList fileList = this.files;
        if (readCache) {
            // Selects rows whose parent is this path. When hideFiles is false, names starting with
            // a dot are filtered out. Rows are ordered by case-insensitive name when sortFiles is
            // set, otherwise newest first; e.g. hideFiles false and sortFiles true yields ... and
            // name NOT LIKE '.%' ORDER BY name COLLATE NOCASE.
            a2.DocumentTreeHelper supportSQLiteQuery = new a2.DocumentTreeHelper("SELECT * FROM fileList WHERE parent=?" + (SharedHolder.helper.hideFiles ? "" : " and name NOT LIKE '.%'") + " ORDER BY " + (SharedHolder.helper.sortFiles ? "name COLLATE NOCASE" : "lastModified DESC"), new Object[]{fileItem.path});
            List<FileEntry> list = null;
            try {
                // A failing query is swallowed and treated like an empty result, so control falls
                // through to a fresh listing.
                list = MyDb.instance.getFileDao().query(supportSQLiteQuery);
            } catch (Exception e) {
            }
            // Only a non-empty cached result is served. Its rows are already ordered by SQL, so no
            // FileComparator sort runs here, and a directory with no cached rows is always
            // re-read.
            if (list != null && !list.isEmpty()) {
                for (FileEntry fileEntry : list) {
                    if (fileEntry.isDir) {
                        dirList.add(new FileItem(fileEntry));
                    } else {
                        fileList.add(new FileItem(fileEntry));
                    }
                }
                progressCallback.onComplete();
                return;
            }
        }
        AppConfig config = SharedHolder.helper;
        boolean hideFiles = config.hideFiles;
        boolean sortFiles = config.sortFiles;
        Pattern pattern = FileScanner.lsPattern;
        long currentTimeMillis = System.currentTimeMillis();
        // Emptied here so a fresh listing replaces whatever the caller left in the lists.
        dirList.clear();
        fileList.clear();
        // false when the listing could not be read at all; then no timing log and no sorting
        boolean listed = true;
        // A document-tree source takes priority over the plain path.
        androidx.activity.result.PermissionUtils documentFile = fileItem.source;
        if (documentFile != null) {
            androidx.activity.result.PermissionUtils[] listFiles = null;
            try {
                listFiles = documentFile.listFiles();
            } catch (Exception e) {
                // A failing listFiles marks the listing as unread, which skips the timing log and
                // sorting below.
                listed = false;
            }
            if (listed && listFiles.length > 0) {
                for (androidx.activity.result.PermissionUtils child : listFiles) {
                    // A child is kept when hideFiles is set, or when the string returned for its
                    // _display_name column does not start with a dot.
                    if (hideFiles || !com.bumptech.glide.c.R((Context) child.second, (Uri) child.third, "_display_name").startsWith(".")) {
                        FileItem childItem = new FileItem(child, fileItem.path);
                        if (child.isDirectory()) {
                            dirList.add(childItem);
                        } else {
                            fileList.add(childItem);
                        }
                    }
                }
            }
        } else if (!fileItem.path.isEmpty()) {
            File file = new File(fileItem.path);
            boolean canRead;
            try {
                // A canRead that throws counts as unreadable, which sends the listing to the
                // shell-based branches below.
                canRead = file.canRead();
            } catch (Exception e) {
                canRead = false;
            }
            if (canRead) {
                FileScanner fileScanner = new FileScanner();
                // Results are written to the cache only for paths under the storage root or
                // under one of the collected directories; everything else is listed without being
                // stored.
                int saveToCache = !AppUtils.rootState.getRootPath().isEmpty() && file.getPath().startsWith(AppUtils.rootState.getRootPath()) ? 1 : 0;
                ArrayList<String> collDirList = config.collDirList;
                // Collected directories are checked only when the root test failed, and the first
                // match is enough. Matching is by plain string prefix, so an entry /a/b also
                // matches /a/bc.
                if (saveToCache == 0 && !collDirList.isEmpty()) {
                    Iterator<String> it = collDirList.iterator();
                    while (it.hasNext()) {
                        if (file.getPath().startsWith(it.next())) {
                            saveToCache = 1;
                            break;
                        }
                    }
                }
                // listFiles returns null when the directory cannot be listed; then no task is
                // queued and the result stays empty.
                File[] children = file.listFiles();
                ExecutorService executorService = fileScanner.threadPool;
                AtomicInteger activeCount = fileScanner.pending;
                if (children != null) {
                    for (File child : children) {
                        // The counter is raised before each task is submitted, so the wait loop
                        // below cannot see zero while tasks are still being queued.
                        activeCount.incrementAndGet();
                        executorService.execute(new FileScanTask(fileScanner, child, dirList, fileList, hideFiles));
                    }
                }
                // Polls every 100 ms until the pending counter is back to zero; an interrupted
                // sleep is ignored and polling continues.
                while (activeCount.get() != 0) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
                // The stored listing replaces the old one. Rows for this parent are deleted in a
                // transaction, then directories are inserted in one batch and files in batches of
                // 400.
                if (saveToCache != 0) {
                    FileListDao fileDao = MyDb.instance.getFileDao();
                    String parentPath = file.getPath();
                    MyDb myDb = (MyDb) fileDao.__db;
                    // remove the cached entries of this directory before storing the new listing
                    myDb.assertNotMainThread();
                    FileListStatement fileListStatement = (FileListStatement) fileDao.deleteByParentStatement;
                    // The prepared delete statement is borrowed from the DAO and is released in
                    // the finally below even when the delete throws.
                    sqlite.SqlStatement statement = fileListStatement.acquire();
                    if (parentPath == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, parentPath);
                    }
                    try {
                        // setTransactionSuccessful runs only after the delete succeeds; otherwise
                        // endTransaction rolls the delete back.
                        myDb.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            myDb.setTransactionSuccessful();
                        } finally {
                            myDb.endTransaction();
                        }
                    } finally {
                        fileListStatement.release(statement);
                    }
                    // One list is reused for both inserts; all directories go in as a single batch
                    // whatever their count.
                    ArrayList entries = new ArrayList();
                    if (!dirList.isEmpty()) {
                        Iterator dirIterator = dirList.iterator();
                        while (dirIterator.hasNext()) {
                            FileItem dirItem = (FileItem) dirIterator.next();
                            entries.add(new FileEntry(dirItem.path, dirItem.name, dirItem.parentPath, dirItem.size, dirItem.linkPath, dirItem.lastModified, dirItem.isDirectory));
                        }
                        MyDb.instance.insertFiles(entries);
                    }
                    if (!fileList.isEmpty()) {
                        // Clearing drops the directory entries already inserted, so they are not
                        // written a second time with the files.
                        entries.clear();
                        Iterator fileIterator = fileList.iterator();
                        int batchSize = 0;
                        while (fileIterator.hasNext()) {
                            FileItem childFile = (FileItem) fileIterator.next();
                            batchSize++;
                            entries.add(new FileEntry(childFile.path, childFile.name, childFile.parentPath, childFile.size, childFile.linkPath, childFile.lastModified, childFile.isDirectory));
                            // Flushes every 400 files; e.g. 1000 files give inserts of 400 and
                            // 400, and the remaining 200 are written after the loop.
                            if (batchSize >= 400) {
                                MyDb.instance.insertFiles(entries);
                                entries.clear();
                                batchSize = 0;
                            }
                        }
                        // Writes the last partial batch, if any.
                        if (batchSize > 0) {
                            MyDb.instance.insertFiles(entries);
                        }
                    }
                }
                // The pool is shut down only after the wait loop saw no pending tasks.
                executorService.shutdown();
                System.gc();
            } else {
                AppConfig config2 = SharedHolder.helper;
                // Unreadable path. The ls parser runs when hideFiles is set or mReadDirMode is not
                // 1; otherwise the stat branch below runs.
                if (config2.hideFiles || config2.mReadDirMode != 1) {
                    String path = file.getPath();
                    if (!path.endsWith("/")) {
                        path = path + "/";
                    }
                    // E.g. ls -la '/data/local/tmp/' when hideFiles is set. Each single quote
                    // becomes '\'' so the path stays one shell word: a name it's is quoted as
                    // 'it'\''s'.
                    String command = "ls -l" + (hideFiles ? "a" : "") + " '" + path.replace("'", "'\\''") + "'";
                    // stays null when the command failed
                    String output = null;
                    // Runs over adb when connected, otherwise in a local shell. Exit codes 0 and 1
                    // are both accepted, since ls may print most entries and still report 1 for
                    // some that failed.
                    if (AdbHolder.connection.isConnected()) {
                        CommandResult result = AdbHolder.connection.execute(command);
                        int exitCode = result.code;
                        if (exitCode == 0 || exitCode == 1) {
                            output = "";
                            for (int i = 0; i < result.lines.size(); i++) {
                                output = output + ((String) result.lines.get(i)) + "\n";
                            }
                        }
                    } else {
                        shell.CommandOutput commandOutput = shell.ShellCommand.cmd(command).exec();
                        int exitCode = commandOutput.code;
                        if (exitCode == 0 || exitCode == 1) {
                            // Local stderr lines are appended to stdout before joining, so both
                            // are fed to the pattern.
                            commandOutput.getOut().addAll(commandOutput.getErr());
                            output = "";
                            for (int i = 0; i < commandOutput.getOut().size(); i++) {
                                output = output + ((String) commandOutput.getOut().get(i)) + "\n";
                            }
                        }
                    }
                    // output stays null when the command failed; then nothing is added.
                    if (output != null) {
                        // Each match is one ls entry. Group 1 is used as the type column, group 2
                        // as a column whose last space-separated token is the size, group 3 as
                        // date text, and group 4 as the name.
                        Matcher matcher = FileScanner.lsPattern.matcher(output);
                        while (matcher.find()) {
                            try {
                                FileItem item = new FileItem();
                                String type = matcher.group(1).trim();
                                if (type.startsWith("-")) {
                                    item.isDirectory = false;
                                    item.name = matcher.group(4);
                                    item.path = path + item.name;
                                    item.parentPath = path;
                                    item.dateText = matcher.group(3).trim();
                                    item.lastModified = AppUtils.parseTime(item.dateText);
                                    String sizeColumn = matcher.group(2).trim();
                                    // Takes the token after the last space, so a group value x y
                                    // 4096 gives 4096. A parse failure drops the entry through the
                                    // outer catch.
                                    item.size = Long.valueOf(sizeColumn.substring(sizeColumn.lastIndexOf(" ")).trim());
                                } else if (type.startsWith("d")) {
                                    item.isDirectory = true;
                                    item.name = matcher.group(4);
                                    // skip "." and ".."
                                    if (item.name.trim().replace(".", "").isEmpty()) {
                                        // Names made only of dots, such as ..., are skipped as
                                        // well.
                                        continue;
                                    }
                                    item.path = path + item.name;
                                    item.parentPath = path;
                                    item.dateText = matcher.group(3).trim();
                                    item.lastModified = AppUtils.parseTime(item.dateText);
                                } else if (type.startsWith("l")) {
                                    item.isDirectory = false;
                                    // Splits e.g. lib -> ../usr/lib into the name lib and the
                                    // target ../usr/lib. A relative target is prefixed with the
                                    // directory path. A line without the arrow fails on index 1
                                    // and is dropped by the catch.
                                    String[] nameAndTarget = matcher.group(4).split(" -> ");
                                    item.name = nameAndTarget[0];
                                    item.path = path + item.name;
                                    item.parentPath = path;
                                    item.dateText = matcher.group(3).trim();
                                    item.lastModified = AppUtils.parseTime(item.dateText);
                                    item.linkPath = nameAndTarget[1];
                                    if (!item.linkPath.startsWith("/")) {
                                        item.linkPath = path + item.linkPath;
                                    }
                                    // Kind and size come from following the target; if that
                                    // throws, the entry stays a file with no size set.
                                    try {
                                        boolean isDirectory = new File(item.linkPath).isDirectory();
                                        item.isDirectory = isDirectory;
                                        if (!isDirectory) {
                                            item.size = new File(item.linkPath).length();
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // Other entry types, such as sockets or devices, are skipped.
                                    continue;
                                }
                                if (item.isDirectory) {
                                    dirList.add(item);
                                } else {
                                    fileList.add(item);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    String path = file.getPath();
                    if (!path.endsWith("/")) {
                        path = path + "/";
                    }
                    String quotedPath = path.replace("'", "'\\''");
                    ArrayList lines = new ArrayList();
                    // stat runs locally when the path is readable or adb is not connected,
                    // otherwise over adb. The * outside the quotes is expanded by the shell into
                    // the directory's children, which in a POSIX shell leaves out dot-files.
                    if (file.canRead() || !AdbHolder.connection.isConnected()) {
                        // The fields are separated by |||: file type, mtime in seconds, size,
                        // permissions, name as given, and the quoted name with any link target.
                        shell.CommandOutput commandOutput = shell.ShellCommand.cmd("stat -c '%F|||%Y|||%s|||%A|||%n|||%N' '" + quotedPath + "'*").exec();
                        lines.addAll(commandOutput.getOut());
                        lines.addAll(commandOutput.getErr());
                    } else {
                        lines.addAll(AdbHolder.connection.execute("stat -c '%F|||%Y|||%s|||%A|||%n|||%N' '" + quotedPath + "'*").lines);
                    }
                    for (int i = 0; i < lines.size(); i++) {
                        String[] split = ((String) lines.get(i)).split("\\|\\|\\|");
                        // Lines that do not split into exactly six fields, such as error messages,
                        // are ignored.
                        if (split.length == 6) {
                            try {
                                FileItem item = new FileItem();
                                // %n prints the expanded argument, so an absolute path is reduced
                                // to its last component.
                                item.name = split[4].startsWith("/") ? new File(split[4]).getName() : split[4];
                                item.path = path + item.name;
                                item.parentPath = path;
                                // A non-numeric mtime throws, and the catch below drops the entry.
                                item.lastModified = Long.valueOf(split[1].trim());
                                item.dateText = AppUtils.formatDateTime(item.lastModified);
                                if (split[0].contains("directory")) {
                                    item.isDirectory = true;
                                } else if (split[0].contains("file")) {
                                    item.isDirectory = false;
                                    item.size = Long.valueOf(split[2].trim());
                                } else if (split[0].contains("link")) {
                                    item.isDirectory = false;
                                    if (!split[5].contains(" -> ")) {
                                        continue;
                                    }
                                    String str = split[5];
                                    // %N prints e.g. '/a/l' -> '/b/t'. The text after the last "->
                                    // " is taken, and its first and last characters, the quotes,
                                    // are cut off, giving /b/t.
                                    String substring = str.substring(str.lastIndexOf("-> ") + 3);
                                    String target = substring.substring(1, substring.length() - 1);
                                    if (!target.startsWith("/")) {
                                        target = path + target;
                                    }
                                    item.linkPath = target;
                                    try {
                                        boolean isDirectory = new File(item.linkPath).isDirectory();
                                        item.isDirectory = isDirectory;
                                        if (!isDirectory) {
                                            item.size = new File(target).length();
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // device nodes and other entries are not listed
                                    continue;
                                }
                                if (item.isDirectory) {
                                    dirList.add(item);
                                } else {
                                    fileList.add(item);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } else {
            // No document source and an empty path: sorting is skipped, and the empty path matches
            // none of the fixed fallbacks, so both lists stay empty.
            listed = false;
        }
        // Logging and sorting run only when a listing was read. FileComparator gets 0 for
        // directories and 1 for files, together with sortFiles.
        if (listed) {
            System.out.println("读取目录耗时：" + (System.currentTimeMillis() - currentTimeMillis));
            Log.e("目录读取", "目录：" + dirList.size() + "  文件：" + fileList.size());
            if (!dirList.isEmpty()) {
                Collections.sort(dirList, new FileComparator(0, sortFiles));
            }
            if (!fileList.isEmpty()) {
                Collections.sort(fileList, new FileComparator(1, sortFiles));
            }
        }
        String currentPath = fileItem.path;
        // When nothing could be listed, a few known paths get fixed children so navigation can
        // still move into them.
        if (dirList.isEmpty() && fileList.isEmpty()) {
            if (currentPath.startsWith("/data")) {
                // Drops a trailing slash so /data/ matches /data; paths of two characters or fewer
                // are left alone.
                if (currentPath.endsWith("/") && currentPath.length() > 2) {
                    currentPath = currentPath.substring(0, currentPath.length() - 1);
                }
                if (currentPath.equals("/data")) {
                    dirList.add(new FileItem("app", "/data/app"));
                    dirList.add(new FileItem("data", "/data/data"));
                    dirList.add(new FileItem("user", "/data/user"));
                } else if (currentPath.equals("/data/app")) {
                    // Builds entries from each app's sourceDir in wpList; the 10 characters cut
                    // off are the length of /data/app/. E.g. /data/app/pkg-1/base.apk yields the
                    // directory pkg-1, while /data/app/x.apk yields a file entry.
                    Iterator<AppInfo> appIterator = SharedHolder.helper.wpList.iterator();
                    while (appIterator.hasNext()) {
                        String sourceDir = appIterator.next().sourceDir;
                        if (!sourceDir.isEmpty() && sourceDir.startsWith("/data/app/")) {
                            String relativePath = sourceDir.substring(10);
                            if (relativePath.contains("/")) {
                                String dirName = relativePath.substring(0, relativePath.indexOf("/"));
                                dirList.add(new FileItem(dirName, "/data/app/" + dirName));
                            } else {
                                fileList.add(new FileItem("/data/app/" + relativePath));
                            }
                        }
                    }
                } else if (currentPath.equals("/data/data")) {
                    dirList.add(new FileItem("com.weltatro.appmanage", "/data/data/com.weltatro.appmanage"));
                } else if (currentPath.equals("/data/user")) {
                    dirList.add(new FileItem("0", "/data/user/0"));
                } else if (currentPath.equals("/data/user/0")) {
                    dirList.add(new FileItem("com.weltatro.appmanage", "/data/user/0/com.weltatro.appmanage"));
                }
            } else if (currentPath.equals("/")) {
                // The root gets a fixed list of common top-level directories.
                dirList.add(new FileItem("cust", "/cust"));
                dirList.add(new FileItem("data", "/data"));
                dirList.add(new FileItem("etc", "/etc"));
                dirList.add(new FileItem("mnt", "/mnt"));
                dirList.add(new FileItem("odm", "/odm"));
                dirList.add(new FileItem("odm_dlkm", "/odm_dlkm"));
                dirList.add(new FileItem("proc", "/proc"));
                dirList.add(new FileItem("product", "/product"));
                dirList.add(new FileItem("sdcard", "/sdcard"));
                dirList.add(new FileItem("storage", "/storage"));
                dirList.add(new FileItem("system", "/system"));
                dirList.add(new FileItem("system_ext", "/system_ext"));
                dirList.add(new FileItem("vendor", "/vendor"));
            } else {
                // Same trailing-slash trim as for /data paths, applied before the /storage checks.
                if (currentPath.endsWith("/") && currentPath.length() > 2) {
                    currentPath = currentPath.substring(0, currentPath.length() - 1);
                }
                if (currentPath.equals("/storage")) {
                    dirList.add(new FileItem("self", "/storage/self"));
                    dirList.add(new FileItem("emulated", "/storage/emulated"));
                } else if (currentPath.equals("/storage/self")) {
                    // /storage/self gets one entry shown as 0 that points to
                    // /storage/self/primary.
                    dirList.add(new FileItem("0", "/storage/self/primary"));
                } else if (currentPath.equals("/storage/emulated")) {
                    dirList.add(new FileItem("0", "/storage/emulated/0"));
                }
            }
        }
        // Reached on every path except the cache hit, which completed earlier, including when
        // nothing was found.
        progressCallback.onComplete();
    }
}
