package unnamed;

/** The app configuration the ad server sends. */
public class AppConfig {
}
