package com.melmetec.lemeng;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.manager.MessageManager;
import com.melmetec.lemeng.manager.CountListener;
import com.melmetec.lemeng.manager.SocketClient;
import com.melmetec.lemeng.manager.UnreadPoller;
import com.melmetec.lemeng.feed.FeedTabsFragment;
import com.melmetec.lemeng.feed.ReplyDetailsActivity;
import com.melmetec.lemeng.message.IntCallback;
import com.melmetec.lemeng.mine.ui.FitnessActivity_;
import com.melmetec.lemeng.model.UserProject;
import com.melmetec.lemeng.net.HttpClient;
import com.melmetec.lemeng.plan.ShowPlanDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one child fragment at a time in fl_sub_content. Switching detaches the old one and
 * attaches or adds the new one through a reusable child transaction.
 */
@EFragment(R.layout.fragment_main_1_3)
public class MainTabFragment extends BaseFragment implements CountListener,IntCallback
{
	@ViewById(R.id.rb_plan) RadioButton planTab;
	@ViewById(R.id.rb_lemeng) RadioButton lemengTab;
	@ViewById(R.id.rb_group) RadioButton groupTab;
	@ViewById(R.id.rb_chat) RadioButton chatTab;
	@ViewById TextView unreadCountText;
	@ViewById ImageView badgeDot;
	@ViewById RadioGroup tabGroup;

	/**
	 * Null means no child change is pending; commitChildTransaction resets it to null.
	 */
	private FragmentTransaction childTransaction;
	private Fragment currentFragment;
	
	MainActivity mainActivity;
	SoundPool soundPool;
	int soundId;
	/**
	 * Read once, when the fragment is constructed; later changes to AppContext.token are not seen
	 * here.
	 */
	String session = AppContext.token;
	
	/**
	 * 把Fragment附加或添加到fl_sub_content
	 * 
	 * @param fragment 加入新的Fragment对象
	 * @param tag 需要加入Fragment的TAG
	 */
	private void showFragment(Fragment fragment, String tag)
	{
		// A null fragment from an unknown tag is ignored. A fragment that is already attached
		// queues nothing.
		if (fragment != null)
		{
			if (fragment.isDetached())
			{
				ensureChildTransaction();
				childTransaction.attach(fragment);
			}
			// Fragment未被添加直接添加,被添加
			else if (!fragment.isAdded())
			{
				ensureChildTransaction();
				// Adding with the tag lets findOrCreateChildFragment find this instance on later
				// tab clicks.
				childTransaction.add(R.id.fl_sub_content, fragment, tag);
			}
		}
	}

	/**
	 * 当前存在的transaction 若没有则创建,创建后添加切换动画
	 * 
	 * @return 返回当前的FragmentTransaction
	 */
	private FragmentTransaction ensureChildTransaction()
	{
		if (childTransaction == null)
		{
			childTransaction = getChildFragmentManager().beginTransaction();
			childTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}

		return childTransaction;
	}

	/**
	 * 视图生成后操作
	 */
	@AfterViews final void afterViews()
	{
		// Posted, so soundPool stays null until after afterViews returns.
		new Handler().post(new Runnable() {
			
			@Override
			public void run() 
			{
				soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);//创建SoundPool对象
				soundId = soundPool.load(getActivity(), R.raw.qiandao_da, 1); 
			}
		});
		mainActivity = (MainActivity) getActivity();

		// The first tab shown is always LemengFragment, committed at once.
		currentFragment = findOrCreateChildFragment("LemengFragment");
		showFragment(currentFragment,"LemengFragment");
		commitChildTransaction();
		
		//签到
		String newDate = new SimpleDateFormat("yyyyMMdd").format(new Date()).toString();
		// The date string has the form yyyyMMdd. Sign-in is attempted only when it differs from
		// the stored sign date, so at most once per day while that date is kept.
		if (!newDate.equals(AppContext.credits.getSign_date())) 
		{
			new Handler().postDelayed(new Runnable() 
			{	
				@Override
				public void run() 
				{
					JSONObject jsonObject = new JSONObject();
					try 
					{
						jsonObject.put("session", session);
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
					// The response is handled by SignInCallback, which shows the dialog and
					// updates the stored date and credits.
					HttpClient.postWithProgress(ApiUrls.signUrl, jsonObject, new SignInCallback(MainTabFragment.this));
				}
			}, 150);
		}
		
		/** 监听器，服务器推送信息返回提示 */
		MessageManager.getInstance().addReceiveListener(this);
		// Both listeners are registered before polling and the socket start.
		UnreadPoller.getInstance().addCountListener(this);
		UnreadPoller.getInstance().startPolling();
		SocketClient.getInstance().connect();
		
		//消息推送服务
		new Handler().postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				//计划推送服务
				if (AppContext.pendingState == 0) 
				{
					UserProject userProject_ = null;
					for (UserProject userProject : AppContext.project.getUser_project_list())
					{
						if (userProject.getId().equals(AppContext.city))
						{
							userProject_ = userProject;
							break;
						}
					}
					// If no project id matches, this return skips the reset below, so pendingState
					// and city keep their values.
					if (userProject_ == null) return;
					
					AppContext.userProject = userProject_;
					Intent intent2 = new Intent(getActivity(),ShowPlanDetailActivity.class);
					startActivity(intent2);
				}
				//监督计划推送
				else if (AppContext.pendingState == 1) 
				{
					mainActivity.openActivity(FitnessActivity_.class, false, new Object[][] {
							new Object[] { "type", 4 },
						});
				}
				else if (AppContext.pendingState == 2) 
				{
					// 无需跳转
				}
				//动态
				else if (AppContext.pendingState == 3) 
				{
					Intent intent = new Intent(getActivity(), ReplyDetailsActivity.class);
					intent.putExtra("thread_id", AppContext.city);
					startActivity(intent);
				}
				//聊天
				else if (AppContext.pendingState >= 21) 
				{
					AppContext.accountName = AppContext.city;
					onTabClick(chatTab);
				}
				
				// Reset so the pending action runs only once.
				AppContext.pendingState = -1;
				AppContext.city = null;
				
			}
		}, 100);
	}
	
	/**
	 * 监听器，服务器推送信息返回提示
	 */
	@Override
	public final void onResult(int entity)
	{
		unreadCountText.setText("" + entity);
		// Hidden when the count is zero or negative.
		unreadCountText.setVisibility(entity > 0 ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 监听器，条幅页，互动页的红点标识
	 * @param feed 互动
	 * @param notice 条幅
	 */
	@Override
	public final void onCountsChanged(int feed, int notice)
	{
		// Visible when either count is positive.
		badgeDot.setVisibility(feed > 0 || notice > 0 ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 动态切换Fragment
	 * 
	 * @param fragmentFrom 需要隐藏的Fragment
	 * @param fragmentTo 加入新的Fragment对象
	 * @param fragmentTag 需要加入Fragment的TAG
	 */
	public final void switchFragment(Fragment fragmentFrom, Fragment fragmentTo, String fragmentTag)
	{
		// 需要隐藏的Fragment不为空且不是detached状态
		if (fragmentFrom != null && !fragmentFrom.isDetached())
		{
			// This only queues the change; the caller must call commitChildTransaction.
			// currentFragment changes before that commit.
			ensureChildTransaction();
			childTransaction.detach(fragmentFrom);
		}
		currentFragment = fragmentTo;
		showFragment(currentFragment, fragmentTag);
	}

	/**
	 * 点击标签切换，动态切换Fragment，修改RadioGroup图标
	 * 
	 * @param v View
	 */
	@Click({ R.id.rb_lemeng, R.id.rb_plan, R.id.rb_group, R.id.rb_chat })
	final void onTabClick(View v)
	{
	    //方便修改标签的颜色
	    String newTag = "";
	    int normalColor =getResources().getColor(R.color.white_actionbar);
	    int checkColor =getResources().getColor(R.color.green_actionbar);
		// The three arrays are matched by index, so their orders must stay aligned. An unlisted id
		// leaves every tab unchecked and switches nothing.
		int[] tabIds = new int[] { R.id.rb_lemeng, R.id.rb_group, R.id.rb_plan, R.id.rb_chat };
		String[] tabTags = new String[] { "LemengFragment", "FeedFragment", "PlanFragment", "MsgFragment" };
		RadioButton[] tabButton = new RadioButton[] { lemengTab, groupTab, planTab, chatTab };
		for (int i = 0; i < tabIds.length; i++)
		{
			if (v.getId() == tabIds[i])
			{
				newTag = tabTags[i];
				tabButton[i].setChecked(true);
				tabButton[i].setTextColor(checkColor);
			}
			else
			{
			    tabButton[i].setChecked(false);
			    tabButton[i].setTextColor(normalColor);
			}
		}
		if(newTag.length()>0)
		{
		    Fragment fragment = findOrCreateChildFragment(newTag);
			
			// The sliding menu is set up one way for the feed tabs and another way for the other
			// tabs, before any switch happens.
			if(fragment instanceof FeedTabsFragment)
			{
				mainActivity.getSlidingMenu().a(true);
				mainActivity.getSlidingMenu().a(0);
			}
			else
			{
				mainActivity.getSlidingMenu().a(true);
				mainActivity.getSlidingMenu().a(1);
			}
		    
		    // Clicking the tab that is already showing queues no transaction.
		    if (fragment != currentFragment)
	        {
	            switchFragment(currentFragment, fragment, newTag);
	            commitChildTransaction();
	        }
		}
	}
	
	protected final void showSignDialog(String content) 
	 {
		final Dialog dialog = new Dialog(this.getActivity(), R.style.SignDialog);
		View alertView = getActivity().getLayoutInflater().inflate(R.layout.dialog_sign, null);
		dialog.getWindow().setWindowAnimations(R.style.signAnim);
		dialog.setContentView(alertView);
		TextView signText = (TextView) alertView.findViewById(R.id.tv_sign_days);
		
		//连续签到天数加一
		int signDays = Integer.parseInt(AppContext.credits.getSign_continue()) + 1;
		signText.setText("签到第 " + signDays + " 天");
		AppContext.credits.setSign_continue(signDays + "");
		//根据获得的积分显示不同图片
		ImageView tipImage = (ImageView) alertView.findViewById(R.id.img_sign_days);
		// Credits of "30" and "40" each have their own image; any other value shows the third
		// image.
		if ("30".equals(content)) 
		{
			tipImage.setImageResource(R.drawable.sign001);
		}
		else if ("40".equals(content)) 
		{
			tipImage.setImageResource(R.drawable.sign002);
		}
		else
		{
			tipImage.setImageResource(R.drawable.sign003);
		}
		
		dialog.show();

		alertView.findViewById(R.id.btn_sign_ok).setOnClickListener(new ClickDismissListener(this, dialog));
	}
	
	/**
	 * 获取当前的Fragment
	 * 
	 * @return  当前的Fragment
	 */
	public final Fragment getCurrentFragment() { return currentFragment; }
	
	public final Fragment findOrCreateChildFragment(String tag)
	{
		Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
		if (fragment == null) fragment = FragmentFactory.createFragment(tag);
		return fragment;
	}

	public final void hideTabBar()
	{
		tabGroup.setVisibility(View.GONE);
	}
	
	public final void showTabBar()
	{
		tabGroup.setVisibility(View.VISIBLE);
	}

	public final void highlightGroupTab()
	{
		RadioButton[] tabButton = new RadioButton[] { lemengTab, groupTab, planTab, chatTab };
		int normalColor = getResources().getColor(R.color.white_actionbar);
		// Uses orange for the checked tab, while onTabClick uses green. Index 1 is groupTab.
		int checkColor = getResources().getColor(R.color.orange_actionbar);
		for (int i = 0; i < tabButton.length; i++)
		{
			if (i == 1)
			{
				tabButton[i].setChecked(true);
				tabButton[i].setTextColor(checkColor);
			}
			else
			{
				tabButton[i].setChecked(false);
				tabButton[i].setTextColor(normalColor);
			}
		}
	}
	
	/**
	 * 提交Transaction队列 方法循环使用, 置null重新创建
	 */
	public final void commitChildTransaction()
	{
		if (childTransaction == null || childTransaction.isEmpty())
            return;
		// Does not throw when called after the state has been saved, but then the change can be
		// lost on restore.
		childTransaction.commitAllowingStateLoss();
		childTransaction = null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("MainFragment", "Main MainFragment  onActivityResult ");
	}
}
