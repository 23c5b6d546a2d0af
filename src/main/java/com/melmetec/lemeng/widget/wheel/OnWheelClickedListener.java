package com.melmetec.lemeng.widget.wheel;

/**
 *  listener when wheel clicked
 */
public interface OnWheelClickedListener {
    /**
     * listener when wheel is clicked 
     * 
     * @param wheel
     *            the wheel where is item was clicked
     *            @param itemIndex
     *            index of item which was clicked
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
