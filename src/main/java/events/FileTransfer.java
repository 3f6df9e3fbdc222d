package events;

/**
 * One file to send to another device: type is the receiving side's address, label and path name
 * the local file, extra is its folder relative to the folder the user chose to send.
 */
public final class FileTransfer {
    public final String type;
    public final String label;
    public final String path;
    /**
     * Because extra is relative, it holds nothing of the path above the chosen folder.
     */
    public final String extra;

    public FileTransfer(String type, String label, String path, String extra) {
        this.type = type;
        this.label = label;
        this.path = path;
        this.extra = extra;
    }
}
