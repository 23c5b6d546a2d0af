/*
 * Receives the choice from CommonDialog's buttons: 1 for confirm or warning OK, 2 for cancel.
 */
package com.melmetec.lemeng.mine.tool;

public interface ChoiceCallback {
	public void onChoice(int choice);
}
