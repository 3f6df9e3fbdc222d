/*
 * Loads storageUri.json from the app's files directory into a Gson JsonObject, creating an empty
 * file first if none exists. config stays null until a load parses successfully.
 */
package app.adb;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class StorageUriStore {
    public Context context;

    public com.google.gson.JsonObject config = null;

    public File file;

    public StorageUriStore() {
    }

    /**
     * Reads the whole file line by line, adding "\n" after each line. Read errors are printed and
     * leave whatever text was read so far.
     */
    public final void load(Context context) {
        this.context = context;
        this.file = new File(this.context.getFilesDir().getAbsolutePath(), "storageUri.json");

        if (!file.exists()) {
            try {
                // Failure to create the file is only printed; the read below then hits
                // FileNotFoundException, which is also printed.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader fileReader = new BufferedReader(new FileReader(file));

            String line = fileReader.readLine();

            while (line != null) {
                sb.append(line);
                sb.append("\n");

                line = fileReader.readLine();
            }

            fileReader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String content = sb.toString();
        // An empty file becomes "{}", so a first load gives an empty object rather than leaving
        // config null.
        if (content.isEmpty()) {
            content = "{}";
        }

        try {
            // Malformed text or JSON that is not an object throws and is ignored, leaving config
            // at its earlier value.
            this.config = com.google.gson.JsonParser.parseString(content).getAsJsonObject();
        } catch (Exception ignore) {
        }
    }
}
