/*
 * Stand-in for ActionBar-PullToRefresh's setup chain: from(activity), then the options, the
 * pullable children (all, or those with the given ids), optionally the container the layout is
 * put into, the listener, and setup(layout).
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class ActionBarPullToRefresh {

	private ActionBarPullToRefresh() {
	}

	public static SetupWizard from(Activity activity) {
		return new SetupWizard();
	}

	public static final class SetupWizard {
		private Options options = Options.create().build();
		private int[] pullableIds;
		private ViewGroup container;
		private OnRefreshListener listener;

		SetupWizard() {
		}

		public SetupWizard options(Options options) {
			this.options = options;
			return this;
		}

		public SetupWizard allChildrenArePullable() {
			pullableIds = null;
			return this;
		}

		public SetupWizard theseChildrenArePullable(int... ids) {
			pullableIds = ids;
			return this;
		}

		/** The container's children move into the layout, and the layout into the container. */
		public SetupWizard insertLayoutInto(ViewGroup container) {
			this.container = container;
			return this;
		}

		public SetupWizard listener(OnRefreshListener listener) {
			this.listener = listener;
			return this;
		}

		public void setup(PullToRefreshLayout layout) {
			if (container != null) {
				List<View> children = new ArrayList<View>();
				for (int k = 0; k < container.getChildCount(); k++) {
					children.add(container.getChildAt(k));
				}
				container.removeAllViews();
				for (View child : children) {
					layout.addView(child, child.getLayoutParams());
				}
				container.addView(layout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			List<View> pullable = new ArrayList<View>();
			if (pullableIds == null) {
				for (int k = 0; k < layout.getChildCount(); k++) {
					pullable.add(layout.getChildAt(k));
				}
			} else {
				for (int id : pullableIds) {
					View view = layout.findViewById(id);
					if (view != null) {
						pullable.add(view);
					}
				}
			}
			layout.setUp(options, pullable, listener);
		}
	}
}
