package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static start.HomeScreen.item;
import static start.HomeScreen.until;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.files2.SettingsFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import event.DataEvent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.FileImageDecoderShadow;
import start.HomeScreen;
import start.StartRun;

/** 执行命令 on the 其它功能 page: commands typed into the shell screen, run locally or over adb. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class ShellActivityTest {
    private HomeActivity home;
    private ActivityController<ShellActivity> controller;
    private ShellActivity shell;

    @Before
    public void openShell() throws Exception {
        home = HomeScreen.launch();
        SettingsFragment page = (SettingsFragment) HomeScreen.openPage(home, "其它功能");
        item(page.list, "执行命令").performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShellActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the screen through create, start and resume.
        controller = Robolectric.buildActivity(ShellActivity.class, started).setup();
        shell = controller.get();
    }

    @After
    public void leave() throws Exception {
        // The shell screen is destroyed before the home screen is taken down.
        controller.destroy();
        HomeScreen.leave(home);
    }

    @Test
    public void linuxCommandRunsInLocalShell() throws Exception {
        // stderr follows stdout in the output, and the exit code is reported on its own line.
        shell.cmdInput.setText("echo hello; echo oops >&2; exit 3");
        item(shell.buttonList, "Linux命令").performClick();
        until(() -> shell.outputView.getText().toString().equals("hello\noops\n返回结果代码：3\n"));
        assertEquals("Linux命令", buttons().get(0));
    }

    /** The first run finds adb not connected and reconnects; the next one runs over the stand-in. */
    @Test
    public void adbCommandRunsOverAdb() throws Exception {
        StartRun.startAdbd(SharedHolder.helper.adbPort);
        // The device shell evaluates $((6*7)) to 42. Over adb, the output has no result-code line.
        shell.cmdInput.setText("adb shell echo $((6*7)); exit 5");
        item(shell.buttonList, "adb命令").performClick();
        // The whole output of the first click is the connection notice; no command runs on it.
        until(() -> shell.outputView.getText().toString().equals("adb已连接"));
        item(shell.buttonList, "adb命令").performClick();
        until(() -> shell.outputView.getText().toString().equals("42\n"));
        assertEquals("adb命令", buttons().get(1));
    }

    /** Nothing typed, an adb host command, and a command that arrives from the LAN (DataEvent 3). */
    @Test
    public void refusedAndRemoteCommands() throws Exception {
        // With an empty input box, only a toast appears.
        item(shell.buttonList, "Linux命令").performClick();
        assertEquals("请输入命令", ShadowToast.getTextOfLatestToast());

        // Only adb shell commands are accepted; a host command like adb devices gets the format
        // error.
        shell.cmdInput.setText("adb devices");
        item(shell.buttonList, "adb命令").performClick();
        until(() -> shell.outputView.getText().toString().equals("输入的命令格式有错\n"));

        // The text after the first space ends up in the input box.
        EventBus.getDefault().post(new DataEvent(3, "0 adb shell echo remote"));
        until(() -> shell.outputView.getText().toString().equals("remote\n返回结果代码：0\n"));
        assertEquals("adb shell echo remote", shell.cmdInput.getText().toString());
    }

    /** 扫码输入: the QR code written once the server started, of the server's /cmd address. */
    @Test
    public void scanCodeShowsCommandAddress() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qrCode_cmd");
        // The server writes the file after it starts, on its own thread.
        until(file::isFile);
        BufferedImage image = ImageIO.read(file);
        // getRGB returns packed ARGB ints row by row, the layout RGBLuminanceSource takes.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("http://" + ServerHolder.instance.getLocalIp() + ":" + ServerHolder.instance.port + "/cmd", text);
        // The button hides the code, and shows it again from the file.
        item(shell.buttonList, "扫码输入").performClick();
        assertEquals(View.GONE, shell.qrCodeView.getVisibility());
        // The drawable is cleared, so showing it again must reload it from the file.
        shell.qrCodeView.setImageDrawable(null);
        item(shell.buttonList, "扫码输入").performClick();
        assertEquals(View.VISIBLE, shell.qrCodeView.getVisibility());
        assertNotNull(shell.qrCodeView.getDrawable());
    }

    private List<String> buttons() {
        return StartRun.texts(shell.buttonList, new ArrayList<>());
    }
}
