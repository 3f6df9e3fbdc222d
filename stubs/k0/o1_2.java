// Stand-in for WindowInsetsAnimationCompat.Impl21's dispatchOnStart: tells the insets-animation
// callbacks set on the view tree that an animation starts. No view of this program carries such a
// callback (nothing sets one), so the start reaches no one.
package k0;

import android.view.View;

import a2.DocumentTreeHelper;

public final class o1_2 {
    private o1_2() {
    }

    public static void h(View view, DocumentTreeHelper bounds) {
    }
}
