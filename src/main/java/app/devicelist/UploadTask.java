/*
 * Holds one queued transfer: name, local path, URL, type, progress and status. Both constructors
 * start at progress 0 with a queued status label. status is the only field that can change after
 * construction.
 */
package app.devicelist;

public final class UploadTask {
    public final int progress;
    public final String path;
    public final String name;
    public final String url;
    public String status;
    /**
     * The three-argument constructor always sets this to "Download"; the four-argument one takes
     * it from the caller.
     */
    public final String type;

    public UploadTask(String name, String path, String url, String type) {
        this.name = name;
        this.path = path;
        this.progress = 0;
        this.status = "排队中";
        this.url = url;
        this.type = type;
    }
    public UploadTask(String name, String path, String url) {
        this.name = name;
        this.path = path;
        this.progress = 0;
        this.status = "排队中";
        this.url = url;
        this.type = "Download";
    }

}
