/*
 * Forwards each click to menuFragment.onMenuClick, the same handler MenuClickListener calls.
 */
package com.melmetec.lemeng;

import android.view.View;

final class MenuTabClickListener implements View.OnClickListener
{
	private MenuFragmentImpl menuFragment;

	MenuTabClickListener(MenuFragmentImpl menuFragment)
	{
		this.menuFragment = menuFragment;
	}

	@Override
	public final void onClick(View v)
	{
		menuFragment.onMenuClick(v);
	}
}
