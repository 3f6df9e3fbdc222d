package start;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.ShadowPicker;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric's legacy graphics cannot decode an image opened by file descriptor (SDK 35's
 * ImageDecoder.nCreate(FileDescriptor, long, boolean, Source) has no shadow), which is how
 * ImageView.setImageURI reads a file:// image such as the app tiles' icons. This reads the
 * descriptor as a stream instead. Tests whose screens show such images name it in
 * {@code @Config(shadows = ...)}.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28, shadowPicker = FileImageDecoderShadow.Picker.class)
public class FileImageDecoderShadow extends ShadowImageDecoder {
    /**
     * This applies from SDK 31 on. length and preferAnimation are unused, since the whole stream
     * is read.
     */
    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
        // The descriptor belongs to the caller, who closes it: the stream is left open.
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[16 * 1024], source);
    }

    /**
     * Tests that name this class always get it in place of ShadowImageDecoder.
     */
    public static final class Picker implements ShadowPicker<ShadowImageDecoder> {
        @Override
        public Class<? extends ShadowImageDecoder> pickShadowClass() {
            return FileImageDecoderShadow.class;
        }
    }
}
