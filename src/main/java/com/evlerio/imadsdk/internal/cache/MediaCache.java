/*
 * Downloads ad images and videos to disk, one file per URL in separate image and video
 * directories, and reuses a file once it exists. loadBitmap runs the download and decode on the
 * given executor and returns a Future, while downloadFile runs on the caller's thread. Both go
 * through the synchronized download, so only one download runs at a time per cache instance.
 */
package com.evlerio.imadsdk.internal.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.evlerio.imadsdk.core.network.NetworkClient;
import com.evlerio.imadsdk.core.network.NetworkResponse;
import com.evlerio.imadsdk.core.resorces.AdAssetManager;
import com.evlerio.imadsdk.internal.config.SdkContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Disk cache of ad images and videos, a file per URL.
 */
public class MediaCache implements AdAssetManager {
    private final File videoDirectory;
    private final File imageDirectory;
    private final ExecutorService executor;

    public MediaCache(SdkContext config, File videoDirectory, File imageDirectory, ExecutorService executor) {
        this.videoDirectory = videoDirectory;
        this.imageDirectory = imageDirectory;
        this.executor = executor;
    }

    @Override
    public Future<Bitmap> loadBitmap(final String url) {
        return executor.submit(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // decodeFile returns null for a file that is not a decodable image; that becomes
                // an IOException, surfaced through the Future's get.
                Bitmap bitmap = BitmapFactory.decodeFile(download(url, imageDirectory).getPath());
                if (bitmap == null) throw new IOException("Not an image: " + url);
                return bitmap;
            }
        });
    }

    @Override
    public File downloadFile(String url) throws Exception {
        return download(url, videoDirectory);
    }

    /**
     * Synchronized on the instance so two requests for the same URL cannot both write its file; it
     * also serializes downloads of different URLs.
     */
    private synchronized File download(String url, File directory) throws Exception {
        // Name is the URL's hash in hex plus its last path segment, e.g. hash 1a2b3c and a URL
        // ending in /img/a.png give 1a2b3c_a.png; a URL with no path gives a "_null" suffix.
        File file = new File(directory, Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment());
        // An existing file counts as cached; it is not checked for age or completeness.
        if (file.exists()) return file;
        NetworkResponse response = NetworkClient.execute("GET", url, null, null);
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.getCode() + ": " + url);
        // The directory is created only after a successful response.
        directory.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.getBody());
        }
        return file;
    }
}
