/*
 * Hosts the main screen: a content frame holding the main tab fragment and a sliding menu holding
 * the menu fragment. onCreate builds both, wires the slide transforms and picks an update
 * controller. Fragments then drive the activity through the FeedActionCallback and StringCallback
 * methods, which show or hide the tab bar and swap the tab's child fragment. Main-screen fragment
 * changes go through one pending transaction that ensureTransaction opens and
 * commitPendingTransaction commits and clears. The controller is started in onCreate, checked on
 * each onResume and released in onDestroy.
 */
package com.melmetec.lemeng;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.base.SlidingActivityBase;
import com.melmetec.lemeng.feed.FeedActionCallback;
import com.melmetec.lemeng.feed.FeedPagerAdapter;
import com.melmetec.lemeng.feed.FeedTabsFragment;
import com.melmetec.lemeng.lemeng.StringCallback;
import com.melmetec.lemeng.update.UpdateController;
import com.melmetec.lemeng.update.UpdaterRegistry;
import com.umeng.analytics.MobclickAgent;

/*
 * 主页面只做tab布局, toggle, 跳转
 */
public class MainActivity extends SlidingActivityBase implements FeedActionCallback,StringCallback
{
	private SlidingMenu slidingMenu;
	private Fragment menuFragment;
	private Fragment mainFragment;

	private FragmentManager fragmentManager;
	/**
	 * Shared by ensureTransaction and commitPendingTransaction; null whenever nothing has been
	 * opened since the last commit.
	 */
	private FragmentTransaction fragmentTransaction;

	/**
	 * Time of the back press that showed the exit prompt; it starts at 0, so the first press
	 * always counts as more than 3000 ms later.
	 */
	private long lastBackPressTime;
	private boolean backPressConfirmed;
	/**
	 * Chosen by channel in onCreate and may stay null, so every use checks it.
	 */
	private UpdateController sessionManager;

	public final void openPage(Class<? extends FragmentActivity> clazz, boolean isFinish, Object[]... extras)
	{
		openActivity(clazz, isFinish, extras);
	}

	private void setTabBarVisible(boolean flag)
	{
		if (!(mainFragment instanceof MainTabFragment)) return;
		MainTabFragment mainTabFragment = (MainTabFragment) mainFragment;
		if (flag)
			mainTabFragment.showTabBar();
		else
			mainTabFragment.hideTabBar();
	}

	/**
	 * 查找FragmentManager中是否存在对应的Fragment
	 * 
	 * 若找到则直接返回该Fragment对象,否则调用createFragment()创建一个新的.
	 * 
	 * @param fragmentTag 对应Fragment采用的TAG
	 * @return 对应fragmentTag的Fragment对象
	 */
	private Fragment findOrCreateFragment(String fragmentTag)
	{
		Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
		// A fragment from the factory is not attached yet, so the caller must add it in a
		// transaction; for unknown tags the factory returns null.
		if (fragment == null) fragment = FragmentFactory.createFragment(fragmentTag);// 不存在则创建
		return fragment;
	}

	/**
	 * 当前存在的transaction 若没有则创建,创建后添加切换动画
	 * 
	 * @return 返回当前的FragmentTransaction
	 */
	private FragmentTransaction ensureTransaction()
	{
		if (fragmentTransaction == null)
		{
			// Opened lazily and reused, so several add or attach calls before the next commit land
			// in one transaction with the fade transition.
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}

		return fragmentTransaction;
	}

	/**
	 * 当前存在的Transaction非空则提交
	 */
	public final void commitPendingTransaction()
	{
		if (fragmentTransaction == null || fragmentTransaction.isEmpty()) return;
		fragmentTransaction.commit();
		// A committed transaction cannot be committed again, so the field is cleared and the next
		// ensureTransaction opens a fresh one.
		fragmentTransaction = null;
	}

	/**
	 * 由Fragment通知MainFragment更换下面的具体内容Fragment
	 * 
	 * @param fragmentTag 需要转换到的Fragment TAG
	 */
	@Override
	public final void onResult(String fragmentTag)
	{
		if (!(mainFragment instanceof MainTabFragment)) return;
		// 如果是MainTabFragment
		MainTabFragment mainTabFragment = (MainTabFragment) mainFragment;
		// The current child is read before the switch, and commitChildTransaction is called last,
		// after switchFragment and highlightGroupTab.
		Fragment from = mainTabFragment.getCurrentFragment();
		// 要转换到的fragment
		Fragment to = mainTabFragment.findOrCreateChildFragment(fragmentTag);
		mainTabFragment.switchFragment(from, to, fragmentTag);
		mainTabFragment.highlightGroupTab();
		mainTabFragment.commitChildTransaction();
	}

	@Override
	public final void onSelected()
	{
		setTabBarVisible(true);
	}

	@Override
	public final void onCanceled()
	{
		setTabBarVisible(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d(TAG, "Main Act  onActivityResult ");
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 创建时实例化Toggle效果等 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 获取在线参数
		MobclickAgent.updateOnlineConfig(this);

		fragmentManager = getSupportFragmentManager();
		findViewById(R.id.content_frame);

		getActionBar().setDisplayHomeAsUpEnabled(false);
		
		/*********************Sliding Menu settings Start************************/
		if (findViewById(R.id.menu_frame) == null)
		{
			// Without a menu_frame in the activity layout, the inflated menu layout becomes the
			// behind view and provides the menu_frame that the menu fragment is placed into below.
			View menu = getLayoutInflater().inflate(R.layout.menu_frame, null);
			setBehindContentView(menu);
			getSlidingMenu().a(true);
			getSlidingMenu().a(1);
		}
		else
		{
			// 布局中已有菜单区域时，用空View作为菜单内容
			View inflatedView = new View(this);
			setBehindContentView(inflatedView);
			getSlidingMenu().a(false);
			getSlidingMenu().a(2);
		}
		
		menuFragment = findOrCreateFragment("MenuFragment");
		// Committed in its own transaction, separate from the pending one used for the main
		// fragment.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();
		/*********************Sliding Menu settings End************************/

		/*********************Main Fragment Settings Start************************/
		mainFragment = findOrCreateFragment("MainFragment");
		if (mainFragment != null)
		{
			// A detached fragment is reattached, and one not yet added is added with the tag
			// MainFragment so later lookups by that tag find it. An already attached fragment
			// needs nothing, and commitPendingTransaction then returns without committing.
			if (mainFragment.isDetached())
			{
				ensureTransaction();
				fragmentTransaction.attach(mainFragment);
			}
			else if (!mainFragment.isAdded())
			{
				Log.d(TAG, "ensureTransaction");
				ensureTransaction();
				fragmentTransaction.add(R.id.content_frame, mainFragment, "MainFragment");
			}
		}
		commitPendingTransaction();
		/*********************Main Fragment Settings End************************/

		// customize slide
		slidingMenu = getSlidingMenu();
		slidingMenu.i();
		slidingMenu.d(false);
		slidingMenu.a(0.25f);
		slidingMenu.b(0.25f);
		slidingMenu.a(new ScaleInTransform());
		slidingMenu.b(new ScaleOutTransform());
		
		String channel = com.lidroid.xutils.db.sqlite.AppUtils.channel(this);
		// The registry may return no controller for this channel; start runs before install.
		sessionManager = UpdaterRegistry.getInstance().getUpdater(channel);
		if (sessionManager != null)
		{
			sessionManager.start();
			sessionManager.install();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sessionManager != null) {
			sessionManager.unregisterListener();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Example: a press at time t shows the prompt and returns true to consume it. Another
			// press at t+1500 falls within 3000 ms with the flag set, so the stack exits. A press
			// more than 3000 ms later prompts again.
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 3000)
			{
				Toast.makeText(this, "再点一次退出应用", Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
				backPressConfirmed = true;
				return true;
			}
			else if (backPressConfirmed)
			{
				backPressConfirmed = false;
				ActivityStack.getInstance().exit();
			}
			// After exit, or within 3000 ms once the flag is already cleared, false leaves the key
			// unhandled here.
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/*********************Sliding Menu settings Start************************/
	/** 点击menu */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				Fragment currentFragment = ((MainTabFragment) mainFragment).getCurrentFragment();
				// BaseFragment.onHomeSelected runs only when the feed tabs are showing and their
				// pager has a current page; the sliding menu call below runs for every home press.
				if (currentFragment != null && currentFragment instanceof FeedTabsFragment)
				{
					FeedPagerAdapter pagerAdapter = ((FeedTabsFragment) currentFragment).getPagerAdapter();
					if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null)
					{
						BaseFragment.onHomeSelected();
					}
				}
				slidingMenu.f();
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	/*********************Sliding Menu settings End************************/

	@Override
	protected void onResume()
	{
		super.onResume();
		if (sessionManager != null)
		{
			// Runs on each resume, including the first one right after onCreate started the
			// controller.
			sessionManager.checkUpdate();
		}
	}
}
