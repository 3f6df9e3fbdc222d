package conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.adb.AdbHolder;
import app.adb.CommandResult;
import app.adb.SharedHolder;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.HomeScreen;
import start.StartRun;

/** The app's ADB connection against the adbd stand-in: the handshake, then commands with their output and exit code. */
@RunWith(RobolectricTestRunner.class)
public class SingleHolderTest {
    @Test
    public void handshakeAndCommandRoundTrip() throws Exception {
        SingleHolder connection = AdbHolder.connection;
        // The key pair is kept under this folder; the check on key/publicKey below relies on it.
        connection.filesDir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();

        // Nothing listens at the port: the connection fails and commands are refused.
        try (ServerSocket free = new ServerSocket(0)) {
            SharedHolder.helper.adbPort = free.getLocalPort();
        }
        // A failed connect gives code -1 and a message starting with adb连接失败.
        CommandResult failed = HomeScreen.reconnect();
        assertEquals(-1, failed.code);
        assertTrue(failed.message, failed.message.startsWith("adb连接失败："));
        assertFalse(connection.isConnected());
        // While disconnected, execute refuses at once with code -1 and one line.
        CommandResult refused = connection.execute("echo hi");
        assertEquals(-1, refused.code);
        assertEquals(List.of("adb未连接"), refused.lines);

        SharedHolder.helper.adbPort = StartRun.startAdbd(0);
        CommandResult connected = HomeScreen.reconnect();
        assertEquals(connected.message, 0, connected.code);
        assertTrue(connection.isConnected());
        assertTrue(new File(connection.filesDir, "key/publicKey").length() > 0);

        // The quoted argument keeps its space, so printf gives exactly two lines.
        CommandResult ok = connection.execute("adb shell printf '%s\\n' one 'two three'");
        assertEquals(ok.lines.toString(), 0, ok.code);
        assertEquals(List.of("one", "two three"), ok.lines);
        // The command's exit code comes back as the result code, and stdout comes back as its
        // lines.
        CommandResult bad = connection.execute("echo oops; exit 3");
        assertEquals(3, bad.code);
        assertEquals(List.of("oops"), bad.lines);
    }
}
