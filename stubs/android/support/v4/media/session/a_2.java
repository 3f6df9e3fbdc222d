// Stand-in for a library class: the base of the program's task observers (onNext h,
// onError g, onComplete) plus unrelated static helpers (close quietly, themed ColorStateList,
// default EmojiCompat config, Kotlin's Result.throwOnFailure).
package android.support.v4.media.session;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import java.io.Closeable;

import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream;

public abstract class a_2 {
    public a_2() {
    }

    /** onNext: a value arrived. Observers here wait for completion, so nothing is done. */
    public void h(Object value) {
    }

    /** onError: the task failed. */
    public abstract void g(Throwable error);

    /** onComplete: the task finished. */
    public abstract void onComplete();

    /** Closes quietly: a Closeable or a 7-Zip file stream; null is ignored. */
    public static void q(Object closeable) {
        try {
            if (closeable instanceof Closeable) {
                ((Closeable) closeable).close();
            } else if (closeable instanceof RandomAccessFileOutStream) {
                ((RandomAccessFileOutStream) closeable).close();
            } else if (closeable instanceof RandomAccessFileInStream) {
                ((RandomAccessFileInStream) closeable).close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The ColorStateList at index of the attributes: a referenced color resource (a selector) is
     * loaded through the context, else the attribute's own value is used.
     */
    public static ColorStateList A(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = context.getColorStateList(resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /**
     * The default EmojiCompat config, taken from a downloadable-emoji font provider. This build
     * carries no font-provider config, so there is none (null) and the caller reports the font
     * provider as not available.
     */
    public static <T> T s(Context context) {
        return null;
    }

    /** Throws the exception held by a failed Kotlin Result; does nothing for a success value. */
    public static void g0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
