/*
 * Downloads the SDK configuration on the calling thread and stores it, persisted, through
 * SdkServerConfigManager. The base URL comes from SpHandler under the key configServer, and the
 * app name is appended as the appName query parameter, encoded by the Uri builder.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hms.ads.vast.openalliance.ad.handlers.SpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the SDK configuration for the app name from the config server URL and keeps it. */
public class ServerConfigFetchTask implements Runnable {
    private final Context context;
    private final String appName;

    public ServerConfigFetchTask(Context context, String appName, int code) {
        this.context = context;
        this.appName = appName;
    }

    @Override
    public void run() {
        String server = SpHandler.getInstance(context).getServerUrl(context, "configServer");
        // With no URL configured nothing is fetched and the kept configuration is left as it is.
        if (TextUtils.isEmpty(server)) {
            Logger2.warn("ServerConfig", "no config server url");
            return;
        }
        HttpURLConnection connection = null;
        try {
            String url = Uri.parse(server).buildUpon().appendQueryParameter("appName", appName).build().toString();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status but 200 leaves the previous configuration in place.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger2.warn("ServerConfig", "fetch config failed: " + connection.getResponseCode());
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // Only a complete body reaches update; a failure part way through throws and skips it.
            SdkServerConfigManager.getInstance(context).update(out.toString("UTF-8"), true);
        } catch (IOException e) {
            Logger2.warn("ServerConfig", "fetch config failed: " + e.getClass().getSimpleName());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
