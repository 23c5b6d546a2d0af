/*
 * Stand-in for xUtils' ResType: the kinds of resource a lookup can ask for.
 */
package com.lidroid.xutils.view;

public enum ResType {
	Animation, Boolean, Color, ColorStateList, Dimension, DimensionPixelOffset,
	DimensionPixelSize, Drawable, Integer, IntArray, Movie, String, StringArray, Text,
	TextArray, Xml
}
