// Stand-in for Glide's ImageHeaderParserUtils: asks each header parser in turn; the first known
// answer wins.
package com.bumptech.glide;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import w1.HeaderParser;

public final class HeaderParsers {
    private static final int MARK_LIMIT = 5 * 1024 * 1024;

    private HeaderParsers() {
    }

    public static ImageHeaderParser$ImageType getType(List parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
        for (Object parser : parsers) {
            ImageHeaderParser$ImageType type = ((HeaderParser) parser).getType(new r2.BufferInputStream(r2.BufferUtils.rewind(buffer)));
            if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    public static ImageHeaderParser$ImageType getType(List parsers, f2.BufferedStream stream, z1.BytePool pool) throws IOException {
        if (stream == null) {
            return ImageHeaderParser$ImageType.UNKNOWN;
        }
        stream.mark(MARK_LIMIT);
        for (Object parser : parsers) {
            try {
                ImageHeaderParser$ImageType type = ((HeaderParser) parser).getType(stream);
                if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                stream.reset();
            }
        }
        return ImageHeaderParser$ImageType.UNKNOWN;
    }

    public static int getOrientation(ArrayList parsers, f2.BufferedStream stream, z1.BytePool pool) throws IOException {
        if (stream == null) {
            return -1;
        }
        stream.mark(MARK_LIMIT);
        for (Object parser : parsers) {
            try {
                int orientation = ((HeaderParser) parser).getOrientation(stream, pool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                stream.reset();
            }
        }
        return -1;
    }
}
