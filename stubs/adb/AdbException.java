// Stand-in for the ADB client library's exception: connecting to or talking with adbd failed.
package adb;

import java.io.IOException;

public class AdbException extends IOException {
    public AdbException(String message) {
        super(message);
    }
}
