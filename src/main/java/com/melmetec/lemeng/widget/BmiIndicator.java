/*
 * A TextView with no added behaviour. The one- and two-argument constructors pass null attributes
 * and a zero default style on to the three-argument one.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BmiIndicator extends TextView{


    public BmiIndicator(Context context) {
        this(context, null);
    }

    public BmiIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BmiIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
