/*
 * Looks on a USB device for the ADB interface, claims it, and runs one UsbSerialSession over it
 * with the given callback, reporting the outcome by toast. It runs on its own thread. A missing
 * interface, a null connection, a refused claim or any exception all end in the failure toast.
 */
package app.files2;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import app.adb.ToastUtils;
import h5.UsbCallback;
import h5.UsbInterfaceStream;
import h5.UsbSerialSession;

public final class UsbProbeThread extends Thread {
    public final SettingsFragment owner;
    public final UsbDevice device;
    public final UsbManager manager;
    public final UsbCallback callback;

    public UsbProbeThread(SettingsFragment settingsFragment, UsbDevice uSBDevice, UsbManager uSBManager, UsbCallback usbCallback) {
        owner = settingsFragment;
        device = uSBDevice;
        manager = uSBManager;
        callback = usbCallback;
    }

    @Override
    public final void run() {
        UsbInterface iface = null;
        // The first matching interface is used and the remaining ones are not examined.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface candidate = device.getInterface(i);
            // ADB interface: vendor class 255, subclass 66, protocol 1
            if (candidate.getInterfaceClass() == 255 && candidate.getInterfaceSubclass() == 66 && candidate.getInterfaceProtocol() == 1) {
                iface = candidate;
                break;
            }
        }
        if (iface == null) {
            ToastUtils.showError("没找到设备，请用OTG连接其它安卓设备");
            return;
        }
        boolean claimed = false;
        try {
            final UsbDeviceConnection conn = manager.openDevice(device);
            if (conn != null) {
                // claimInterface is called without force, so an interface held by a kernel driver
                // is not taken over. If the claim is refused, the connection is closed at once.
                if (!conn.claimInterface(iface, false)) {
                    claimed = false;
                    conn.close();
                } else {
                    claimed = true;
                }
                if (claimed) {
                    final UsbInterfaceStream s = new UsbInterfaceStream(conn, iface);
                    final UsbSerialSession session = new UsbSerialSession();
                    // callback and stream are set before init and start, and the session is closed
                    // once start returns. A failure in close is ignored because both paths return
                    // before the failure toast.
                    session.callback = callback;
                    session.stream = s;
                    session.init();
                    session.start();
                    ToastUtils.showInfo("连接成功，已修改端口为5555");
                    try {
                        session.close();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
        ToastUtils.showError("连接失败");
    }
}
