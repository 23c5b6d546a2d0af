package com.melmetec.lemeng.widget.wheel;

/**
 * Receives the wheel together with its previous and new current item values on each change.
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed 方向轮返回跟新对象
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
