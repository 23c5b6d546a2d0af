package com.melmetec.lemeng.mine.tool;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择菜单选项点击监听器实现类
 * 
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	private PopupSelector selector;

	ItemClickListener(PopupSelector selector) {
		this.selector = selector;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selector.dismiss();
		// Marks this selector as picked and stores the position in its index. It then copies the
		// item's text into the target view.
		selector.selected = true;
		selector.selectedIndex = position;
		selector.targetView.setText(selector.items.get(position).toString());
	}
}
