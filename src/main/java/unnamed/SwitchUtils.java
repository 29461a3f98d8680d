package unnamed;

/**
 * Reads one position of the server's global switch string. The string's encoding is kept hidden by
 * this SDK and is not decoded here: no position has a value, so each caller keeps its default.
 */
public class SwitchUtils {
    public static Integer getSwitchValue(int position, String globalSwitch) {
        return null;
    }
}
