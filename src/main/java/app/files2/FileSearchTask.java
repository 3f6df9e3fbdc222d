/*
 * Builds a SQL query over the fileList table for files below the given folders, runs it through
 * the file DAO, appends each row as a FileItem to results, and then signals completion on the
 * callback. Filters for hidden paths, the Android data folder, and the keyword are joined with
 * "and". The keyword selects a date filter, a size filter, a name pattern, or a category of file
 * extensions.
 */
package app.files2;

import android.util.Log;

import u5.d_2;
import app.adb.AdbServer;
import app.adb.ServerHolder;
import app.devicelist.FileItem;
import app.filecache.FileEntry;
import a2.DocumentTreeHelper;
import c6.b_2;

import com.weltatro.appmanage.db.MyDb;

import java.util.ArrayList;
import java.util.List;

public final class FileSearchTask implements d_2 {
    public final ArrayList<FileItem> files;
    public final String keyword;
    public final List<FileItem> results;
    public final boolean showHidden;
    public final boolean skipDataDir;
    public final boolean nameSearch;
    public final boolean sortByName;

    public FileSearchTask(ArrayList<FileItem> files, boolean showHidden, boolean skipDataDir, String keyword, boolean nameSearch, boolean sortByName, ArrayList<FileItem> results) {
        this.files = files;
        this.showHidden = showHidden;
        this.skipDataDir = skipDataDir;
        this.keyword = keyword;
        this.nameSearch = nameSearch;
        this.sortByName = sortByName;
        this.results = results;
    }

    @Override
    public final void a(b_2 callback) {
        String where = "";
        // Each folder adds a prefix match on its children. For example, /sdcard/A and /sdcard/B'
        // give "(path LIKE '/sdcard/A/%' or path LIKE '/sdcard/B''/%')".
        for (FileItem item : files) {
            // single quotes are doubled so they stay inside the SQL string literal
            if (where.isEmpty())
                where = "SELECT * FROM fileList WHERE (path LIKE '" + item.path.replace("'", "''") + "/%'";
            else
                where = where + " or path LIKE '" + item.path.replace("'", "''") + "/%'";
        }
        where = where + ")";
        where = where + " and isDir=0";
        // '%/.%' drops any path that has a segment starting with a dot, so files inside hidden
        // folders are excluded too.
        if (!showHidden) where = where + " and path NOT LIKE '%/.%'";
        AdbServer prefs = ServerHolder.instance;
        // When the Android data folder is listable and skipDataDir is false, paths under
        // androidDirName/data are excluded.
        if (prefs.androidDataListable && !skipDataDir)
            where = where + " and path NOT LIKE '%/" + prefs.androidDirName + "/data/%'";

        String extra = "";
        String kw = keyword;

        // The fixed keywords win over nameSearch. Two days is 172,800,000 ms before now, 10M is
        // 10,485,760 bytes, and 100M is 104,857,600 bytes.
        if (kw.equals("两天内"))
            extra = " and lastModified >= " + (System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000);
        else if (kw.equals(">10M"))
            extra = " and size >= " + 10L * 1024 * 1024;
        else if (kw.equals(">100M"))
            extra = " and size >= " + 100L * 1024 * 1024;
        else if (nameSearch) {
            // A keyword containing % is used as the whole pattern, so "a%.txt" stays "a%.txt",
            // while "abc" becomes '%abc%'. An empty keyword adds no name filter.
            if (!kw.isEmpty()) {
                if (kw.contains("%"))
                    extra = " and name LIKE '" + kw.replace("'", "''") + "'";
                else
                    extra = " and name LIKE '%" + kw.replace("'", "''") + "%'";
            }
        } else {
            // A category keyword picks an extension list from prefs. Any other keyword gives null,
            // which leaves the search with no extra filter.
            List<String> exts = kw.equals("安装包") ? prefs.apkExtensions
                    : kw.equals("图片") ? prefs.imageExtensions
                    : kw.equals("视频") ? prefs.videoExtensions
                    : kw.equals("音乐") ? prefs.musicExtensions
                    : kw.equals("文档") ? prefs.docExtensions
                    : kw.equals("压缩包") ? prefs.archiveExtensions
                    : null;
            // Extensions are OR-ed inside one parenthesised group. For example, ["apk","xapk"]
            // gives " and (LOWER(name) LIKE '%.apk' OR LOWER(name) LIKE '%.xapk')".
            if (exts != null && !exts.isEmpty()) {
                for (String ext : exts) {
                    if (ext.isEmpty()) continue;
                    if (extra.isEmpty())
                        extra = " and (LOWER(name) LIKE '%." + ext + "'";
                    else
                        extra = extra + " OR LOWER(name) LIKE '%." + ext + "'";
                }
                // The closing parenthesis is added only if at least one non-empty extension opened
                // the group.
                if (!extra.isEmpty()) extra = extra + ")";
            }
        }

        String sql = where;
        if (!extra.isEmpty()) sql = sql + extra;
        // Name order is ascending, and date order puts the newest first.
        sql = sql + " ORDER BY " + (sortByName ? "name" : "lastModified DESC");
        Log.e("搜索数据", sql);

        DocumentTreeHelper query = new DocumentTreeHelper(sql, new Object[0]);
        // Rows are appended to the caller's results list. Nothing is cleared first, and onComplete
        // is called even when no rows match.
        ArrayList<FileEntry> typeEntities = MyDb.instance.getFileDao().query(query);
        if (!typeEntities.isEmpty()) {
            for (FileEntry entity : typeEntities) {
                FileItem clazz2 = new FileItem(entity);
                results.add(clazz2);
            }
        }
        callback.onComplete();
    }
}
