// Stand-in for Glide's ImageHeaderParser: reads an image's type and EXIF orientation (-1 unknown).
package w1;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface HeaderParser {
    ImageHeaderParser$ImageType getType(InputStream stream) throws IOException;

    int getOrientation(ByteBuffer buffer, z1.BytePool pool) throws IOException;

    int getOrientation(InputStream stream, z1.BytePool pool) throws IOException;
}
