/*
 * Encodes each byte as two lower-case hex digits, high nibble first; a null array gives an empty
 * string, e.g. bytes 1 and -1 give 01ff.
 */
package unnamed;

/** Lower-case hex of a byte array. */
public class HexUtils {
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF removes the sign extension of the shift, so byte -1 gives ff rather
            // than a negative digit.
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
