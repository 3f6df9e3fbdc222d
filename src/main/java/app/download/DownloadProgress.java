package app.download;

/**
 * One progress report of a download: percent done (0-100) and the text to show.
 */
public final class DownloadProgress {
    public final int percent;
    public final String text;

    public DownloadProgress(int percent, String text) {
        this.percent = percent;
        this.text = text;
    }
}
