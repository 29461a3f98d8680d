package com.evlerio.imadsdk.core.resorces;

import android.graphics.Bitmap;

import java.io.File;
import java.util.concurrent.Future;

/**
 * Downloads an ad's images and videos, once per URL.
 */
public interface AdAssetManager {
    Future<Bitmap> loadBitmap(String url);

    File downloadFile(String url) throws Exception;
}
