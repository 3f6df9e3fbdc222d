/*
 * Builds an archive from a list of selected files and reports progress and the outcome through the
 * callback passed to a. It also serves as a fragment animation cancel listener and as the
 * format-selection click listener of an archive dialog. Which role an instance plays depends on
 * its constructor: the four-string constructor fills the compression fields used by a, and the
 * other fills the four Object fields that onCancel and onItemClick cast to their own types.
 * Archive names ending in .zip are written with java.util.zip, and all other names go through
 * 7-Zip-JBinding.
 */
package app.archive;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.j_2;
import androidx.fragment.app.w0_2;

import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import app.adb.AppUtils;
import app.collections.ListUtil;
import app.devicelist.ArchItem;
import app.devicelist.FileItem;
import app.devicelist.UninstallAdapter;
import a2.DocumentTreeHelper;
import c6.b_2;
import android.os.CancellationSignal.OnCancelListener;
import u5.d_2;
import app.ui.ExtractFileDialog;
import archive.ZipEntryWriter;

import com.weltatro.appmanage.base.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.zip.ZipOutputStream;

import net.sf.sevenzipjbinding.IOutCreateArchive7z;
import net.sf.sevenzipjbinding.IOutCreateArchiveBZip2;
import net.sf.sevenzipjbinding.IOutCreateArchiveGZip;
import net.sf.sevenzipjbinding.IOutCreateArchiveTar;
import net.sf.sevenzipjbinding.IOutCreateArchiveZip;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream;

public final class ArchiveTask implements d_2, OnCancelListener, ItemClickListener {
    // Compression task fields
    public String archiveName;
    /**
     * Holds FileItem objects; the first element's path decides where the archive is written, and
     * when it is the only item and a directory it becomes the base for entry names.
     */
    public ArrayList fileList;
    /**
     * Matched in a against six fixed labels; any other label gives level -1.
     */
    public String level;
    /**
     * Only read on the 7-Zip path, where it is handed unchanged to ArchiveUpdateCallback.
     */
    public String extra;
    
    // Animation cancel and format selection fields
    public Object callback;
    /**
     * In onCancel these three hold the controller, animation info and operation; in onItemClick
     * they hold the adapter and the two option layouts.
     */
    public Object owner;
    public Object primary;
    public Object secondary;
    
    // Constructor for the animation cancel and format selection listeners
    public ArchiveTask(KeyEvent.Callback callback, Object owner, Object primary, Object secondary) {
        // The callback is stored as Object, but onCancel casts it to View and onItemClick to
        // ExtractFileDialog, so the caller must pass the type the chosen listener expects or a
        // ClassCastException follows.
        this.callback = callback;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }
    
    // Constructor for the compression task
    public ArchiveTask(String archiveName, ArrayList fileList, String level, String extra) {
        // fileList must hold at least one FileItem, because a reads element 0 before any other
        // check.
        this.archiveName = archiveName;
        this.fileList = fileList;
        this.level = level;
        this.extra = extra;
    }
    /**
     * The .zip test comes first, so every name with that suffix takes the java.util.zip branch.
     * Each run ends with exactly one onComplete or onError call on the callback.
     */
    @Override
    public void a(b_2 progressCallback) {
        String noPermission = "此目录无权限写入数据";
        String failed = "压缩失败";
        String result = "";
        if (archiveName.endsWith(".zip")) {
            // The archive goes next to the first item: for /sdcard/a/b.txt and x.zip it becomes
            // /sdcard/a/x.zip.
            String parent = new File(((FileItem) fileList.get(0)).path).getParent();
            File file = new File(parent, archiveName);
            // The code treats element 0 of the expanded list as the selected folder itself. A
            // one-element list for a single directory therefore means the folder is empty, which
            // is rejected before anything is created.
            ArrayList helpFiles = new DocumentTreeHelper(4).listTree(fileList);
            // A single folder is stored by its contents, relative to the folder itself
            if (fileList.size() == 1) {
                if (((FileItem) fileList.get(0)).isDirectory) {
                    if (helpFiles.size() == 1) {
                        progressCallback.onError(new Exception("这是一个空目录"));
                        return;
                    }
                    helpFiles.remove(0);
                    parent = ((FileItem) fileList.get(0)).path;
                }
            }
            ZipOutputStream zipOutputStream = null;
            try {
                // A non-null source means the file lives behind a document provider, so the
                // archive is created in the parent document's tree instead of by path. Exceptions
                // from createDocument are swallowed.
                if (((FileItem) fileList.get(0)).source != null) {
                    // Create the archive through the document provider of the parent folder
                    androidx.activity.result.PermissionUtils parentDocument = (androidx.activity.result.PermissionUtils) ((FileItem) fileList.get(0)).source.first;
                    Uri parentUri = (Uri) parentDocument.third;
                    Context context = (Context) parentDocument.second;
                    Uri uri = null;
                    try {
                        uri = DocumentsContract.createDocument(context.getContentResolver(), parentUri, "application/zip", archiveName);
                    } catch (Exception ignored) {
                    }
                    androidx.activity.result.PermissionUtils document = uri != null
                            ? new androidx.activity.result.PermissionUtils(parentDocument, context, uri, 17, false) : null;
                    zipOutputStream = new ZipOutputStream(App.context.getContentResolver().openOutputStream((Uri) document.third, "rw"));
                } else {
                    zipOutputStream = new ZipOutputStream(new FileOutputStream(file));
                }
                // Progress is reported for every entry, directories included, but only files are
                // written. Each file's entry name is derived from parent, so for a single selected
                // folder the entries are relative to that folder.
                int size = helpFiles.size();
                for (int index = 0; index < size; index++) {
                    FileItem fileItem = (FileItem) helpFiles.get(index);
                    progressCallback.onNext(new MessageData(size, index, fileItem.name));
                    if (!fileItem.isDirectory) {
                        ZipEntryWriter.write(zipOutputStream, parent, fileItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                String message = e.getMessage();
                if (message != null && !message.isEmpty()) {
                    if (!message.contains("Read-only") && !message.contains("ermission denied")) {
                        failed = message;
                    } else {
                        failed = noPermission;
                    }
                }
                result = failed;
            } finally {
                if (zipOutputStream != null) {
                    try {
                        zipOutputStream.finish();
                        zipOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty result is the only sign of success, since both error paths store non-empty
            // text.
            if (result.isEmpty()) {
                progressCallback.onComplete();
            } else {
                progressCallback.onError(new Exception(result));
            }
        } else {
            // Maps the chosen level label to a 7-Zip compression level
            int compressionLevel;
            // For example, "标准" gives 5 and "极限" gives 9, and any unlisted label gives -1. The
            // value is passed unchanged to setLevel.
            switch (level) {
                case "仅存储":
                    compressionLevel = 0;
                    break;
                case "极速":
                    compressionLevel = 1;
                    break;
                case "最大":
                    compressionLevel = 7;
                    break;
                case "标准":
                    compressionLevel = 5;
                    break;
                case "快速":
                    compressionLevel = 3;
                    break;
                case "极限":
                    compressionLevel = 9;
                    break;
                default:
                    compressionLevel = -1;
                    break;
            }
            RandomAccessFileOutStream outStream = null;
            IOutCreateArchive7z archive7z = null;
            IOutCreateArchiveZip zipArchive = null;
            IOutCreateArchiveTar tarArchive = null;
            IOutCreateArchiveGZip gzipArchive = null;
            IOutCreateArchiveBZip2 bzip2Archive = null;
            try {
                String parent = new File(((FileItem) fileList.get(0)).path).getParent();
                File file = new File(parent, archiveName);
                ArrayList helpFiles = new DocumentTreeHelper(4).listTree(fileList);
                // A single non-empty folder is stored by its contents, relative to the folder itself
                if (helpFiles.size() > 1) {
                    if (fileList.size() == 1) {
                        if (((FileItem) fileList.get(0)).isDirectory) {
                            helpFiles.remove(0);
                            parent = ((FileItem) fileList.get(0)).path;
                        }
                    }
                }
                // The file is opened by path in "rw" mode, and the item's source is never
                // consulted on this path.
                outStream = new RandomAccessFileOutStream(new RandomAccessFile(file, "rw"));
                // createArchive receives helpFiles.size() as its item count, so the callback must
                // serve exactly the entries of this list.
                ArchiveUpdateCallback archiveUpdateCallback = new ArchiveUpdateCallback(parent, helpFiles, extra, progressCallback);
                if (archiveName.endsWith(".7z")) {
                    archive7z = SevenZip.openOutArchive7z();
                    archive7z.setLevel(compressionLevel);
                    // Solid mode is on and header encryption is off for 7z output.
                    archive7z.setSolid(true);
                    archive7z.setHeaderEncryption(false);
                    archive7z.createArchive(outStream, helpFiles.size(), archiveUpdateCallback);
                } else if (archiveName.endsWith(".zip")) {
                    zipArchive = SevenZip.openOutArchiveZip();
                    zipArchive.setLevel(compressionLevel);
                    zipArchive.createArchive(outStream, helpFiles.size(), archiveUpdateCallback);
                } else if (archiveName.endsWith(".tar")) {
                    tarArchive = SevenZip.openOutArchiveTar();
                    // Tar gets no setLevel call, so the chosen level has no effect on it.
                    tarArchive.createArchive(outStream, helpFiles.size(), archiveUpdateCallback);
                } else if (archiveName.endsWith(".gz")) {
                    gzipArchive = SevenZip.openOutArchiveGZip();
                    gzipArchive.setLevel(compressionLevel);
                    gzipArchive.createArchive(outStream, helpFiles.size(), archiveUpdateCallback);
                } else if (archiveName.endsWith(".bz2")) {
                    bzip2Archive = SevenZip.openOutArchiveBZip2();
                    bzip2Archive.setLevel(compressionLevel);
                    bzip2Archive.createArchive(outStream, helpFiles.size(), archiveUpdateCallback);
                }
            } catch (Exception e) {
                // SevenZipException carries native detail, which printStackTraceExtended prints in
                // addition to the Java trace.
                if (e instanceof SevenZipException) {
                    ((SevenZipException) e).printStackTraceExtended();
                }
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                Log.e("压缩出错", message);
                if (!message.contains("Read-only") && !message.contains("ermission denied")) {
                    // Any message that is not a permission error replaces the permission text. So
                    // an error with a message reports that message, and only a permission error
                    // reports the no-permission text. An exception without a message becomes an
                    // empty string here, which also matches neither check and so clears the text,
                    // leaving the generic failure text for the result below.
                    noPermission = message;
                }
                result = !noPermission.isEmpty() ? noPermission : failed;
            } finally {
                // All six references are passed to the same helper, the stream first, including
                // the null ones for formats that were not used.
                android.support.v4.media.session.a_2.q(outStream);
                android.support.v4.media.session.a_2.q(archive7z);
                android.support.v4.media.session.a_2.q(zipArchive);
                android.support.v4.media.session.a_2.q(tarArchive);
                android.support.v4.media.session.a_2.q(gzipArchive);
                android.support.v4.media.session.a_2.q(bzip2Archive);
            }
            if (result.isEmpty()) {
                progressCallback.onComplete();
            } else {
                progressCallback.onError(new Exception(result));
            }
        }
    }
    @Override
    public void onCancel() {
        // Every cast here relies on the first constructor having been given these exact types.
        j_2 controller = (j_2) this.owner;
        androidx.fragment.app.f_2 animationInfo = (androidx.fragment.app.e_2) this.primary;
        w0_2 operation = (w0_2) this.secondary;
        View view = (View) this.callback;
        view.clearAnimation();
        controller.a.endViewTransition(view);
        animationInfo.d();
        // The guard skips building the log string unless verbose logging is enabled for this tag.
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animation from operation " + operation + " has been cancelled.");
        }
    }
    @Override
    public void onItemClick(BaseItemAdapter baseItemAdapter, View view, int position) {
        // Marks the clicked format as the only selected one and shows the 7z options only for .7z
        ExtractFileDialog extractFileDialog = (ExtractFileDialog) this.callback;
        AppUtils.disableClick(view);
        BaseItemAdapter uninstallAdapter = (UninstallAdapter) this.owner;
        int count = uninstallAdapter.getItemCount();
        int index = 0;
        // Only rows whose flag actually changes are passed to setItem. For example, clicking row 2
        // while row 0 is selected updates rows 0 and 2 and leaves the rest alone.
        while (count > index) {
            ArchItem archItem = (ArchItem) ListUtil.get(index, uninstallAdapter.items);
            if (position == index) {
                if (!archItem.selected) {
                    archItem.selected = true;
                    uninstallAdapter.setItem(index, archItem);
                }
            } else if (archItem.selected) {
                archItem.selected = false;
                uninstallAdapter.setItem(index, archItem);
            }
            index++;
        }
        // Any label that begins with .zip, including a longer one, is stored as plain .zip.
        extractFileDialog.defaultExt = ((ArchItem) ListUtil.get(position, uninstallAdapter.items)).label;
        if (extractFileDialog.defaultExt.startsWith(".zip")) {
            extractFileDialog.defaultExt = ".zip";
        }
        // The two extra option rows apply only to 7z.
        if (!extractFileDialog.defaultExt.equals(".7z")) {
            ((LinearLayout) this.primary).setVisibility(View.GONE);
            ((LinearLayout) this.secondary).setVisibility(View.GONE);
            return;
        }
        ((LinearLayout) this.primary).setVisibility(View.VISIBLE);
        ((LinearLayout) this.secondary).setVisibility(View.VISIBLE);
    }
}
