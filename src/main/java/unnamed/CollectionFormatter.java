package unnamed;

/** The toString helper under another name. */
public class CollectionFormatter extends MapFormatter {
}
