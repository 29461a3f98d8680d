package unnamed;

/** The creative cache. */
public interface CacheManager {
}
