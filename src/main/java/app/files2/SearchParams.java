package app.files2;

import app.devicelist.FileItem;

import java.util.ArrayList;

/**
 * A search waiting for its keyword: the page that runs it, the selected partitions (FileItem) and
 * the three options of the search dialog, handed on to FileManagerFragment.searchFiles as they are.
 */
public final class SearchParams {
    public final FileManagerFragment fragment;
    public final ArrayList<FileItem> root;
    public final boolean filter;
    public final boolean caseSensitive;
    public final boolean recursive;

    public SearchParams(FileManagerFragment fragment, ArrayList<FileItem> root, boolean byName, boolean incHidden, boolean incData) {
        this.fragment = fragment;
        this.root = root;
        this.filter = byName;
        this.caseSensitive = incHidden;
        this.recursive = incData;
    }
}
