package unnamed;

import android.os.Build;

/** Device facts for the log banner. */
public class DeviceUtils {
    public static String getModel() {
        return Build.MODEL;
    }
}
