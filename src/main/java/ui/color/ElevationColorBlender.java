/*
 * Tints a surface color toward an overlay color in proportion to elevation. Settings come either
 * from theme attributes in the Context constructor or from the value constructor. maybeBlend calls
 * blend only when the overlay is enabled and matchesAlpha holds; otherwise it returns the color
 * unchanged.
 */
package ui.color;

import android.content.Context;
import android.graphics.Color;

import attrs.MotionAttrs;

import colors.ColorTools;

import graphics.ColorAlpha;

import theme.ThemeAttributes;

public class ElevationColorBlender {

  /**
   * round(255 * 0.02) = round(5.1) = 5, the alpha given to the tint color before it is layered.
   */
  private static final int BLEND_FACTOR = (int) Math.round(255 * 0.02d);

  private final float density;
  private final boolean enabled;
  private final int targetAlpha;
  private final int overlayColor;
  private final int tintColor;

  public ElevationColorBlender(Context context) {
    this(
        ThemeAttributes.resolveBoolean(context, MotionAttrs.elevationOverlayEnabled, false),
        ColorTools.resolveColor(context, MotionAttrs.elevationOverlayColor, 0),
        ColorTools.resolveColor(context, MotionAttrs.elevationOverlayTint, 0),
        ColorTools.resolveColor(context, MotionAttrs.elevationOverlayTarget, 0),
        context.getResources().getDisplayMetrics().density);
  }

  private boolean matchesAlpha(int color) {
    int colorAlpha = ColorAlpha.withAlpha(color, 255);
    return colorAlpha == targetAlpha;
  }

  public float computeAlphaRatio(float elevation) {
    if (density <= 0 || elevation <= 0) {
      return 0f;
    }
    // Elevation is divided by density before the log, then turned into a fraction capped at 1; for
    // example, elevation equal to density gives (4.5 * 0.693 + 2) / 100 ≈ 0.051.
    return Math.min((4.5f * (float) Math.log1p(elevation / density) + 2) / 100f, 1f);
  }

  public int blend(int color, float elevation) {
    float alphaRatio = computeAlphaRatio(elevation);
    int originalAlpha = Color.alpha(color);
    int opaqueOriginal = ColorAlpha.withAlpha(color, 255);
    int blended = ColorTools.blend(opaqueOriginal, overlayColor, alphaRatio);
    // The tint is layered only when some overlay was applied and a tint color was set.
    if (alphaRatio > 0) {
      if (tintColor != 0) {
        blended = ColorTools.layer(blended, ColorAlpha.withAlpha(tintColor, BLEND_FACTOR));
      }
    }
    // The original alpha is put back at the end, so only the color channels change.
    return ColorAlpha.withAlpha(blended, originalAlpha);
  }

  public int maybeBlend(int color, float elevation) {
    return enabled && matchesAlpha(color) ? blend(color, elevation) : color;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public ElevationColorBlender(
      boolean enabled, int overlayColor, int tintColor, int targetAlpha, float density) {
    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.tintColor = tintColor;
    this.targetAlpha = targetAlpha;
    this.density = density;
  }
}
