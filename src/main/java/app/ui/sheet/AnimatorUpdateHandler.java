/*
 * Routes one animator's float value to one of three targets chosen by kind: kind 0 writes it into
 * the fraction of the bottom sheet's shape drawable, kind 1 into the progress of a progress view,
 * and any other kind into the text input layout's u0.l. target must be of the type that kind
 * expects, or the cast fails.
 */
package app.ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.weltatro.appmanage.view.HiveProgressView;

import shape.ShapeBackgroundDrawable;
import shape.ShapeState;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
   public final int kind;
   public final Object target;

   public AnimatorUpdateHandler(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch(this.kind) {
      case 0:
         float fraction = (Float)animator.getAnimatedValue();
         ShapeBackgroundDrawable drawable = ((BottomSheetBehavior)this.target).i;
         if(drawable != null) {
            ShapeState state = drawable.state;
            // Only a changed fraction marks the drawable dirty and invalidates it, so repeated
            // equal values cost no redraw.
            if(state.fraction != fraction) {
               state.fraction = fraction;
               drawable.dirty = true;
               drawable.invalidateSelf();
            }
         }
         break;
      case 1:
         float progress = (Float)animator.getAnimatedValue();
         HiveProgressView progressView = (HiveProgressView)this.target;
         progressView.progress = progress;
         progressView.invalidate();
         break;
      default:
         ((TextInputLayout)this.target).u0.l((Float)animator.getAnimatedValue());
      }

   }
}
