/*
 * Callback contract through which a WiperSwitch reports its new checked state to a listener.
 */
package com.melmetec.lemeng.mine.tool;

public interface SwitchCheckListener {
	void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked);
}
