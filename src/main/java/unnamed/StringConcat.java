/*
 * Builds strings by plain concatenation; for example wrap(3, "[", "]") gives "[3]", and join
 * appends each part's string form, null included, giving "" for no parts.
 */
package unnamed;

/** String concatenation helpers. */
public class StringConcat {
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
