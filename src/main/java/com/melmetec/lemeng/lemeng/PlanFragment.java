/*
 * Binds the plan screen's views and routes their clicks. onCreate registers this fragment with its
 * own OnViewChangedNotifier, and onCreateView keeps the root view in contentView, which
 * findViewById searches. onViewCreated then fires that notifier, so onViewChanged stores the child
 * views in the inherited fields. It attaches one listener per clickable view, each forwarding to
 * onFragmentClick, and ends by calling setupViews.
 */
package com.melmetec.lemeng.lemeng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.widget.ScrollListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 计划页面，负责绑定视图并注册点击事件
 */
public final class PlanFragment extends LemengFragment implements HasViews, OnViewChangedListener {

	/**
	 * This is the root returned from onCreateView. findViewById depends on it, so no view lookup
	 * works before onCreateView has run.
	 */
	private View contentView;

	/**
	 * The notifier belongs to this fragment only. onCreate registers the fragment with it, and
	 * onViewCreated fires it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

	@Override
	public final void onViewChanged(HasViews hasViews) {
		// rl_no_plan is bound here as emptyPlanLayout and is looked up again below to receive its
		// click listener.
		emptyPlanLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_no_plan);
		hasViews.findViewById(R.id.rl_lemeng_add_plan);
		hasViews.findViewById(R.id.tv_weight_status);
		scrollView = (ScrollView) hasViews.findViewById(R.id.lm_scrollview);
		projectListLayout = (LinearLayout) hasViews.findViewById(R.id.ll_plans);
		projectListView = (ScrollListView) hasViews.findViewById(R.id.lv_proj_list);
		bmiStatusText = (TextView) hasViews.findViewById(R.id.tv_bmi_status);
		calorieText = (TextView) hasViews.findViewById(R.id.tv_calories);
		trialLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_not_login);
		currentWeightText = (TextView) hasViews.findViewById(R.id.tv_current_weight);
		bmiText = (TextView) hasViews.findViewById(R.id.tv_bmi);
		targetWeightText = (TextView) hasViews.findViewById(R.id.tv_weight_target);

		// 所有点击事件都交给同一个处理方法
		View bmiView = hasViews.findViewById(R.id.ll_bmi);
		// A listener is attached only when the layout actually contains that id, so a layout
		// without one of these views does not crash.
		if (bmiView != null) {
			bmiView.setOnClickListener(new BmiClickListener(this));
		}
		View loginView = hasViews.findViewById(R.id.tv_login);
		if (loginView != null) {
			loginView.setOnClickListener(new LoginClickListener(this));
		}
		View superviseView = hasViews.findViewById(R.id.iv_supervise);
		if (superviseView != null) {
			superviseView.setOnClickListener(new SuperviseClickListener(this));
		}
		View moreView = hasViews.findViewById(R.id.tv_more);
		if (moreView != null) {
			moreView.setOnClickListener(new MoreClickListener(this));
		}
		View caloriesView = hasViews.findViewById(R.id.rl_calories);
		if (caloriesView != null) {
			caloriesView.setOnClickListener(new CaloriesClickListener(this));
		}
		View targetWeightView = hasViews.findViewById(R.id.ll_target_weight);
		if (targetWeightView != null) {
			targetWeightView.setOnClickListener(new TargetWeightClickListener(this));
		}
		View currentWeightView = hasViews.findViewById(R.id.ll_current_weight);
		if (currentWeightView != null) {
			currentWeightView.setOnClickListener(new CurrentWeightClickListener(this));
		}
		View noPlanView = hasViews.findViewById(R.id.rl_no_plan);
		if (noPlanView != null) {
			noPlanView.setOnClickListener(new NoPlanClickListener(this));
		}
		View addPlanView = hasViews.findViewById(R.id.rl_lemeng_add_plan);
		if (addPlanView != null) {
			addPlanView.setOnClickListener(new AddPlanClickListener(this));
		}
		// setupViews runs last, after every field above has been bound, so it can use them.
		setupViews();
	}

	@Override
	public final View findViewById(int id) {
		// This returns null until onCreateView has stored contentView, and each lookup in
		// onViewChanged is then null.
		return contentView == null ? null : contentView.findViewById(id);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The fragment's own notifier is swapped in so the static register call attaches this
		// fragment to it, not to whatever notifier was current.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		// The previous notifier is restored, so a registration made later elsewhere does not land
		// on this fragment's notifier.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass may supply the view. Otherwise fragment_lemeng_1 is inflated without
		// attaching, since the fragment manager adds it to the container.
		contentView = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_lemeng_1, container, false);
		}
		return contentView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The notifier fires only after super.onViewCreated, when contentView is already set, so
		// every findViewById in onViewChanged can resolve.
		onViewChangedNotifier.notifyViewChanged(this);
	}
}
