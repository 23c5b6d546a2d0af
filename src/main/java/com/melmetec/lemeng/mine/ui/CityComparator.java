/*
 * Orders City objects by getZm() with String.compareTo, so sorting is lexicographic by that
 * string.
 */
package com.melmetec.lemeng.mine.ui;

import com.melmetec.lemeng.model.City;

import java.util.Comparator;

public final class CityComparator implements Comparator {
	@Override
	public final int compare(Object lhs, Object rhs) {
		return ((City) lhs).getZm().compareTo(((City) rhs).getZm());
	}
}
