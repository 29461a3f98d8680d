package unnamed;

/** The player of one creative. */
public abstract class AdPlaybackState {
}
