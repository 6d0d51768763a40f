// Stand-in for PRDownloader's Error (the library is not served): why a download failed.
package com.downloader;

public final class Error {
    public final Exception cause;

    public Error(Exception cause) { this.cause = cause; }
}
