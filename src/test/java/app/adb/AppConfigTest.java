package app.adb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.devicelist.CheckItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings the start reads from config.json: their defaults and the fallbacks for bad values. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    @Test
    public void defaultsAndFallbacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "config.json");

        // A fresh install: no config.json yet.
        file.delete();
        AppConfig config = new AppConfig();
        config.init(app);
        // init writes the file at once, even when it holds only defaults.
        assertTrue(file.exists());
        assertEquals(5555, config.adbPort);
        assertEquals("1.0", config.versionName);
        assertEquals("", config.appsCookie);
        List<String> menu = new ArrayList<>();
        for (Object item : config.getMenuItems()) {
            menu.add(((CheckItem) item).label + ":" + ((CheckItem) item).checked);
        }
        // The four defaults come in this order, all checked.
        assertEquals(List.of("应用商店:true", "应用管理:true", "文件管理:true", "其它功能:true"), menu);
        // The defaults reach the file when the settings are saved.
        config.save();
        assertTrue(Files.readString(file.toPath(), StandardCharsets.UTF_8).contains("\"mAdbPort\":5555"));

        // A stored port and menu are read; a port that is no number gives 5555, a broken menu entry
        // gives the four defaults alone.
        Files.writeString(file.toPath(), "{\"mAdbPort\":5037,\"MenuList\":[{\"name\":\"文件管理\",\"isSelected\":false}]}");
        config = new AppConfig();
        config.init(app);
        assertEquals(5037, config.adbPort);
        assertEquals(1, config.getMenuItems().size());
        assertEquals(false, ((CheckItem) config.getMenuItems().get(0)).checked);
        // The entry with name 1 spoils the whole stored menu, so the valid entry before it is
        // dropped too. The port "adb" falls back on its own.
        Files.writeString(file.toPath(), "{\"mAdbPort\":\"adb\",\"MenuList\":[{\"name\":\"文件管理\",\"isSelected\":true},{\"name\":1}]}");
        config = new AppConfig();
        config.init(app);
        assertEquals(5555, config.adbPort);
        assertEquals(4, config.getMenuItems().size());
        assertEquals("应用商店", ((CheckItem) config.getMenuItems().get(0)).label);

        // A file cut short: the defaults, and a setting changed later is saved.
        Files.writeString(file.toPath(), "{\"mAdbPort\":50");
        config = new AppConfig();
        config.init(app);
        assertEquals(5555, config.adbPort);
        // The setter writes the file itself, without save, and rewrites the broken content.
        config.setIcoStyle(3);
        assertTrue(Files.readString(file.toPath(), StandardCharsets.UTF_8).contains("\"mIcoStyle\":3"));
    }
}
