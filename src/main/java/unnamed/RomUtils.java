package unnamed;

import android.content.Context;

import java.util.Locale;

/** Tells whether the device's ROM is a China-region one, by the device locale's region. */
public class RomUtils {
    private static RomUtils instance;
    private final boolean chinaRom;

    private RomUtils() {
        chinaRom = "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static synchronized RomUtils getInstance(Context context) {
        if (instance == null) {
            instance = new RomUtils();
        }
        return instance;
    }

    public boolean isChinaRom() {
        return chinaRom;
    }
}
