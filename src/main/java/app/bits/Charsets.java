/*
 * Resolves charsets once at class load: DEFAULT_CHARSET is the JVM default, and SHIFT_JIS_CHARSET
 * is the SJIS charset or null where the platform lacks it. Each lookup catches
 * UnsupportedCharsetException so that a missing charset does not stop the class from loading.
 */
package app.bits;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public abstract class Charsets {
    public static final Charset DEFAULT_CHARSET;
    public static final Charset SHIFT_JIS_CHARSET;

    static {
        Charset charset;
        Charset eucJp = null;
        DEFAULT_CHARSET = Charset.defaultCharset();
        try {
            // Callers must check SHIFT_JIS_CHARSET for null, since it stays null when SJIS is
            // unsupported.
            charset = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException e) {
            charset = null;
        }
        SHIFT_JIS_CHARSET = charset;
        try {
            Charset.forName("GB2312");
        } catch (UnsupportedCharsetException e) {
        }
        try {
            eucJp = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException e) {
        }
        // the comparison result is not kept
        if ((SHIFT_JIS_CHARSET == null || !SHIFT_JIS_CHARSET.equals(DEFAULT_CHARSET)) && eucJp != null) {
            eucJp.equals(DEFAULT_CHARSET);
        }
    }
}
