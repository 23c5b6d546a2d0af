/*
 * Orders Cards by last used time, newest first, by comparing the second card's value against the
 * first's.
 */
package com.melmetec.lemeng.mine.ui.credits;

import com.melmetec.lemeng.model.Cards;

import java.util.Comparator;

final class LastUsedTimeComparator implements Comparator {
	@Override
	public int compare(Object obj1, Object obj2) {
		Cards card1 = (Cards) obj1;
		Cards card2 = (Cards) obj2;
		return card2.getLast_used_time().compareTo(card1.getLast_used_time());
	}
}
