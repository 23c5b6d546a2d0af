/*
 * Subclass that binds WeightDetailActivity's views by id, attaches WeightDetailClickListener to
 * the save button and then calls loadWeightData, each time content is set.
 */
package com.melmetec.lemeng.lemeng;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.melmetec.lemeng.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeightDetailActivity_ extends WeightDetailActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Collects the view-injection listener during onCreate and fires onViewChanged after each
   * setContentView.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.weightStatusView = ((TextView)hasViews.findViewById(R.id.tv_weight_status));
    this.heightInput = ((EditText)hasViews.findViewById(R.id.et_current_height));
    this.standardRangeView = ((TextView)hasViews.findViewById(R.id.tv_standard_range));
    this.totalLoseWeightView = ((TextView)hasViews.findViewById(R.id.tv_total_weight));
    this.chart = ((LineChart)hasViews.findViewById(R.id.lc_weight));
    this.weightInput = ((EditText)hasViews.findViewById(R.id.et_current_weight));
    this.bmiView = ((TextView)hasViews.findViewById(R.id.tv_bmi));
    View view = hasViews.findViewById(R.id.btn_save_data);
    if (view != null)
      view.setOnClickListener(new WeightDetailClickListener(this));
    // Runs only after every field above is assigned, because loadWeightData writes to those views.
    loadWeightData();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this activity's notifier so the registration lands on it, restores the previous one
    // after super.onCreate, and the following setContentView then triggers onViewChanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_weight_detail);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is KeyEvent.KEYCODE_BACK; below API 5, onBackPressed is not called by the
    // platform, so the first back press is routed there.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
