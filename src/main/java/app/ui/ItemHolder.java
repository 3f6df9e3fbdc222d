/*
 * Holds a FileItem together with an int position in public fields.
 */
package app.ui;

import app.devicelist.FileItem;

public final class ItemHolder {
    public FileItem item;
    public int position;
}
