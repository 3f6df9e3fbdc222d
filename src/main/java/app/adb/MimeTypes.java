package app.adb;

import java.util.HashMap;
import java.util.Map;

/** The extension-to-MIME map that AppUtils.getMimeType fills on first use. */
public final class MimeTypes {
    /**
     * Plain HashMap, public and mutable; entries stay once added.
     */
    public static final Map<String, String> types = new HashMap<>();
}
