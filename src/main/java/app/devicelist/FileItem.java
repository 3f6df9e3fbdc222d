/*
 * Holds what the file list shows for one entry: name, full path, parent path, folder flag, size,
 * formatted date, selection, tag and link target. Each constructor fills it from a different
 * source: a document source carrying a Context and a Uri, a java.io.File, a cached FileEntry, or
 * plain strings. Each one resets size to -1 and tag, linkPath and dateText to empty before filling
 * the rest. FileListAdapter2.bindFileItem reads these fields to choose icons and text, and for
 * folders a size of -1 means no size is shown.
 */
package app.devicelist;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.adb.AppUtils;
import app.filecache.FileEntry;
import app.text.StringUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class FileItem
{
    /**
     * Modification time as text. The File, document and name/path constructors format it with
     * "yyyy/MM/dd HH:mm:ss" in the default time zone, so an unreadable time of 0 ms shows as the
     * epoch in local time.
     */
    public String dateText;
    public boolean isDirectory;
    public long lastModified;
    /**
     * Link target. The File constructor sets it only for entries that are neither plain files nor
     * directories, and the FileEntry constructor copies it from FileEntry.link.
     */
    public String linkPath;
    public String name;
    public String parentPath;
    public String path;
    public boolean selected;
    /**
     * Bytes, or -1 for folders and unknown sizes; bindFileItem also reacts to -2, which no
     * constructor here sets.
     */
    public long size;
    /**
     * Free text, set only by the three-string constructor.
     */
    public String tag;
    public int index;
    /**
     * Set only by the document constructor, which reads its second and third fields as a Context
     * and a Uri.
     */
    public androidx.activity.result.PermissionUtils source;

    /**
     * An empty folder entry with size -1.
     */
    public FileItem()
    {
        this.size = -1;
        this.lastModified = 0;
        this.dateText = "";
        this.selected = false;
        this.parentPath = "";
        this.tag = "";
        this.index = 0;
        this.source = null;
        this.linkPath = "";
        this.name = "";
        this.path = "";
        this.isDirectory = true;
    }

    public FileItem(androidx.activity.result.PermissionUtils source, String parentPath)
    {
        DateFormat dateFormat;
        Calendar calendar;
        String mimeType;
        this.size = -1;
        this.lastModified = 0;
        this.dateText = "";
        this.selected = false;
        this.parentPath = "";
        this.tag = "";
        this.index = 0;
        this.linkPath = "";
        this.source = source;
        // The columns "_display_name", "_size", "last_modified" and "mime_type" are each passed to
        // com.bumptech.glide.c together with the source's Context and Uri.
        this.name = com.bumptech.glide.c.R((Context)source.second, (Uri)source.third, "_display_name");
        // The path joins parent and name with "/", for example "/root" and "a.txt" give
        // "/root/a.txt".
        this.path = StringUtil.builder(parentPath, "/").append(this.name).toString();
        this.parentPath = parentPath;
        Context context = (Context)source.second;
        long size = com.bumptech.glide.c.Q(context, (Uri)source.third, "_size", 0L);

        this.size = size;
        calendar = Calendar.getInstance();
        // If the time can't be read it stays 0. Only dateText receives it; the lastModified field
        // stays 0 in this constructor.
        long lastModified = 0;
        try
        {
            lastModified = com.bumptech.glide.c.Q(context, (Uri)source.third, "last_modified", 0L);
        }
        catch(Exception _ex)
        {
        }
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        calendar.setTimeInMillis(lastModified);
        this.dateText = dateFormat.format(calendar.getTime());
        mimeType = com.bumptech.glide.c.R(context, (Uri)source.third, "mime_type");
        // A non-empty mime type other than the document directory type marks a file. Otherwise
        // source.isDirectory() decides, and when that is false a size of 0 still counts as a
        // folder. For example, an empty mime type with size 0 gives a folder with size -1, and
        // with size 10 it gives a file.
        if(!"vnd.android.document/directory".equals(mimeType) && !TextUtils.isEmpty(mimeType))
            this.isDirectory = false;
        else if(source.isDirectory())
        {
            this.size = -1;
            this.isDirectory = source.isDirectory();
        }
        else if(this.size == 0)
        {
            this.size = -1;
            this.isDirectory = true;
        }
        else
        {
            this.isDirectory = false;
        }
    }

    /**
     * Size and time are read inside a try, so a failure keeps size -1 and time 0.
     */
    public FileItem(File file)
    {
        DateFormat dateFormat;
        Calendar calendar;
        this.size = -1;
        this.lastModified = 0;
        this.dateText = "";
        this.selected = false;
        this.parentPath = "";
        this.tag = "";
        this.index = 0;
        this.linkPath = "";
        this.source = null;
        this.name = file.getName();
        this.path = file.getPath();
        this.parentPath = new File(this.path).getParent();
        if(this.parentPath == null)
            this.parentPath = "";
        try
        {
            this.size = file.length();
            this.lastModified = file.lastModified();
        }
        catch(Exception _ex)
        {
        }
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.lastModified);
        this.dateText = dateFormat.format(calendar.getTime());
        // The checks run in order: file, then directory. When both are false the entry is treated
        // as a folder, unless it turns out to link to a file.
        if(file.isFile())
            this.isDirectory = false;
        else if(file.isDirectory())
        {
            this.isDirectory = true;
            // Folders drop the length() value, so no size is shown for them.
            this.size = -1;
        }
        else
        {
            this.isDirectory = true;
            // Any exception in the link check leaves the entry a folder with an empty linkPath.
            try
            {
                // java.nio.file exists on Android only from API 26, so older systems compare the
                // canonical and absolute paths instead, and a difference is taken as a link.
                if(Build.VERSION.SDK_INT >= 26)
                {
                    if(Files.isSymbolicLink(file.toPath()))
                    {
                        Path path = Files.readSymbolicLink(file.toPath());
                        this.linkPath = path.toFile().getPath();
                        if(path.toFile().isFile())
                            this.isDirectory = false;
                    }
                }
                else
                {
                    File file2 = file.getCanonicalFile();
                    if(!file2.equals(file.getAbsoluteFile()))
                    {
                        this.linkPath = file2.getPath();
                        if(file2.isFile())
                            this.isDirectory = false;
                    }
                }
            }
            catch(Exception _ex)
            {
            }
        }
    }

    /**
     * Copies a cached FileEntry without touching the disk. Size is taken only for non-directories,
     * so folders keep -1, and the date text comes from AppUtils.formatDateTime instead of the
     * local pattern.
     */
    public FileItem(FileEntry fileEntry)
    {
        this.size = -1;
        this.lastModified = 0;
        this.dateText = "";
        this.selected = false;
        this.parentPath = "";
        this.tag = "";
        this.index = 0;
        this.linkPath = "";
        this.source = null;
        this.name = fileEntry.name;
        this.path = fileEntry.path;
        boolean directory = fileEntry.isDir;

        this.parentPath = fileEntry.parent;
        this.isDirectory = directory;
        this.lastModified = fileEntry.lastModified;
        this.dateText = AppUtils.formatDateTime(fileEntry.lastModified);
        this.linkPath = fileEntry.link;
        if(!directory)
            this.size = fileEntry.size;
    }

    public FileItem(String path)
    {
        this(new File(path));
    }

    /**
     * Always a folder with size -1, and only the date is read from the disk. A path with no
     * parent, for example "/", gets parentPath "".
     */
    public FileItem(String name, String path)
    {
        this.size = -1;
        this.lastModified = 0;
        this.dateText = "";
        this.selected = false;
        this.parentPath = "";
        this.tag = "";
        this.index = 0;
        this.linkPath = "";
        this.source = null;
        this.name = name;
        this.path = path;
        this.isDirectory = true;
        long lastModified = 0;
        DateFormat dateFormat;
        Calendar calendar;
        try
        {
            File file = new File(path);
            try
            {
                lastModified = file.lastModified();
            }
            catch(Exception _ex)
            {
            }
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastModified);
            this.dateText = dateFormat.format(calendar.getTime());
        }
        catch(Exception _ex)
        {
            this.dateText = "";
        }
        this.parentPath = new File(path).getParent();
        if(this.parentPath == null)
            this.parentPath = "";
    }

    /**
     * Marks a file with the given tag. Nothing is read from the disk, so dateText stays empty.
     */
    public FileItem(String name, String path, String tag)
    {
        this.size = -1;
        this.lastModified = 0;
        this.dateText = "";
        this.selected = false;
        this.parentPath = "";
        this.tag = "";
        this.index = 0;
        this.linkPath = "";
        this.source = null;
        this.name = name;
        this.path = path;
        this.isDirectory = false;
        this.tag = tag;
        this.parentPath = new File(path).getParent();
        if(this.parentPath == null)
            this.parentPath = "";
    }

    /**
     * The caller chooses the folder flag; no date or size is read.
     */
    public FileItem(String name, String path, boolean isDirectory)
    {
        this.size = -1;
        this.lastModified = 0;
        this.dateText = "";
        this.selected = false;
        this.parentPath = "";
        this.tag = "";
        this.index = 0;
        this.linkPath = "";
        this.source = null;
        this.name = name;
        this.path = path;
        this.isDirectory = isDirectory;
        this.parentPath = new File(path).getParent();
        if(this.parentPath == null)
            this.parentPath = "";
    }

    /**
     * Builds a folder entry that carries the given selection; no date or size is read.
     */
    public FileItem(String name, int _unused, String path, boolean selected)
    {
        this.size = -1;
        this.lastModified = 0;
        this.dateText = "";
        this.parentPath = "";
        this.tag = "";
        this.index = 0;
        this.linkPath = "";
        this.source = null;
        this.name = name;
        this.path = path;
        this.isDirectory = true;
        this.selected = selected;
        this.parentPath = new File(path).getParent();
        if(this.parentPath == null)
            this.parentPath = "";
    }
}
