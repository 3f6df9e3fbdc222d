// Stand-in for the ADB client library's key holder ("AdbCrypto"): the RSA key pair the client
// authenticates with, the signature padding, and the public key in Android's adb format.
package h5;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import g5.Base64Encoder;

public final class UsbCallback {
    /** Words of a 2048-bit modulus, the only size adbd accepts. */
    private static final int MODULUS_WORDS = 64;

    /**
     * Raw-RSA signing block of a 2048-bit key up to the 20-byte token: 00 01, FF bytes, 00, then
     * the DER prefix of a SHA-1 DigestInfo (adbd verifies the token as a SHA-1 digest).
     */
    public static final byte[] signaturePadding = buildPadding();

    public KeyPair keyPair;
    /** The Base64 encoder for the public key text. */
    public Base64Encoder callback;

    public UsbCallback() {
    }

    /** Loads a pair saved as PKCS#8 (private) and X.509 (public) encodings. */
    public static UsbCallback fromKeyFiles(Base64Encoder encoder, File privateKey, File publicKey) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        UsbCallback keys = new UsbCallback();
        keys.callback = encoder;
        keys.keyPair = new KeyPair(
                factory.generatePublic(new X509EncodedKeySpec(readFile(publicKey))),
                factory.generatePrivate(new PKCS8EncodedKeySpec(readFile(privateKey))));
        return keys;
    }

    /**
     * The public key as adbd stores it: Base64 of the little-endian RSAPublicKey struct (word
     * count, -1/n mod 2^32, modulus, R^2 mod n, exponent), then " name" and a NUL.
     */
    public byte[] getPublicKeyPayload() {
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        BigInteger n = key.getModulus();
        BigInteger word = BigInteger.ONE.shiftLeft(32);
        ByteBuffer struct = ByteBuffer.allocate(4 + 4 + MODULUS_WORDS * 4 * 2 + 4).order(ByteOrder.LITTLE_ENDIAN);
        struct.putInt(MODULUS_WORDS);
        struct.putInt(word.subtract(n.mod(word).modInverse(word)).intValue());
        struct.put(littleEndian(n));
        struct.put(littleEndian(BigInteger.ONE.shiftLeft(MODULUS_WORDS * 32 * 2).mod(n)));
        struct.putInt(key.getPublicExponent().intValue());
        String text = callback.d(struct.array()) + " app@android\0";
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        return data;
    }

    private static byte[] littleEndian(BigInteger value) {
        byte[] big = value.toByteArray();
        byte[] out = new byte[MODULUS_WORDS * 4];
        for (int i = 0; i < out.length && i < big.length; i++) {
            out[i] = big[big.length - 1 - i];
        }
        return out;
    }

    private static byte[] buildPadding() {
        byte[] digestInfo = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};
        byte[] padding = new byte[MODULUS_WORDS * 4 - 20];
        padding[1] = 0x01;
        int zero = padding.length - digestInfo.length - 1;
        for (int i = 2; i < zero; i++) {
            padding[i] = (byte) 0xff;
        }
        System.arraycopy(digestInfo, 0, padding, zero + 1, digestInfo.length);
        return padding;
    }
}
