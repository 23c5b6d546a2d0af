/*
 * Caches a search row's name and calory views to skip lookups.
 */
package com.melmetec.lemeng.found.food;

import com.melmetec.lemeng.widget.MarqueeText;

final class FoodCaloryItemHolder {
	MarqueeText nameView;
	MarqueeText caloryView;
}
