// Stand-in for the maker's download engine (com.okdownload, not served; not liulishuo's): state of one download task.
package com.okdownload;

public class DownloadInfo {
    public long id;
    public String url;
    public String title;
    public String mimeType;
    public String localPath;
    public int status;
    public long currentBytes;
    public long totalBytes = -1;
    public String errorMessage;
    public int waitReason;
}
