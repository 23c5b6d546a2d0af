/*
 * MainTabFragment2 attaches this to rb_plan; each click goes, with the clicked view, to its
 * onTabClick.
 */
package com.melmetec.lemeng;

import android.view.View;

final class PlanTabListener implements View.OnClickListener {
  PlanTabListener(MainTabFragment2 fragment) {
    this.fragment = fragment;
  }

  private MainTabFragment2 fragment;

  @Override
  public final void onClick(View view) {
    this.fragment.onTabClick(view);
  }
}
