/*
 * Stand-in for MPAndroidChart 1.x's LineChart: draws each data set as a line through its entries,
 * with a circle at each point and, when asked, the value above it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.j;
import com.github.mikephil.charting.data.k;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChart extends BarLineChartBase {

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawData(Canvas canvas, RectF plot) {
		Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
		line.setStyle(Paint.Style.STROKE);
		Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (k set : data.getDataSets()) {
			List<j> entries = new ArrayList<j>(set.getEntries());
			Collections.sort(entries, new Comparator<j>() {
				@Override
				public int compare(j left, j right) {
					return Integer.compare(left.getXIndex(), right.getXIndex());
				}
			});
			if (entries.isEmpty()) {
				continue;
			}
			Path path = new Path();
			for (int n = 0; n < entries.size(); n++) {
				j entry = entries.get(n);
				float x = xFor(plot, entry.getXIndex());
				float y = yFor(plot, entry.getVal());
				if (n == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			line.setColor(set.getColor());
			line.setStrokeWidth(set.getLineWidth() * density);
			canvas.drawPath(path, line);
			dot.setColor(set.getCircleColor());
			float radius = set.getCircleSize() * density;
			for (j entry : entries) {
				float x = xFor(plot, entry.getXIndex());
				float y = yFor(plot, entry.getVal());
				canvas.drawCircle(x, y, radius, dot);
				if (drawValues) {
					canvas.drawText(String.format("%.1f", entry.getVal()), x, y - radius - 3 * density,
							textPaint);
				}
			}
		}
	}
}
