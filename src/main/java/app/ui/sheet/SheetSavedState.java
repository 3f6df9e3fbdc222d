/*
 * Saves five bottom sheet settings across a parcel: the second constructor copies L, e, I, b and J
 * from the behaviour, writeToParcel writes them after the superclass state, and the Parcel
 * constructor reads them back. Both sides must keep the same order, two ints then three flags, or
 * values land in the wrong fields.
 */
package app.ui.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.recyclerview.widget.SavedStateCreator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;


public final class SheetSavedState extends androidx.customview.view.AbsSavedState {
    public static final Parcelable.Creator<SheetSavedState> CREATOR =
            new SavedStateCreator(1);
    public final int state;
    public final int peekHeight;
    public final boolean hideable;
    public final boolean fitToContents;
    public final boolean skipCollapsed;

    public SheetSavedState(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
        this.state = in.readInt();
        this.peekHeight = in.readInt();
        // Flags travel as ints; only an exact 1 reads back as true, so any other number gives
        // false.
        this.hideable = in.readInt() == 1;
        this.fitToContents = in.readInt() == 1;
        this.skipCollapsed = in.readInt() == 1;
    }

    public SheetSavedState(AbsSavedState superState, BottomSheetBehavior behavior) {
        super(superState);
        this.state = behavior.L;
        this.peekHeight = behavior.e;
        this.hideable = behavior.I;
        this.fitToContents = behavior.b;
        this.skipCollapsed = behavior.J;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }
}
