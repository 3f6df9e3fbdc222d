// Stand-in for a library class: EmojiCompat's metadata-loader callback (M loaded, J
// failed) plus static helpers (Kotlin closeFinally for cursors, null-safe equals, DocumentsContract
// column queries, mapping a font file).
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Set;

public abstract class c {
    /** The metadata repository was loaded. */
    public abstract void M(Object metadataRepo);

    /** Loading failed. */
    public abstract void J(Throwable error);

    /** Closes the cursor; a failure while closing after error is added to error as suppressed. */
    public static void j(Cursor cursor, Throwable error) {
        if (cursor == null) {
            return;
        }
        if (error == null) {
            cursor.close();
            return;
        }
        try {
            cursor.close();
        } catch (Throwable closeError) {
            error.addSuppressed(closeError);
        }
    }

    /** Finishes a set being built and returns it. */
    public static <T extends Set> T c(T set) {
        return set;
    }

    /** Null-safe equals. */
    public static boolean t(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** A string column of the document, or null when it cannot be read. */
    public static String R(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** A long column of the document, or defaultValue when it cannot be read. */
    public static long Q(Context context, Uri uri, String column, long defaultValue) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Maps the font file at uri read-only into memory, or null when it cannot be opened. */
    public static MappedByteBuffer F(Context context, Uri uri) {
        try {
            ContentResolver resolver = context.getContentResolver();
            try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r", null)) {
                if (descriptor == null) {
                    return null;
                }
                try (FileInputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
                    FileChannel channel = in.getChannel();
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                }
            }
        } catch (Exception e) {
            return null;
        }
    }
}
