// Stand-in for a ConstraintLayout layout-description State entry under the name the callers use:
// built from a <State> tag; holds the state id and its variants.
package androidx.leanback.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class y0_2 {
    /** The state id (the tag's android:id). */
    public int b;
    /** The variants of this state. */
    public ArrayList d = new ArrayList();

    public y0_2(Context context, XmlPullParser parser) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), new int[] {android.R.attr.id});
        b = a.getResourceId(0, -1);
        a.recycle();
    }
}
