/*
 * Builds the discover screen and turns taps on its four rows into activity launches. onCreateView
 * inflates the layout and registers the fragment itself as click listener on each row, so every
 * tap arrives in onClick, which picks the target activity by view id.
 */
package com.melmetec.lemeng;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmetec.lemeng.base.BaseFragment;
import com.melmetec.lemeng.discover.HotTopicActivity;
import com.melmetec.lemeng.discover.SucceedArticleActivity;
import com.melmetec.lemeng.found.food.FoodCaloryActivity;
import com.melmetec.lemeng.mine.ui.currency.CurrencyActivity;

public final class DiscoverFragment extends BaseFragment
{
	@Override
	public final void onClick(View v)
	{
		// The base class sees the click first; ids not listed below fall to default and start
		// nothing here.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.rl_topic:
				startActivity(new Intent(getActivity(), HotTopicActivity.class));
				break;
			case R.id.rl_success_sample:
				startActivity(new Intent(getActivity(), SucceedArticleActivity.class));
				break;
			case R.id.rl_credits_exchange://跳转到我的积分
				startActivity(new Intent(getActivity(), CurrencyActivity.class));
				break;
			case R.id.rl_food:
			    startActivity(new Intent(getActivity(), FoodCaloryActivity.class));
			    break;
			default:
				break;
		}
	}

	/**
	 * Android的一个生命周期方法 创建并返回Fragment显示的View
	 * 
	 * @param inflater 以编程方式把布局文件渲染成View对象
	 * @param container Fragment的父布局,父布局使用这个参数生成LayoutParams
	 * @param savedInstanceState 如果这个值不为null，表示这个View从前的状态中恢复
	 * @return 由Fragment显示的根View
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With a null parent the root element's layout_ attributes are not applied, and the
		// container parameter goes unused.
		View rootView = inflater.inflate(R.layout.fragment_discover, null);
		// getActivity() is non-null here because onCreateView runs after the fragment is attached.
		getActivity().getActionBar().setTitle(R.string.tab_discover);
		setHasOptionsMenu(true);
		
		rootView.findViewById(R.id.rl_topic).setOnClickListener(this);
		rootView.findViewById(R.id.rl_success_sample).setOnClickListener(this);
		rootView.findViewById(R.id.rl_credits_exchange).setOnClickListener(this);
		rootView.findViewById(R.id.rl_food).setOnClickListener(this);

		return rootView;
	}
}
