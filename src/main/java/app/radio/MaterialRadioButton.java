/*
 * Radio button that builds on a theme-overlaid context and reads two styleable values: index 0 is
 * an explicit button tint and index 1 is the useMaterialThemeColors flag. When the view is
 * attached with the flag set and no tint present, it applies a tint list built lazily from the
 * theme's activated, on-surface and surface colors.
 */
package app.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

import com.cj888.top.R;

import androidx.core.widget.CompoundButtonCompat;
import app.colors.ColorTools;
import app.compat.CompatRadioButton;
import app.overlay.ThemeOverlay;

public final class MaterialRadioButton extends CompatRadioButton {
   /**
    * Rows are matched in order against the button's state: a positive id requires that state and a
    * negative id requires its absence, and row i takes colors[i].
    */
   public static final int[][] STATES = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
   public ColorStateList tintList;
   public boolean useMaterialThemeColors;

   public MaterialRadioButton(Context context, AttributeSet attributeSet) {
      super(ThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
      Context themedContext = this.getContext();
      TypedArray attributes = themedContext.obtainStyledAttributes(attributeSet, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
      // When this tint is present, onAttachedToWindow finds it and skips the theme colors.
      if (attributes.hasValue(0)) {
         CompoundButtonCompat.setButtonTintList(this, android.support.v4.media.session.a_2.A(themedContext, attributes, 0));
      }

      // Here the flag is only recorded; the tint is applied later, once the view is attached.
      this.useMaterialThemeColors = attributes.getBoolean(1, false);
      attributes.recycle();
   }

   private ColorStateList getMaterialThemeColorsTintList() {
      // Built once and cached, so the theme attributes are resolved only on first use.
      if (this.tintList == null) {
         int colorControlActivated = ColorTools.resolveColor(R.attr.colorControlActivated, this);
         int colorOnSurface = ColorTools.resolveColor(R.attr.colorOnSurface, this);
         int colorSurface = ColorTools.resolveColor(R.attr.colorSurface, this);
         int[] colors = new int[4];
         // Row 0 uses the activated color at full strength; row 1 lays colorOnSurface over the
         // surface at 0.54, and rows 2 and 3 at 0.38.
         colors[0] = ColorTools.layer(colorSurface, colorControlActivated, 1.0F);
         colors[1] = ColorTools.layer(colorSurface, colorOnSurface, 0.54F);
         colors[2] = ColorTools.layer(colorSurface, colorOnSurface, 0.38F);
         colors[3] = ColorTools.layer(colorSurface, colorOnSurface, 0.38F);
         this.tintList = new ColorStateList(STATES, colors);
      }

      return this.tintList;
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (this.useMaterialThemeColors) {
         ColorStateList buttonTintList;
         if (Build.VERSION.SDK_INT >= 21) {
            buttonTintList = CompoundButtonCompat.getButtonTintList(this);
         } else {
            buttonTintList = this.getSupportButtonTintList();
         }

         // Theme colors apply only when no tint exists, so an explicit tint is kept.
         if (buttonTintList == null) {
            this.setUseMaterialThemeColors(true);
         }
      }

   }

   public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
      this.useMaterialThemeColors = useMaterialThemeColors;
      if (useMaterialThemeColors) {
         CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
      } else {
         // Turning the flag off clears any button tint, including one set from XML.
         CompoundButtonCompat.setButtonTintList(this, null);
      }

   }
}
