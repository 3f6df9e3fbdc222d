package app.ui;

import com.google.gson.JsonObject;

import java.io.File;

/**
 * A pending read of an APK's ABIs for the file menu: when the answer arrives it is added to the
 * menu's info rows and saved into the cached info JSON, which is rewritten to file.
 */
public final class ShareRequest {
    public final ApkInfoDialog dialog;
    public final JsonObject info;
    public final File file;

    /**
     * The three references are stored as given, with no copy, so later changes made to info
     * through other holders are seen here.
     */
    public ShareRequest(ApkInfoDialog dialog, JsonObject info, File file) {
        this.dialog = dialog;
        this.info = info;
        this.file = file;
    }
}
