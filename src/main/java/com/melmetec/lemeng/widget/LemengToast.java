package com.melmetec.lemeng.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melmetec.lemeng.R;

public class LemengToast extends Toast {

    public LemengToast(Context context) {
        super(context);
    }

    /**
     * Make a standard toast that just contains a text view.
     * 
     * @param context The context to use. Usually your {@link Application} or {@link Activity} object.
     * @param text The text to show. Can be formatted text.
     * @return LemengToast The constructed LemengToast object.
     */
    public static LemengToast makeText(Context context, CharSequence text) {
        LemengToast result = new LemengToast(context);

        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics metric = context.getResources().getDisplayMetrics();

        // With a null root the layout's own width and height attributes are dropped, so width is
        // set by hand below.
        View v = inflate.inflate(R.layout.new_data_toast, null);
        // A minimum width of the screen width makes the banner span edge to edge.
        v.setMinimumWidth(metric.widthPixels);
        TextView tv = (TextView) v.findViewById(R.id.new_data_toast_message);
        tv.setText(text);
        result.setView(v);
        result.setDuration(Toast.LENGTH_SHORT);
        // Offset 60 dp down from the top, converted to pixels.
        result.setGravity(Gravity.TOP, 0, (int) (60 * metric.density));

        return result;
    }

}
