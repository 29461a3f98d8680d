/*
 * Turns a creative request into a Bitmap, checking a process-wide in-memory LRU cache before going
 * to the network. loadBitmap only wraps the request in a task; dispatchLoadBitmap is the static
 * entry that runs the private loading path. The download goes through a proxy URL. The decoded
 * bitmap is cached under the original URL, not the proxy URL, so a repeat request for the same
 * creative is served from memory. Every outcome of a non-null request is reported through the
 * callback: the bitmap, error 4001 for an I/O failure, or 4002 when the bytes decode to nothing.
 */
package com.huawei.hms.ads.vast.player.model.remote.datasource.loadbitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hms.ads.vast.adapter.http.CustomHttpsConfig;
import com.huawei.hms.ads.vast.openalliance.ad.exception.SSLConfigException;
import com.huawei.hms.ads.vast.openalliance.ad.net.http.UrlConnectionSSLSocketFactory;
import com.huawei.hms.ads.vast.openalliance.ad.utils.StreamUtil;
import com.huawei.hms.ads.vast.player.VastApplication;
import com.huawei.hms.ads.vast.player.model.local.BitmapLruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import unnamed.ArgumentLog;
import unnamed.LoadBitmapCallback;
import unnamed.LoadBitmapObservable;
import unnamed.LoadBitmapTask;
import unnamed.Logger2;

public class LoadBitmapDataSource {

    public static final String TAG = "LoadBitmapDataSource";

    /**
     * Used for both the connect timeout and the read timeout, each 8 seconds.
     */
    public static final int HTTP_TIMEOUT_IN_MILLS = 8000;

    public static final String METHOD_GET = "GET";

    public LoadBitmapObservable loadBitmap(CreativeRequestParam creativeRequestParam) {
        // Does not fetch anything itself; the task built here holds this data source and the
        // request.
        return new LoadBitmapObservable(new LoadBitmapTask(5, this, creativeRequestParam));
    }

    private Bitmap getBitmapFromMemCache(String key) {
        return BitmapLruCache.getInstance().getBitmapFromMemCache(key);
    }

    private void cacheBitmap(String key, Bitmap bitmap) {
        BitmapLruCache.getInstance().addBitmapToMemoryCache(key, bitmap);
    }

    /**
     * A URL whose connection is not an HttpURLConnection is returned untouched, with no method,
     * timeouts or TLS setup applied.
     */
    private URLConnection getUrlConnection(String url) throws IOException {
        URLConnection urlConnection = new URL(url).openConnection();
        if (urlConnection instanceof HttpURLConnection) {
            HttpURLConnection conn = (HttpURLConnection) urlConnection;
            conn.setRequestMethod(METHOD_GET);
            conn.setConnectTimeout(HTTP_TIMEOUT_IN_MILLS);
            conn.setReadTimeout(HTTP_TIMEOUT_IN_MILLS);
            // A TLS setup failure is only logged, so the request still goes out using the
            // connection's default socket factory.
            try {
                configHttps(conn);
            } catch (SSLConfigException exception) {
                Logger2.logMessage(TAG, "SSLConfigException");
            }
        }
        return urlConnection;
    }

    /**
     * Tries the custom socket factory first and the shared instance second. Only HTTPS connections
     * are touched; plain HTTP passes through unchanged.
     */
    private void configHttps(HttpURLConnection conn) throws SSLConfigException {
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            SSLSocketFactory factory = CustomHttpsConfig.getCustomSslSocketFactory();
            if (factory == null) {
                factory = UrlConnectionSSLSocketFactory.getInstance(true);
            }
            if (factory == null) {
                throw new SSLConfigException("No ssl socket factory set");
            }
            httpsConn.setSSLSocketFactory(factory);
        }
    }

    /**
     * A null request is logged and returns without calling either callback method, so a caller
     * waiting on the callback gets nothing. For any other request, exactly one of onSuccess or
     * onError is called.
     */
    private void loadBitmapInto(CreativeRequestParam creativeRequestParam, LoadBitmapCallback callback) {
        if (Objects.isNull(creativeRequestParam)) {
            ArgumentLog.log("Found load param empty, please check and fix that");
            return;
        }
        // The cache key is the original URL, which is "" when the request has no URL.
        Bitmap cachedBitmap = getBitmapFromMemCache(creativeRequestParam.getOriginUrl());
        if (cachedBitmap != null) {
            callback.onSuccess(cachedBitmap);
            return;
        }
        Bitmap downloadBitmap;
        InputStream is = null;
        try {
            // The address actually fetched comes from the proxy and can differ from the original
            // URL used as the cache key.
            String loadUrl = readCacheProxyUrl(creativeRequestParam);
            URLConnection conn = getUrlConnection(loadUrl);
            is = conn.getInputStream();
            // BitmapFactory.decodeStream returns null instead of throwing when the data is not a
            // decodable image, which is why the null check below is needed.
            downloadBitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            Logger2.logError(TAG, "load bitmap failed", e);
            callback.onError(new LoadBitmapFailedException(4001));
            return;
        } finally {
            // Runs on both the success path and the early return from the catch, so the stream is
            // always closed, including when it is still null.
            StreamUtil.close(is);
        }
        if (downloadBitmap == null) {
            callback.onError(new LoadBitmapFailedException(4002));
            return;
        }
        // Only successful decodes are cached, so a failed creative is fetched again on the next
        // request.
        cacheBitmap(creativeRequestParam.getOriginUrl(), downloadBitmap);
        callback.onSuccess(downloadBitmap);
    }

    private String readCacheProxyUrl(CreativeRequestParam creativeRequestParam) {
        return VastApplication.getCreativeHttpProxy().getProxyUrl(creativeRequestParam);
    }

    /**
     * Static entry point that runs the private load path on the given data source.
     */
    public static void dispatchLoadBitmap(LoadBitmapDataSource dataSource,
            CreativeRequestParam creativeRequestParam, LoadBitmapCallback callback) {
        dataSource.loadBitmapInto(creativeRequestParam, callback);
    }
}
