/*
 * A check box whose button tint can follow three theme colors, with one tint for each combination
 * of enabled and checked. The constructor wraps the context with the default style, applies any
 * buttonTint attribute and records the theme-color flag. That flag takes effect only in
 * onAttachedToWindow, and only if no tint was already set. The tint list is built once from the
 * theme and then cached.
 */
package app.ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import colors.ThemeColors;
import materialres.MotionAttrs;
import materialres.SettingsStore;
import materialres.Styleables;
import resources.ResourceColors;
import theme.ThemeWrapper;

public class MaterialCheckBox extends AppCompatCheckBox{
	/**
	 * Four state specs; getMaterialThemeColorsTintList fills colors in the same order, so the two
	 * arrays must stay aligned.
	 */
	private static final int[][]stateSpecs;
	private static final int defStyleRes;
	private ColorStateList themeTintList;
	private boolean useThemeColors;
	public MaterialCheckBox(Context context,AttributeSet attributeSet){
		this(context,attributeSet,MotionAttrs.checkBoxStyle);
	}
	/**
	 * Cached after the first call, so later theme changes are not picked up by this view.
	 */
	private android.content.res.ColorStateList getMaterialThemeColorsTintList(){
		if(this.themeTintList == null){
			int activatedColor = ThemeColors.getColor(this,MotionAttrs.colorActivated);
			int foregroundColor = ThemeColors.getColor(this,MotionAttrs.colorForeground);
			int backgroundColor = ThemeColors.getColor(this,MotionAttrs.colorBackground);
			int stateCount = stateSpecs.length;
			int[]colors = new int[stateCount];
			// One color per entry of stateSpecs, layered over the background color
			colors[0] = ThemeColors.layer(backgroundColor,activatedColor,1.0F);
			colors[1] = ThemeColors.layer(backgroundColor,foregroundColor,0.54F);
			colors[2] = ThemeColors.layer(backgroundColor,foregroundColor,0.38F);
			colors[3] = ThemeColors.layer(backgroundColor,foregroundColor,0.38F);
			ColorStateList colorStateList = new ColorStateList(stateSpecs,colors);
			themeTintList = colorStateList;
		}
		return this.themeTintList;
	}
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();
		if(this.useThemeColors){
			// An explicit tint, such as one from the buttonTint attribute, is left in place.
			if(CompoundButtonCompat.getButtonTintList(this) == null){
				setUseMaterialThemeColors(true);
			}
		}
	}
	
	public void setUseMaterialThemeColors(boolean useMaterialThemeColors){
		useThemeColors = useMaterialThemeColors;
		if(useThemeColors){
			ColorStateList tintList = getMaterialThemeColorsTintList();
			CompoundButtonCompat.setButtonTintList(this,tintList);
		}else{
			// Passing false clears the tint entirely rather than restoring an earlier one.
			CompoundButtonCompat.setButtonTintList(this,null);
		}
	}
	static{
		defStyleRes = SettingsStore.defaultCheckBoxStyle;
		// ColorStateList uses the first spec that matches, and a negated attribute means the state
		// must be absent. These four specs are mutually exclusive, so their order changes no
		// lookup result.
		int specs[][] = new int[4][];
		int enabledChecked[] = {
				android.R.attr.state_enabled, android.R.attr.state_checked };
		specs[0] = enabledChecked;
		int enabledUnchecked[] = {
				android.R.attr.state_enabled, -android.R.attr.state_checked };
		specs[1] = enabledUnchecked;
		int disabledChecked[] = {
				-android.R.attr.state_enabled, android.R.attr.state_checked };
		specs[2] = disabledChecked;
		int disabledUnchecked[] = {
				-android.R.attr.state_enabled, -android.R.attr.state_checked };
		specs[3] = disabledUnchecked;
		stateSpecs = specs;
	}
	public MaterialCheckBox(Context context,AttributeSet attributeSet,int defStyleAttr){
		// The context is wrapped before super, and the attributes below are read from getContext()
		// rather than from the raw context.
		super(ThemeWrapper.wrap(context, attributeSet, defStyleAttr, defStyleRes), attributeSet, defStyleAttr);
		Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, Styleables.checkBox, defStyleAttr, defStyleRes);
        int buttonTintIndex = Styleables.checkBoxButtonTint;
        if (attributes.hasValue(buttonTintIndex))
            CompoundButtonCompat.setButtonTintList(this, ResourceColors.getColorStateList(themedContext, attributes, buttonTintIndex));
        // The flag is only stored here; onAttachedToWindow applies it.
        useThemeColors = attributes.getBoolean(Styleables.checkBoxUseMaterialThemeColors, false);
        attributes.recycle();
	}
}
