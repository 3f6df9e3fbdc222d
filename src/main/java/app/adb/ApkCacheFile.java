/*
 * Writes package names from the list shared through SharedHolder.helper.bdList into appList.json
 * in the app's private files directory, one name per line. init must run first, because saveList
 * writes to the file it sets up.
 */
package app.adb;

import android.content.Context;

import app.devicelist.AppInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class ApkCacheFile {
    /**
     * Set by init and used only to find the files directory.
     */
    public Context context;

    public File file;

    public ApkCacheFile() {
    }

    /**
     * Must be called before saveList. Until then file is null, and saveList's FileWriter would
     * throw NullPointerException, which is not an IOException and so is not caught.
     */
    public final void init(Context context) {
        this.context = context;
        this.file = new File(this.context.getFilesDir().getAbsolutePath(), "appList.json");
    }

    public final void saveList() {
        String content = "";

        // An empty list gives a size of 0, so the loop does not run and the file is written empty.
        int size = SharedHolder.helper.bdList.size();

        for (int i = 0; i < size - 1; i++) {
            content = androidx.activity.h_2.appendAll(new StringBuilder(content),
                    ((AppInfo) SharedHolder.helper.bdList.get(i)).packageName, "\n");
        }

        try {
            // FileWriter opened without the append flag replaces any earlier content of the file.
            // IOExceptions are only printed and never reach the caller.
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

            bufferedWriter.write(content);

            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
