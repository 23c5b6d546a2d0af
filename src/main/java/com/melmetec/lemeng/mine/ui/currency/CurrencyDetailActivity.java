/*
 * Shows two tabs, a credit detail list and a credit exchange list, by swapping one container
 * between two fragments and recoloring the tab labels and icons to mark the selected tab. After
 * the views are bound, initViews builds both fragments once, detail at index 0 and exchange at
 * index 1, and shows the one whose index arrives in the "beginFlag" extra. Tab clicks then reuse
 * those same instances through showFragment. currentFragment records which fragment is shown, so a
 * second tap on the active tab changes colors only and leaves the fragment in place.
 */
package com.melmetec.lemeng.mine.ui.currency;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.lemeng.R;
import com.melmetec.lemeng.base.BaseActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 积分详情和积分兑换
 * */
@EActivity(R.layout.activity_currency_detail)
public class CurrencyDetailActivity extends BaseActivity {

	@ViewById
	TextView detailText, exchangeText;
	@ViewById
	ImageView detailIcon, exchangeIcon;

	/**
	 * Holds the two fragment instances created in initViews; onTabClick reads them by position, so
	 * the add order there must stay detail first and exchange second.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * The fragment now in fl_container; its type, not its identity, decides whether a tab click
	 * triggers a replace.
	 */
	private Fragment currentFragment;

	/**
	 * Replaces whatever occupies fl_container with the given fragment in a new transaction and
	 * commits it, then clears the field so no finished transaction is kept around.
	 */
	private void showFragment(Fragment fragment) {
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fl_container, fragment);
		if (fragmentTransaction != null && !fragmentTransaction.isEmpty()) {
			fragmentTransaction.commit();
			fragmentTransaction = null;
		}
	}

	/**
	 * Puts the tabs in the detail-selected state: detail in the action bar green with the red
	 * directory icon, exchange in gray; the exchange branch of onTabClick sets the mirror state
	 * inline.
	 */
	private void refreshTabColors() {
		// 刷新tab颜色
		detailText.setTextColor(getResources().getColor(R.color.green_actionbar));
		detailIcon.setImageResource(R.drawable.directory_red);
		exchangeText.setTextColor(getResources().getColor(R.color.color_gray_808080));
		exchangeIcon.setImageResource(R.drawable.label_gray);

	}

	@Click({ R.id.ll_currency_detail, R.id.ll_currency_exchange })
	public final void onTabClick(View v) {
		// Colors are updated on every click, but the fragment is replaced only when the current
		// one is of the other type, e.g. tapping detail while CurrencyExchangeFragment is shown
		// swaps in fragments.get(0).
		switch (v.getId()) {
		case R.id.ll_currency_detail:
			refreshTabColors();
			// 改变标签切换Fragment
			if (!(currentFragment instanceof CurrencyDetailFragment)) {
				currentFragment = fragments.get(0);
				showFragment(currentFragment);
			}
			break;
		case R.id.ll_currency_exchange:
			detailText.setTextColor(getResources().getColor(R.color.color_gray_808080));
			detailIcon.setImageResource(R.drawable.directory_gray);
			exchangeText.setTextColor(getResources().getColor(R.color.green_actionbar));
			exchangeIcon.setImageResource(R.drawable.label_red);
			if (!(currentFragment instanceof CurrencyExchangeFragment)) {
				currentFragment = fragments.get(1);
				showFragment(currentFragment);
			}

			break;
		}

	}

	@AfterViews
	final void initViews() {
		getActionBar().setTitle("我的积分记录");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		refreshTabColors();
		// Index into fragments: 0, also the default when the extra is absent, opens the detail
		// tab, and 1 opens the exchange tab.
		int beginFlag = getIntent().getIntExtra("beginFlag", 0);

		fragments.add(new CurrencyDetailFragment());
		fragments.add(new CurrencyExchangeFragment());
		fragmentManager = getSupportFragmentManager();

		// The first fragment replaces any restored one. Later switches go through showFragment's replace.
		fragmentTransaction = fragmentManager.beginTransaction();
		// 加载Fragment到Activity当中
		currentFragment = fragments.get(beginFlag);
		fragmentTransaction.replace(R.id.fl_container, currentFragment);
		fragmentTransaction.commit();
	}
}
