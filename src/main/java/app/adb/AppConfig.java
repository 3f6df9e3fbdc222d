/*
 * Keeps the app's settings as one JSON object in config.json under the app's files directory, and
 * mirrors them into public fields of one shared instance. init must run first: it sets up paths,
 * reads and parses the file, then for each known key writes a default into the JSON when the key
 * is absent and copies the value into the matching field, finishing with the file-browser keys in
 * loadFileDefaults. Setters change a field, put the same key into settings and call save, which
 * rewrites the whole file from settings. loadCollDirs and getMenuItems build lists from JSON
 * arrays, and getString reads any key as text.
 */
package app.adb;

import android.content.Context;

import app.devicelist.AppInfo;
import app.devicelist.CheckItem;
import app.devicelist.FileItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public final class AppConfig {
    /**
     * Set by init to the files directory plus "/ico/"; the trailing slash lets a file name be
     * appended directly.
     */
    public String icoDir = "";
    public Context context;
    public String versionName;
    /**
     * Display density from init, e.g. 2.0 where one dp is two pixels, so a dp size times scale
     * gives pixels.
     */
    public float scale;
    public int contentHeight;
    public File configFile;
    /**
     * Parsed contents of configFile and the only source save writes from; it stays null until init
     * runs, so save throws if called earlier, while getString and getMenuItems fall back to their
     * defaults.
     */
    public JsonObject settings = null;
    public String startPassword;
    public boolean mIsTheFirst = true;
    public int mReadDirMode = -1;
    public boolean mReturnKeyNoClose = true;
    public boolean mEjectInputMethod = false;
    public boolean mClickApp = false;
    public final ArrayList<AppInfo> wpList = new ArrayList<>();
    public final ArrayList<AppInfo> bdList = new ArrayList<>();
    public final ArrayList<String> collDirList = new ArrayList<>();
    public final ArrayList<AppInfo> menuList = new ArrayList<>();
    public boolean copyMulti = false;
    /**
     * Extension lists are pipe-separated; loadFileDefaults stores these starting strings as
     * defaults when their keys are absent, then replaces the fields with the stored text.
     */
    public String videoExtensions = "mp4|mkv|avi|flv|wmv|mov|rmvb|3gp|mpg|mpeg|rm|vob|m4v|webm|asf|vhs|xvid|divx|dv|ra|ts";
    public UUID storageUuid;
    public boolean hideImage = false;
    public int adbPort;
    public int icoVersion;
    public boolean hideFiles = false;
    public int icoStyle = -1;
    public int barMode = 0;
    public int appBackground = 0;
    public String appsPassword;
    public String appsCookie;
    public int fileListStyle = 1;
    public boolean showIco = true;
    public boolean sortFiles = false;
    public boolean searchSort = false;
    public String apkExtensions = "apk|apkm|apks|xapk|apkm|apk.1";
    public String imageExtensions = "png|jpg|jpeg|gif|bmp|webp|ico|kpg";
    public String textExtensions = "txt|pdf|ppt|pptx|xml|html|htm|log|ini|css|js|json|doc|docx|xls|xlsx";
    public String musicExtensions = "mp3|wav|ogg|flac|ape|wma|aac|amr|m4a|midi|cda|mid";
    public String zipExtensions = "zip|rar|7z|bz|tar||gz|bz2";
    public int icoMode = 1;
    public boolean touchMode = false;
    public int imageTime = 5;
    public boolean imageAuto = false;
    public boolean menuLeftMode = false;

    public boolean loaded = false;
    public final ArrayList extraList = new ArrayList<>();
    public int fileMenuGravity = 0;


    /**
     * Callers reach the configuration through SharedHolder.helper instead of constructing it, so
     * fields set by init are seen by every caller of this method.
     */
    public static AppConfig getInstance() {
        return SharedHolder.helper;
    }

    /**
     * Must run before any other method here, because every other method reads settings or
     * configFile, which are assigned only in this method.
     */
    public final void init(Context context) {
        this.context = context;
        this.scale = this.context.getResources().getDisplayMetrics().density;
        this.icoDir = this.context.getFilesDir().getAbsolutePath() + "/ico/";
        new File(this.icoDir).mkdirs();
        try {
            // A failed package lookup is ignored and leaves versionName null.
            this.versionName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        this.configFile = new File(this.context.getFilesDir().getAbsolutePath(), "config.json");
        // An empty file is created on first run so the read below finds a file instead of failing.
        if (!this.configFile.exists()) {
            try {
                this.configFile.getParentFile().mkdirs();
                this.configFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuilder builder = new StringBuilder();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(this.configFile));

            String line;
            // Lines are joined with "\n"; the line breaks do not matter to the JSON parser, only
            // that the whole text is collected.
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }

            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String json = builder.toString();
        // An empty file, either new or truncated, is given a one-key object so parsing yields an
        // object and not an error.
        if (json.isEmpty()) {
            json = "{\"开发者\":\"QQ：100000000\"}";
        }

        try {
            // If this call throws (a broken file), settings starts empty, so every block below
            // adds its default.
            this.settings = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception ignored) {
            this.settings = new JsonObject();
        }
        // Pattern used by every block that follows: an absent key gets its default written into
        // settings, then the value is read back into the field. If the stored value has the wrong
        // type the read throws, the field gets the default, and the bad value stays in settings.
        // init never calls save, so added defaults reach the file only on a later save.
        try {
            if (this.settings.get("mClickApp") == null) {
                this.settings.addProperty("mClickApp", false);
            }

            this.mClickApp = this.settings.get("mClickApp").getAsBoolean();
        } catch (Exception e) {
            this.mClickApp = false;
        }

        try {
            if (this.settings.get("mReadDirMode") == null) {
                this.settings.addProperty("mReadDirMode", -1);
            }

            // For example "mReadDirMode":"abc" makes getAsInt throw NumberFormatException, so the
            // field becomes -1 while settings still holds "abc".
            this.mReadDirMode = this.settings.get("mReadDirMode").getAsInt();
        } catch (Exception e) {
            this.mReadDirMode = -1;
        }

        try {
            if (this.settings.get("mIsTheFirst") == null) {
                this.settings.addProperty("mIsTheFirst", true);
            }

            this.mIsTheFirst = this.settings.get("mIsTheFirst").getAsBoolean();
        } catch (Exception e) {
            this.mIsTheFirst = true;
        }

        try {
            if (this.settings.get("mReturnKeyNoClose") == null) {
                this.settings.addProperty("mReturnKeyNoClose", false);
            }

            this.mReturnKeyNoClose = this.settings.get("mReturnKeyNoClose").getAsBoolean();
        } catch (Exception e) {
            this.mReturnKeyNoClose = false;
        }


        try {
            if (this.settings.get("mShowHome") == null) {
                this.settings.addProperty("mShowHome", true);
            }

            this.settings.get("mShowHome").getAsBoolean();
        } catch (Exception ignored) {
        }


        try {
            if (this.settings.get("mEjectInputMethod") == null) {
                this.settings.addProperty("mEjectInputMethod", false);
            }

            this.mEjectInputMethod = this.settings.get("mEjectInputMethod").getAsBoolean();
        } catch (Exception e) {
            this.mEjectInputMethod = false;
        }


        try {
            if (this.settings.get("mNoAdbInstall") == null) {
                this.settings.addProperty("mNoAdbInstall", true);
            }

            this.settings.get("mNoAdbInstall").getAsBoolean();
        } catch (Exception ignored) {
        }


        try {
            if (this.settings.get("mDoNotUseRoot") == null) {
                this.settings.addProperty("mDoNotUseRoot", true);
            }

            this.settings.get("mDoNotUseRoot").getAsBoolean();
        } catch (Exception ignored) {
        }


        try {
            if (this.settings.get("mIcoMode") == null) {
                this.settings.addProperty("mIcoMode", 1);
            }

            this.icoMode = this.settings.get("mIcoMode").getAsInt();
        } catch (Exception e) {
            this.icoMode = 1;
        }
        try {
            if (this.settings.get("mTouchMode") == null) {
                this.settings.addProperty("mTouchMode", false);
            }

            this.touchMode = this.settings.get("mTouchMode").getAsBoolean();
        } catch (Exception e) {
            this.touchMode = false;
        }

        try {
            if (this.settings.get("mMenuLeftMode") == null) {
                this.settings.addProperty("mMenuLeftMode", false);
            }

            this.menuLeftMode = this.settings.get("mMenuLeftMode").getAsBoolean();
        } catch (Exception e) {
            this.menuLeftMode = false;
        }

        try {
            if (this.settings.get("mAppBackground") == null) {
                this.settings.addProperty("mAppBackground", 2);
            }

            this.appBackground = this.settings.get("mAppBackground").getAsInt();
        } catch (Exception e) {
            this.appBackground = 2;
        }

        try {
            if (this.settings.get("mIcoStyle") == null) {
                this.settings.addProperty("mIcoStyle", 2);
            }

            this.icoStyle = this.settings.get("mIcoStyle").getAsInt();
        } catch (Exception e) {
            this.icoStyle = 2;
        }

        try {
            if (this.settings.get("mFileListStyle") == null) {
                this.settings.addProperty("mFileListStyle", 1);
            }

            this.fileListStyle = this.settings.get("mFileListStyle").getAsInt();
        } catch (Exception e) {
            this.fileListStyle = 1;
        }

        // A missing key is stored as 5555, and a value that cannot be read as an int gives 5555
        // too.
        try {
            if (this.settings.get("mAdbPort") == null) {
                this.settings.addProperty("mAdbPort", 5555);
            }

            this.adbPort = this.settings.get("mAdbPort").getAsInt();
        } catch (Exception e) {
            this.adbPort = 5555;
        }

        try {
            if (this.settings.get("mIcoVersion") == null) {
                this.settings.addProperty("mIcoVersion", 1);
            }

            this.icoVersion = this.settings.get("mIcoVersion").getAsInt();
        } catch (Exception e) {
            this.icoVersion = 1;
        }

        try {
            if (this.settings.get("mBarMode") == null) {
                this.settings.addProperty("mBarMode", 0);
            }

            this.barMode = this.settings.get("mBarMode").getAsInt();
        } catch (Exception e) {
            this.barMode = 0;
        }

        try {
            if (this.settings.get("mStartPassword") == null) {
                this.settings.addProperty("mStartPassword", "");
            }

            this.startPassword = this.settings.get("mStartPassword").getAsString();
        } catch (Exception e) {
            this.startPassword = "";
        }

        try {
            if (this.settings.get("appsPassword") == null) {
                this.settings.addProperty("appsPassword", "");
            }

            this.appsPassword = this.settings.get("appsPassword").getAsString();
        } catch (Exception e) {
            this.appsPassword = "";
        }

        try {
            if (this.settings.get("appsCookie") == null) {
                this.settings.addProperty("appsCookie", "");
            }

            this.appsCookie = this.settings.get("appsCookie").getAsString();
        } catch (Exception e) {
            this.appsCookie = "";
        }

        // The do/while(true) body runs once; break only lets it skip adding the array when the key
        // already exists.
        do {
            try {
                if (this.settings.get("wpList") != null) {
                    break;
                }

                JsonObject config = this.settings;
                JsonArray wpArray = new JsonArray();
                config.add("wpList", wpArray);
            } catch (Exception ignored) {
            }

            break;
        } while (true);

        do {
            try {
                // Seeded only when the key is absent, so a list that was edited or emptied later
                // is kept as it is.
                if (this.settings.get("YpUrl") != null) {
                    break;
                }

                JsonArray urlArray = new JsonArray();
                urlArray.add(new JsonPrimitive("电视应用：https://files.example/s/tv-apps"));
                urlArray.add(new JsonPrimitive("管家备用：https://files.example/s/backup"));
                urlArray.add(new JsonPrimitive("应用管家：https://files.example/s/manager"));
                this.settings.add("YpUrl", urlArray);
            } catch (Exception ignored) {
            }

            break;
        } while (true);

        do {
            try {
                if (this.settings.get("CollDirs") != null) {
                    break;
                }

                JsonArray collDirs = new JsonArray();
                this.settings.add("CollDirs", collDirs);
            } catch (Exception ignored) {
            }

            break;
        } while (true);

        // Runs last because it needs the parsed settings; it fills the file-browser and extension
        // fields.
        loadFileDefaults();
    }


    /**
     * Updates the field, the JSON key and the file together, so the next init reads the same style
     * back.
     */
    public final void setIcoStyle(int style) {
        this.icoStyle = style;

        try {
            this.settings.addProperty("mIcoStyle", style);
        } catch (Exception ignored) {
        }

        this.save();
    }

    /**
     * Returns the favourite entries from "CollDirs", first moving an old "CollDir" array of plain
     * paths into that format if one is present.
     */
    public final ArrayList<FileItem> loadCollDirs() {
        ArrayList list = new ArrayList();

        // Converts the old "CollDir" path list into "CollDirs" entries
        try {

            // When "CollDir" is absent, get returns null and this call throws, so the migration is
            // skipped and only the read below runs.
            JsonArray oldDirs = this.settings.get("CollDir").getAsJsonArray();

            int i = 0;
            while (true) {
                if (i >= oldDirs.size()) {
                    break;
                }

                File file = new File(oldDirs.get(i).getAsString());
                list.add(new FileItem(file));
                ++i;
            }

            // An empty old array is not removed. A non-empty one replaces any existing "CollDirs"
            // outright and is saved right away, so the move happens only once.
            if (!list.isEmpty()) {
                this.settings.remove("CollDir");
                JsonArray newDirs = new JsonArray();
                for (i = 0; i < list.size(); ++i) {
                    JsonObject item = new JsonObject();
                    item.addProperty("file_name", ((FileItem) list.get(i)).name);
                    item.addProperty("file_path", ((FileItem) list.get(i)).path);
                    item.addProperty("isDir", ((FileItem) list.get(i)).isDirectory);
                    newDirs.add(item);
                }

                this.settings.add("CollDirs", newDirs);
                this.save();
            }
        } catch (Exception ignored) {
        }

        // Cleared so the result comes only from "CollDirs", built the same way whether or not a
        // migration just ran.
        list.clear();

        try {

            JsonArray collDirs = this.settings.get("CollDirs").getAsJsonArray();
            // A malformed entry throws out of this loop, so only the entries before it are
            // returned; e.g. if the third entry lacks "isDir", two items come back.
            for (int index = 0; index < collDirs.size(); ++index) {
                JsonObject item = collDirs.get(index).getAsJsonObject();
                FileItem fileItem = new FileItem();
                fileItem.name = item.get("file_name").getAsString();
                fileItem.path = item.get("file_path").getAsString();

                try {
                    // A path with no parent, such as "/", makes getParentFile return null; the
                    // exception is caught and parentPath is left unset here.
                    fileItem.parentPath = new File(fileItem.path).getParentFile().getPath();
                } catch (Exception ignored) {
                }

                fileItem.isDirectory = item.get("isDir").getAsBoolean();
                list.add(fileItem);
            }
        } catch (Exception ignored) {
        }

        return list;
    }

    /**
     * Overwrites the file with the compact JSON text of settings, so changes made to settings
     * since the last call, including defaults added by init, are written together. Only
     * IOException is caught.
     */
    public final void save() {
        try {
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(this.configFile))) {
                writer.write(this.settings.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * A missing key makes get return null and the call throw, so the result is "" for both a
     * missing key and a value that cannot be read as a string.
     */
    public final String getString(String key) {
        String value;
        try {
            value = this.settings.get(key).getAsString();
        } catch (Exception e) {
            value = "";
        }

        return value;
    }

    /**
     * The list is built from "MenuList". If the key is missing or any entry is malformed, the list
     * is the four default entries alone.
     */
    public final ArrayList getMenuItems() {
        ArrayList<CheckItem> menuItems = new ArrayList();

        try {

            JsonArray menuArray = this.settings.get("MenuList").getAsJsonArray();
            for (int i = 0; i < menuArray.size(); ++i) {
                JsonObject item = menuArray.get(i).getAsJsonObject();
                // Each entry needs a string "name" and a boolean "isSelected"; one bad entry
                // discards those already read, because the catch clears the list.
                menuItems.add(new CheckItem(item.get("name").getAsString(), item.get("isSelected").getAsBoolean()));
            }
        } catch (Exception e) {
            menuItems.clear();
            menuItems.add(new CheckItem("应用商店", true));
            menuItems.add(new CheckItem("应用管理", true));
            menuItems.add(new CheckItem("文件管理", true));
            menuItems.add(new CheckItem("其它功能", true));
        }

        return menuItems;
    }

    /**
     * Writes defaults for the file-browser and slideshow keys and loads them into fields. It is
     * called at the end of init and needs settings already parsed.
     */
    public final void loadFileDefaults() {
        try {
            if (this.settings.get("wpFileListMode") == null) {
                this.settings.addProperty("wpFileListMode", 0);
            }

            this.settings.get("wpFileListMode").getAsInt();
        } catch (Exception ignored) {
        }

        try {
            if (this.settings.get("bdFileListMode") == null) {
                this.settings.addProperty("bdFileListMode", 0);
            }

            this.settings.get("bdFileListMode").getAsInt();
        } catch (Exception ignored) {
        }

        try {
            if (this.settings.get("image_auto") == null) {
                // The defaults here come from the current field values, and a failed read leaves
                // the field unchanged instead of resetting it, unlike the boolean blocks further
                // down.
                this.settings.addProperty("image_auto", this.imageAuto);
            }

            this.imageAuto = this.settings.get("image_auto").getAsBoolean();
        } catch (Exception ignored) {
        }

        try {
            if (this.settings.get("image_time") == null) {
                this.settings.addProperty("image_time", this.imageTime);
            }

            this.imageTime = this.settings.get("image_time").getAsInt();
        } catch (Exception ignored) {
        }

        try {
            if (this.settings.get("mFile_hideImage") == null) {
                this.settings.addProperty("mFile_hideImage", false);
            }

            this.hideImage = this.settings.get("mFile_hideImage").getAsBoolean();
        } catch (Exception e) {
            this.hideImage = false;
        }

        try {
            if (this.settings.get("mFile_menu_gravity") == null) {
                this.settings.addProperty("mFile_menu_gravity", 0);
            }

            this.fileMenuGravity = this.settings.get("mFile_menu_gravity").getAsInt();
        } catch (Exception e) {
            this.fileMenuGravity = 0;
        }

        try {
            if (this.settings.get("mFile_hide") == null) {
                this.settings.addProperty("mFile_hide", false);
            }

            this.hideFiles = this.settings.get("mFile_hide").getAsBoolean();
        } catch (Exception e) {
            this.hideFiles = false;
        }

        try {
            if (this.settings.get("mFile_ico") == null) {
                this.settings.addProperty("mFile_ico", true);
            }

            this.showIco = this.settings.get("mFile_ico").getAsBoolean();
        } catch (Exception e) {
            this.showIco = true;
        }

        try {
            if (this.settings.get("mFile_sort") == null) {
                // With no stored key this writes true, so sortFiles ends up true even though its
                // field starts false.
                this.settings.addProperty("mFile_sort", true);
            }

            this.sortFiles = this.settings.get("mFile_sort").getAsBoolean();
        } catch (Exception e) {
            this.sortFiles = true;
        }

        try {
            if (this.settings.get("mFile_copyMulti") == null) {
                this.settings.addProperty("mFile_copyMulti", false);
            }

            this.copyMulti = this.settings.get("mFile_copyMulti").getAsBoolean();
        } catch (Exception e) {
            this.copyMulti = false;
        }

        try {
            if (this.settings.get("mFile_search_sort") == null) {
                this.settings.addProperty("mFile_search_sort", false);
            }

            this.searchSort = this.settings.get("mFile_search_sort").getAsBoolean();
        } catch (Exception e) {
            this.searchSort = false;
        }

        try {
            if (this.settings.get("mFileType_apk") == null) {
                // A stored value replaces the initializer, so a user-edited list such as
                // "apk|xapk" is what the field holds after init.
                this.settings.addProperty("mFileType_apk", this.apkExtensions);
            }

            this.apkExtensions = this.settings.get("mFileType_apk").getAsString();
        } catch (Exception ignored) {
        }

        try {
            if (this.settings.get("mFileType_image") == null) {
                this.settings.addProperty("mFileType_image", this.imageExtensions);
            }

            this.imageExtensions = this.settings.get("mFileType_image").getAsString();
        } catch (Exception ignored) {
        }

        try {
            if (this.settings.get("mFileType_txt") == null) {
                this.settings.addProperty("mFileType_txt", this.textExtensions);
            }

            this.textExtensions = this.settings.get("mFileType_txt").getAsString();
        } catch (Exception ignored) {
        }

        try {
            if (this.settings.get("mFileType_music") == null) {
                this.settings.addProperty("mFileType_music", this.musicExtensions);
            }

            this.musicExtensions = this.settings.get("mFileType_music").getAsString();
        } catch (Exception ignored) {
        }

        try {
            if (this.settings.get("mFileType_video") == null) {
                this.settings.addProperty("mFileType_video", this.videoExtensions);
            }

            this.videoExtensions = this.settings.get("mFileType_video").getAsString();
        } catch (Exception ignored) {
        }

        try {
            if (this.settings.get("mFileType_zip") == null) {
                this.settings.addProperty("mFileType_zip", this.zipExtensions);
            }

            this.zipExtensions = this.settings.get("mFileType_zip").getAsString();
        } catch (Exception ignored) {
        }

    }

    /**
     * Same order as setIcoStyle: field, JSON key, then a full save.
     */
    public final void setFileMenuGravity(int gravity) {
        this.fileMenuGravity = gravity;

        try {
            this.settings.addProperty("mFile_menu_gravity", gravity);
        } catch (Exception ignored) {
        }

        this.save();
    }

    /**
     * The JSON value is taken from the field just set, so field and file hold the same number
     * after save.
     */
    public final void setImageTime(int time) {
        this.imageTime = time;

        try {
            this.settings.addProperty("image_time", this.imageTime);
        } catch (Exception ignored) {
        }

        this.save();
    }

}
