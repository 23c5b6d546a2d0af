/*
 * Stand-in for MPAndroidChart 1.x's LineData (obfuscated "data.a"): the x labels and the lines.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class a {
	private final List<String> xVals;
	private final List<k> dataSets;

	public a(ArrayList<String> xVals, ArrayList<k> dataSets) {
		this.xVals = xVals == null ? new ArrayList<String>() : xVals;
		this.dataSets = dataSets == null ? new ArrayList<k>() : dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<k> getDataSets() {
		return dataSets;
	}

	/** The number of entries of all lines. */
	public int getEntryCount() {
		int count = 0;
		for (k set : dataSets) {
			count += set.getEntries().size();
		}
		return count;
	}
}
