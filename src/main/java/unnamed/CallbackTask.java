package unnamed;

import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;

import java.util.Collections;

/** Saves a server URL that SpHandler has just resolved, off the caller's thread. */
public class CallbackTask implements Runnable {
    private final SpHandler handler;
    private final String key;
    private final String url;

    public CallbackTask(int code, SpHandler handler, String key, String url) {
        this.handler = handler;
        this.key = key;
        this.url = url;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(url)) {
            handler.saveServerUrl(Collections.singletonMap(key, url));
        }
    }
}
