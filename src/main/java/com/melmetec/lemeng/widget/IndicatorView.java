/*
 * Draws a row of num outlined circles centred on half the given width, plus one filled circle that
 * slides between them. setPositionOffset supplies the page position and scroll fraction, reloads
 * the radius from a dimension resource and redraws.
 */
package com.melmetec.lemeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melmetec.lemeng.R;

public class IndicatorView extends View {
	private float curWindowCenter;	// 当前window的中心
	private float cirRadius = 10;	// 圆的半径
	private float curIndicatorStart;	// 当前指示器最左边的圆心x坐标
	private int num = 0;	// 指示器个数
	private Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);	
	private Paint paint;
	private int position;
	private float positionOffset;
	
	public IndicatorView(Context context, AttributeSet attr) {
		super(context, attr);
		paintStroke.setStyle(Paint.Style.STROKE);
		paintStroke.setColor(Color.WHITE);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// Circles are 3 radii apart; e.g. centre 360 with radius 10 gives start 315, and position
		// 1 with offset 0.5 puts the filled circle at 315 + 30 + 15 = 360.
		curIndicatorStart = curWindowCenter - 4 * cirRadius - cirRadius / 2;
		
		canvas.drawCircle(curIndicatorStart + position * 3 * cirRadius  + 3 * cirRadius * positionOffset,
				15, cirRadius, paint);
		for(int i = 0; i < num; ++i){
			canvas.drawCircle(curIndicatorStart + i * 3 * cirRadius, 15, cirRadius, paintStroke);
		}
	}
	
	// 设置当前window的center坐标
	public void setCurrentScreenWidth(int width){
		// Integer division, so a width of 721 gives a centre of 360.
		this.curWindowCenter = width / 2;
	}
	
	// 设置指示器的个数
	public void setNum(int num){
		this.num = num;
	}
	
	
	public void setPositionOffset(int position, float positionOffset){
		this.position = position;
		this.positionOffset = positionOffset;
		cirRadius = getResources().getDimension(R.dimen.radius);
		invalidate();
	}
}
