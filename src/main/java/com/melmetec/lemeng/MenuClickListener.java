/*
 * Forwards each click on its view to the given MenuFragmentImpl's onMenuClick.
 */
package com.melmetec.lemeng;

import android.view.View;

final class MenuClickListener implements View.OnClickListener
{
	private MenuFragmentImpl menuFragment;

	MenuClickListener(MenuFragmentImpl menuFragment)
	{
		this.menuFragment = menuFragment;
	}

	@Override
	public final void onClick(View v)
	{
		menuFragment.onMenuClick(v);
	}
}
