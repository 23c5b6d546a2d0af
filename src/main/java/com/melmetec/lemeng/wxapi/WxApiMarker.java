/*
 * Declares an empty interface with no methods or constants.
 */
package com.melmetec.lemeng.wxapi;

public interface WxApiMarker {}
