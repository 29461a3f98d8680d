package unnamed;

import android.content.Context;

import com.huawei.hms.ads.vast.application.AdClient;

/** The SDK's ad client, created once by SdkFactory.init; its loads are called only from code not in this build. */
public class AdClientImpl implements AdClient {
    public static AdClient instance;
    public final Context context;

    public AdClientImpl(Context context) {
        this.context = context;
    }
}
