// Stand-in for Glide's data rewinders: a buffered, markable stream (InputStreamRewinder) or a file
// descriptor seeked back to the start (ParcelFileDescriptorRewinder).
package com.bumptech.glide.load.data;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;

public final class SourceRewinder {
    private static final int MARK_LIMIT = 5 * 1024 * 1024;

    public final f2.BufferedStream stream;
    private final ParcelFileDescriptor descriptor;

    public SourceRewinder(r2.TrackedStream in, z1.BytePool pool) {
        this.stream = new f2.BufferedStream(in, pool);
        this.stream.mark(MARK_LIMIT);
        this.descriptor = null;
    }

    public SourceRewinder(ParcelFileDescriptor descriptor) {
        this.stream = null;
        this.descriptor = descriptor;
    }

    /** Seeks the descriptor back to offset 0 and returns it. */
    public ParcelFileDescriptor rewind() {
        try {
            Os.lseek(descriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
        } catch (ErrnoException e) {
            // Glide's rewinder throws a checked IOException here; this stub wraps the error
            // unchecked.
            throw new java.io.UncheckedIOException(new IOException(e));
        }
        return descriptor;
    }
}
