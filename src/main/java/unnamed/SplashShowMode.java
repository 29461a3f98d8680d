package unnamed;

/** How a splash ad is shown: from the cache, or requested in real time. */
public enum SplashShowMode {
    CACHE, REAL, REAL_NEW
}
