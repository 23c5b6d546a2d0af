package com.melmetec.lemeng.widget.wheel;

/**
 * wheel scrollming listener interface
 */

public interface OnWheelScrollListener {
    /**
     * scrolling started listener
     */
    void onScrollingStarted(AbstractWheel wheel);
    
    /**
     * scrolling finished listener
     */
    void onScrollingFinished(AbstractWheel wheel);
}
