/*
 * Turns a Serializable object into a string and back. toHexString serializes it with
 * ObjectOutputStream and writes each byte as two letters via bytesToHex; fromHexString reverses
 * this with hexToBytes and ObjectInputStream. Null maps to the empty string, and an empty or null
 * string maps back to null. Any failure inside either conversion is rethrown wrapped in
 * IOException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class HexSerializer {
    public static String toHexString(Serializable serializable) throws IOException {
        String result = null;

        if (serializable == null) {
            result = "";
        } else {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(serializable);
                oos.close();
                result = bytesToHex(baos.toByteArray());
            } catch (Exception e) {
                throw new IOException(e);
            }
        }

        return result;
    }

    public static Object fromHexString(String hexString) throws IOException {
        Object serializable = hexString;
        if (hexString != null && hexString.length() != 0) {
            try {
                ByteArrayInputStream in = new ByteArrayInputStream(hexToBytes(hexString));
                ObjectInputStream is = new ObjectInputStream(in);
                serializable = is.readObject();
            } catch (Exception e) {
                throw new IOException(e);
            }
        } else serializable = null;

        return serializable;
    }

    // Encodes each nibble as a letter from 'a' to 'p'.
    private static String bytesToHex(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        int i = 0;
        int c = 0;
        for (i = 0; i < bytes.length; i++) {
            // High nibble first: byte 0x3C gives 'd' (3 + 97) and then 'm' (12 + 97).
            c = (bytes[i] >> 4) & 0xf;
            result.append((char) (c + 97));
            c = (bytes[i] & 0xf);
            result.append((char) (c + 97));
        }
        return result.toString();
    }

    private static byte[] hexToBytes(String hexString) {
        // Two letters per byte, so the array is half the string length.
        byte[] bytes = new byte[hexString.length() / 2];
        int i;
        for (i = 0; i < hexString.length(); i += 2) {
            // Reverses bytesToHex: for "dm", 'd' - 97 = 3 shifted to 48, then 'm' - 97 = 12 is
            // added to give 60 (0x3C); the byte cast lets a high nibble of 8 or more wrap to a
            // negative byte.
            bytes[i / 2] = (byte) ((byte) (hexString.charAt(i) - 97) << 4);
            bytes[i / 2] = (byte) ((byte) (hexString.charAt(i + 1) - 97) + bytes[i / 2]);
        }
        return bytes;
    }
}
