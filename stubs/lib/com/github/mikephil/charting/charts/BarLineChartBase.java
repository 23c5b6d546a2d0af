/*
 * Stand-in for MPAndroidChart 1.x's BarLineChartBase (obfuscated member names as the app calls
 * them): a chart view with x labels, y labels, borders, a description and a legend around a plot
 * its subclass draws.
 *
 * a(data) sets the data; a(String) the description; b(String) the text shown without data;
 * b(boolean) whether values are written at the points; a(BorderPosition[]) the borders drawn;
 * k() the x labels; G() the legend. F(), A(), E(), g(), l(), j(), f(), y() are setup calls whose
 * constants the obfuscation folded away; the stand-in draws one plain style (no grid background,
 * no grid lines, y range from the data, no touch), so they change nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.a;
import com.github.mikephil.charting.data.j;
import com.github.mikephil.charting.data.k;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;

import java.util.List;

public abstract class BarLineChartBase extends View {
	public enum BorderPosition {
		LEFT, RIGHT, TOP, BOTTOM
	}

	private static final int Y_LABEL_COUNT = 5;

	protected a data;
	private String description = "Description";
	private String noDataText = "No chart data available.";
	protected boolean drawValues = true;
	private BorderPosition[] borders = { BorderPosition.LEFT, BorderPosition.BOTTOM };
	private final XLabels xLabels = new XLabels();
	private final Legend legend = new Legend();

	protected final float density;
	protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected float yMin;
	protected float yMax;

	public BarLineChartBase(Context context) {
		this(context, null);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(10 * density);
		borderPaint.setColor(Color.GRAY);
		borderPaint.setStrokeWidth(density);
	}

	public void a(a data) {
		this.data = data;
		invalidate();
	}

	public void a(String description) {
		this.description = description;
		invalidate();
	}

	public void b(String text) {
		this.noDataText = text;
		invalidate();
	}

	public void b(boolean drawValues) {
		this.drawValues = drawValues;
		invalidate();
	}

	public void a(BorderPosition[] borders) {
		this.borders = borders;
		invalidate();
	}

	public XLabels k() {
		return xLabels;
	}

	public Legend G() {
		return legend;
	}

	public void F() {
	}

	public void A() {
	}

	public void E() {
	}

	public void g() {
	}

	public void l() {
	}

	public void j() {
	}

	public void f() {
	}

	public void y() {
	}

	/** Draws the lines (or bars) of the data into the plot. */
	protected abstract void drawData(Canvas canvas, RectF plot);

	/** The x of an x index in the plot. */
	protected float xFor(RectF plot, int xIndex) {
		int last = Math.max(1, slots() - 1);
		return plot.left + plot.width() * xIndex / last;
	}

	/** The y of a value in the plot. */
	protected float yFor(RectF plot, float value) {
		return plot.bottom - plot.height() * (value - yMin) / (yMax - yMin);
	}

	private int slots() {
		int slots = data.getXVals().size();
		for (k set : data.getDataSets()) {
			for (j entry : set.getEntries()) {
				slots = Math.max(slots, entry.getXIndex() + 1);
			}
		}
		return slots;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.getEntryCount() == 0) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
			return;
		}
		computeRange();
		float textHeight = textPaint.getTextSize();
		float pad = 8 * density;
		float yLabelWidth = 0;
		for (int n = 0; n < Y_LABEL_COUNT; n++) {
			yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(yLabel(n)));
		}
		boolean labelsBelow = xLabels.getPosition() == XLabels.XLabelPosition.BOTTOM;
		float legendHeight = textHeight + pad;
		RectF plot = new RectF(getPaddingLeft() + yLabelWidth + pad,
				getPaddingTop() + pad + textHeight + (labelsBelow ? 0 : textHeight + pad),
				getWidth() - getPaddingRight() - pad,
				getHeight() - getPaddingBottom() - legendHeight - pad
						- (labelsBelow ? textHeight + pad : 0));
		if (plot.width() <= 0 || plot.height() <= 0) {
			return;
		}
		drawBorders(canvas, plot);
		drawYLabels(canvas, plot);
		drawXLabels(canvas, plot, labelsBelow, pad);
		drawData(canvas, plot);
		drawLegend(canvas, pad);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(description, getWidth() - getPaddingRight() - pad,
				getHeight() - getPaddingBottom() - pad, textPaint);
	}

	private void computeRange() {
		yMin = Float.MAX_VALUE;
		yMax = -Float.MAX_VALUE;
		for (k set : data.getDataSets()) {
			for (j entry : set.getEntries()) {
				yMin = Math.min(yMin, entry.getVal());
				yMax = Math.max(yMax, entry.getVal());
			}
		}
		float spread = yMax - yMin;
		if (spread == 0) {
			spread = Math.max(1f, Math.abs(yMax));
		}
		yMin -= spread * 0.1f;
		yMax += spread * 0.1f;
	}

	private String yLabel(int n) {
		float value = yMin + (yMax - yMin) * n / (Y_LABEL_COUNT - 1);
		return String.format("%.1f", value);
	}

	private void drawBorders(Canvas canvas, RectF plot) {
		for (BorderPosition border : borders) {
			switch (border) {
			case LEFT:
				canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, borderPaint);
				break;
			case RIGHT:
				canvas.drawLine(plot.right, plot.top, plot.right, plot.bottom, borderPaint);
				break;
			case TOP:
				canvas.drawLine(plot.left, plot.top, plot.right, plot.top, borderPaint);
				break;
			case BOTTOM:
				canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, borderPaint);
				break;
			}
		}
	}

	private void drawYLabels(Canvas canvas, RectF plot) {
		textPaint.setTextAlign(Paint.Align.RIGHT);
		float half = textPaint.getTextSize() / 3;
		for (int n = 0; n < Y_LABEL_COUNT; n++) {
			float y = plot.bottom - plot.height() * n / (Y_LABEL_COUNT - 1);
			canvas.drawText(yLabel(n), plot.left - 4 * density, y + half, textPaint);
		}
	}

	private void drawXLabels(Canvas canvas, RectF plot, boolean below, float pad) {
		List<String> labels = data.getXVals();
		if (labels.isEmpty()) {
			return;
		}
		float widest = 0;
		for (String label : labels) {
			widest = Math.max(widest, textPaint.measureText(String.valueOf(label)));
		}
		float step = labels.size() > 1 ? plot.width() / (labels.size() - 1) : plot.width();
		int every = Math.max(1, (int) Math.ceil((widest + pad) / Math.max(1f, step)));
		float y = below ? plot.bottom + pad + textPaint.getTextSize() : plot.top - pad;
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int n = 0; n < labels.size(); n += every) {
			canvas.drawText(String.valueOf(labels.get(n)), xFor(plot, n), y, textPaint);
		}
	}

	private void drawLegend(Canvas canvas, float pad) {
		float x = getPaddingLeft() + pad;
		float baseline = getHeight() - getPaddingBottom() - pad;
		float size = textPaint.getTextSize();
		Paint form = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.LEFT);
		for (k set : data.getDataSets()) {
			form.setColor(set.getColor());
			float mid = baseline - size / 3;
			switch (legend.getForm()) {
			case LINE:
				form.setStrokeWidth(Math.max(1f, set.getLineWidth() * density));
				canvas.drawLine(x, mid, x + size, mid, form);
				break;
			case CIRCLE:
				canvas.drawCircle(x + size / 2, mid, size / 2, form);
				break;
			default:
				canvas.drawRect(x, mid - size / 2, x + size, mid + size / 2, form);
				break;
			}
			x += size + 4 * density;
			String label = String.valueOf(set.getLabel());
			canvas.drawText(label, x, baseline, textPaint);
			x += textPaint.measureText(label) + pad;
		}
	}
}
