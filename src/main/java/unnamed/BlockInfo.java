package unnamed;

/** Why an app open or download was blocked. */
public class BlockInfo {
    public String reason;

    @Override
    public String toString() {
        return "BlockInfo{reason='" + reason + "'}";
    }
}
