package unnamed;

/**
 * Receives the raw ad JSON; the loaders accept it but never call it.
 */
public interface JsonCallback {
}
