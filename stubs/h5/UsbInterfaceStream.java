// Stand-in for the ADB client library's USB transport: byte streams over the bulk IN and OUT
// endpoints of a claimed ADB interface (class 255, subclass 66, protocol 1) of another device.
package h5;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UsbInterfaceStream {
    public final UsbDeviceConnection connection;
    public final UsbInterface usbInterface;
    private UsbEndpoint in;
    private UsbEndpoint out;
    public final InputStream input = new BulkInput();
    public final OutputStream output = new BulkOutput();

    public UsbInterfaceStream(UsbDeviceConnection connection, UsbInterface usbInterface) {
        this.connection = connection;
        this.usbInterface = usbInterface;
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                } else {
                    out = endpoint;
                }
            }
        }
    }

    public void close() {
        connection.releaseInterface(usbInterface);
        connection.close();
    }

    private void transfer(byte[] data, int offset, int length) throws IOException {
        if (out == null) {
            throw new IOException("no bulk OUT endpoint");
        }
        while (length > 0) {
            int sent = connection.bulkTransfer(out, data, offset, length, 5000);
            if (sent < 0) {
                throw new IOException("USB write failed");
            }
            offset += sent;
            length -= sent;
        }
    }

    /** Serves the bytes of each bulk IN transfer in order. */
    private final class BulkInput extends InputStream {
        private final byte[] buffer = new byte[16384];
        private int position;
        private int limit;

        private boolean fill() throws IOException {
            if (in == null) {
                throw new IOException("no bulk IN endpoint");
            }
            while (position >= limit) {
                int read = connection.bulkTransfer(in, buffer, buffer.length, 0);
                if (read < 0) {
                    return false;
                }
                position = 0;
                limit = read;
            }
            return true;
        }

        @Override
        public int read() throws IOException {
            return fill() ? buffer[position++] & 0xff : -1;
        }

        @Override
        public int read(byte[] target, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            if (!fill()) {
                return -1;
            }
            int count = Math.min(length, limit - position);
            System.arraycopy(buffer, position, target, offset, count);
            position += count;
            return count;
        }
    }

    /** adbd reads a packet's header and payload as separate USB transfers, so they go apart. */
    private final class BulkOutput extends OutputStream {
        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public synchronized void write(byte[] data, int offset, int length) throws IOException {
            if (length > 24 && ByteBuffer.wrap(data, offset + 12, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() == length - 24) {
                transfer(data, offset, 24);
                transfer(data, offset + 24, length - 24);
            } else {
                transfer(data, offset, length);
            }
        }
    }
}
