// Stand-in for PRDownloader's Progress (the library is not served): bytes written and the whole size.
package com.downloader;

public final class Progress {
    public final long currentBytes, totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
