/*
 * Downloads one URL to a local file on an AsyncTask background thread and reports each stage to a
 * DownloadListener. The caller builds it with a listener, URL and destination path, then calls
 * start(). doInBackground sends a GET request and streams the response body to the file in
 * 2048-byte chunks. Along the way it publishes a percentage whenever the server gave a
 * Content-Length. From its finally block it calls onError if an IOException occurred, and
 * onComplete otherwise.
 */
package com.evlerio.imadsdk.engage.download;

import android.os.AsyncTask;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The Float progress type carries a percentage from 0 to 100, and no result is returned because
 * outcomes go through the listener.
 */
public class FileDownloader extends AsyncTask<Void, Float, Void> {

    private String url;
    private String destinationPath;
    private DownloadListener listener;

    public FileDownloader(DownloadListener listener, String url, String destinationPath) {
        this.listener = listener;
        this.url = url;
        this.destinationPath = destinationPath;
    }

    /**
     * An AsyncTask can be executed only once, so each FileDownloader serves a single download; a
     * second start() makes execute throw.
     */
    public void start() {
        execute();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // A null URL ends the task before any listener callback, so the listener never hears about
        // it.
        if(url == null) {
            return null;
        }

        // Create connection
        HttpURLConnection connection = null;

        // Bufferers
        BufferedOutputStream fileOutputStream = null;
        BufferedInputStream bufferedInputStream = null;

        // Error var
        IOException error = null;

        try {

            // Opens a connection
            connection = (HttpURLConnection) new URL(url).openConnection();

            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestMethod("GET");

            // Let's read the response status
            connection.getResponseCode();

            // The response code is read before onStart so that the request has already been sent
            // and answered; an error status then makes getInputStream throw, and that ends in
            // onError.
            if(listener != null) {
                listener.onStart();
            }

            // Start reading respond
            bufferedInputStream = new BufferedInputStream(connection.getInputStream());

            // Create the buffer and the file output stream
            byte buffer[] = new byte[2048];
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(destinationPath));

            // Reset helpers
            int length, total = 0, dataLeft = connection.getContentLength();

            // Load the file
            while((length = bufferedInputStream.read(buffer, 0, 2048)) > 0) {
                total += length;
                fileOutputStream.write(buffer, 0, Math.min(length, 2048));
                // Progress is a percentage of the Content-Length the server reported; it is not
                // published when that length is unknown.
                if (dataLeft > 0) {
                    // For example, with a reported length of 10000 bytes, the first full chunk
                    // gives 2048 * 100 / 10000 = 20.48.
                    publishProgress(total * 100.f / dataLeft);
                }
                fileOutputStream.flush();
            }

            // Close the file
            fileOutputStream.close();
        }
        catch (IOException e) {
            // The exception is kept so that the finally block, which runs after the streams and
            // connection are released, can choose between onError and onComplete.
            error = e;
            e.printStackTrace();
        }
        finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable ignored) {
                }
            }
            // These callbacks, like onStart, run on the background thread, while onProgress
            // arrives on the UI thread through onProgressUpdate.
            if(listener != null) {
                if(error != null) {
                    listener.onError(error);
                }
                else {
                    listener.onComplete();
                }
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        super.onProgressUpdate(values);
        if(listener != null && values.length > 0) {
            // Only the last value in the batch is forwarded, so the listener receives one progress
            // number per update.
            listener.onProgress(values[values.length-1]);
        }
    }

    public interface DownloadListener {
        void onStart();
        void onProgress(float progress);
        void onError(Exception e);
        void onComplete();
    }
}
