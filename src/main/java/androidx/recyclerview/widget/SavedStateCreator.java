package androidx.recyclerview.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.sheet.SheetSavedState;

/**
 * Parcelable creator chosen by kind; kind 1 restores SheetSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Every kind restores SheetSavedState; kind is not read by any method of this creator.
     */
    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        return new SheetSavedState(in, loader);
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new SheetSavedState(in, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SheetSavedState[size];
    }
}
