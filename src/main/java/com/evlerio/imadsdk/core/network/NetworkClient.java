/*
 * Runs blocking HTTP requests with HttpURLConnection, either on the calling thread through execute
 * or on a shared cached thread pool through post, which wraps execute in a Future. execute sets
 * optional headers, sends an optional UTF-8 body, then reads the whole response body into memory
 * and disconnects whether or not the request failed.
 */
package com.evlerio.imadsdk.core.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * HTTP calls on a background thread.
 */
public class NetworkClient {
    /**
     * Shared by all instances; a cached pool creates threads as needed and reuses idle ones, so
     * concurrent posts do not queue behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public Future<NetworkResponse> post(final String url, final Map<String, String> headers, final String body) {
        return executor.submit(new Callable<NetworkResponse>() {
            @Override
            public NetworkResponse call() throws Exception {
                // Exceptions from execute are not caught here; they surface from Future.get
                // wrapped in an ExecutionException.
                return execute("POST", url, headers, body);
            }
        });
    }

    public static NetworkResponse execute(String method, String url, Map<String, String> headers, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                // Output must be enabled before getOutputStream is called; with no body, no output
                // stream is opened and the request is sent without content.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request if it has not gone yet and blocks until the status
            // line arrives.
            int code = connection.getResponseCode();
            // getInputStream throws for error statuses, so codes of 400 and up read the error
            // stream instead, which may be null and then leaves the body empty.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream input = in) {
                    byte[] buffer = new byte[8192];
                    // Copies the stream in 8 KB chunks until read reports end of stream.
                    for (int n; (n = input.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                }
            }
            return new NetworkResponse(code, bytes.toByteArray());
        } finally {
            // Runs on success and on any exception, releasing the connection.
            connection.disconnect();
        }
    }
}
