/*
 * Supplies and binds the view for MainTabFragment. onCreateView keeps the parent's view or
 * inflates fragment_main_1_3, and onViewCreated fires a private notifier that calls onViewChanged.
 * That callback fills the inherited fields for the badge dot, unread count, radio group and four
 * tab buttons, and routes clicks on the four tabs to onTabClick. It then runs afterViews. Every
 * lookup goes through contentView_, so nothing is found before onCreateView has run.
 */
package com.melmetec.lemeng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainTabFragment2 extends MainTabFragment implements HasViews,
		OnViewChangedListener {
	/**
	 * onCreate registers this fragment on this private notifier, and onViewCreated fires it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private View contentView_;

	@Override
	public final void onViewChanged(HasViews hasViews) {
		this.badgeDot = (ImageView) hasViews.findViewById(R.id.iv_feed_new);
		this.groupTab = (RadioButton) hasViews.findViewById(R.id.rb_group);
		this.lemengTab = (RadioButton) hasViews.findViewById(R.id.rb_lemeng);
		this.tabGroup = (RadioGroup) hasViews.findViewById(R.id.main_radio);
		this.chatTab = (RadioButton) hasViews.findViewById(R.id.rb_chat);
		this.unreadCountText = (TextView) hasViews.findViewById(R.id.tv_unread);
		this.planTab = (RadioButton) hasViews.findViewById(R.id.rb_plan);

		// Each tab is looked up again as a plain View; a missing id gives null and that tab gets
		// no listener.
		View lemengTab = hasViews.findViewById(R.id.rb_lemeng);
		if (lemengTab != null) {
			lemengTab.setOnClickListener(new LemengTabListener(this));
		}
		View planTab = hasViews.findViewById(R.id.rb_plan);
		if (planTab != null) {
			planTab.setOnClickListener(new PlanTabListener(this));
		}
		View groupTab = hasViews.findViewById(R.id.rb_group);
		if (groupTab != null) {
			groupTab.setOnClickListener(new GroupTabListener(this));
		}
		View chatTab = hasViews.findViewById(R.id.rb_chat);
		if (chatTab != null) {
			chatTab.setOnClickListener(new ChatTabListener(this));
		}
		// Called last, so afterViews sees every field assigned above.
		afterViews();
	}

	@Override
	public final View findViewById(int id) {
		if (contentView_ == null)
			return null;
		return contentView_.findViewById(id);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Makes this fragment's notifier current so the static registration below lands on it,
		// then restores the previous one after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		if (contentView_ == null) {
			// Passing false uses container's layout params without attaching; the returned view is
			// added by the fragment machinery.
			contentView_ = inflater.inflate(R.layout.fragment_main_1_3, container, false);
		}
		return contentView_;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
}
