package archive;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import app.devicelist.FileItem;

import com.weltatro.appmanage.base.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Merged helpers: zip entry writing, file copy and cursor column lookup, plus the base of the
 * sheets' drag callback (SheetDragCallback), which speaks to ViewDragHelper through the methods
 * below.
 */
public abstract class ZipEntryWriter extends ViewDragHelper.Callback {

    /** Adds the file as an entry named by its path relative to baseDir and copies its content. */
    public static void write(ZipOutputStream out, String baseDir, FileItem item) throws Exception {
        String name = item.path;
        // Only a path under baseDir plus a slash is shortened. For example, baseDir /a with
        // /a/b/c.txt gives b/c.txt, while /ab/c.txt keeps its full path as the entry name.
        if (name.startsWith(baseDir + "/")) {
            name = name.substring(baseDir.length() + 1);
        }
        // If the copy throws, closeEntry below is skipped and the entry is left open for the
        // caller to handle.
        out.putNextEntry(new ZipEntry(name));
        // Files behind a document provider are read through it.
        try (InputStream in = item.source != null
                ? App.context.getContentResolver().openInputStream((Uri) item.source.third)
                : new FileInputStream(item.path)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    /** Copies src to dst; "" on success, otherwise the error text. */
    public static String copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return "";
        } catch (Exception e) {
            String message = e.getMessage();
            // An empty or missing exception message is replaced, so a failure never returns "" and
            // cannot look like success.
            return message == null || message.isEmpty() ? "复制失败" : message;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        // The buffer is 64 KiB. Only the bytes actually read are written, so a short final read
        // copies correctly.
        byte[] buffer = new byte[64 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** The index of the column, also under its back-ticked name; -1 when there is none. */
    public static int getColumnIndex(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        // The back-ticked form is tried only when the plain name is missing, e.g. "size" and then
        // "`size`".
        return index >= 0 ? index : cursor.getColumnIndex("`" + name + "`");
    }

    /** Whether the view under the pointer may be dragged. */
    public abstract boolean canCaptureView(int pointerId, View child);

    /** The drag moved the view to left, top. */
    public void onViewMoved(View view, int left, int top) {
    }

    public void onDragStateChanged(int state) {
    }

    /** The lowest top the dragged view may reach (the vertical drag range). */
    public int getMaxOffset() {
        return 0;
    }

    /**
     * With these defaults the clamps pin the view at 0 and the vertical drag range is 0, so
     * subclasses override them to allow movement.
     */
    public int clampViewPositionHorizontal(int left, View child) {
        return 0;
    }

    public int clampViewPositionVertical(int top, View child) {
        return 0;
    }

    /**
     * The overrides below forward ViewDragHelper's callbacks to the simpler methods above. In the
     * capture and clamp calls the argument order is swapped.
     */
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return canCaptureView(pointerId, child);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        onViewMoved(changedView, left, top);
    }

    @Override
    public void onViewDragStateChanged(int state) {
        onDragStateChanged(state);
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return getMaxOffset();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampViewPositionHorizontal(left, child);
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dx) {
        return clampViewPositionVertical(top, child);
    }
}
