/*
 * Subclass that binds TargetWeightActivity's views by id, wires the save button and fills the
 * screen from AppContext.user each time content is set.
 */
package com.melmetec.lemeng.lemeng;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.util.CommonUtils;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TargetWeightActivity_ extends TargetWeightActivity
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
    this.standardWeightView = ((TextView)hasViews.findViewById(R.id.tv_standard_weight));
    this.currentWeightView = ((TextView)hasViews.findViewById(R.id.tv_current_weight));
    this.weightInput = ((EditText)hasViews.findViewById(R.id.et_target_weight));
    View view = hasViews.findViewById(R.id.btn_save_weight);
    if (view != null)
      view.setOnClickListener(new ActivityClickListener(this));
    // AppContext.user must be set before this screen opens: its target weight, height and weight
    // are read without a null check, and the height must parse as a float.
    this.user = AppContext.user;
    this.weightInput.setHint(this.user.getTarget_weight());
    this.standardWeightView.setText(CommonUtils.getIdealWeightRange(Float.valueOf(this.user.getHeight())));
    this.currentWeightView.setText(this.user.getWeight());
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
    setContentView(R.layout.activity_target_weight);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Key code 4 is KeyEvent.KEYCODE_BACK; on platforms below API 5, which do not call
    // onBackPressed themselves, the first back press is routed there.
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
