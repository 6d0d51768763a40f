// Stand-in for PRDownloader's request (the library is not served): really downloads the url over HTTP into
// dirPath/fileName on a thread of its own; the listeners are called later, on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadRequest {
    private static final AtomicInteger ids = new AtomicInteger();
    private final String url, dirPath, fileName;
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() { return this; }

    public DownloadRequest setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    throw new IOException(url + ": HTTP " + connection.getResponseCode());
                File dir = new File(dirPath);
                dir.mkdirs();
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    long written = in.transferTo(out);
                    // Progress reaches the listener once, after the whole file is written, whereas
                    // PRDownloader reports it repeatedly while the file streams in.
                    if (progressListener != null) main.post(() -> progressListener.onProgress(new Progress(written, total)));
                }
                main.post(listener::onDownloadComplete);
            } catch (IOException e) {
                main.post(() -> listener.onError(new Error(e)));
            }
        }).start();
        return ids.incrementAndGet();
    }
}
