// Stand-in for PRDownloader (the library is not served): see DownloadRequest.
package com.downloader;

public final class PRDownloader {
    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
