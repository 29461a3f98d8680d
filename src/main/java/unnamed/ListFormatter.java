package unnamed;

/** The toString helper under another name. */
public class ListFormatter extends MapFormatter {
}
