/*
 * Caches one plan row's icon, name and divider views for PartPlanListAdapter's recycled rows.
 */
package com.melmetec.lemeng.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PartPlanViewHolder {// 得到Item控件

    ImageView iconView;

    TextView nameView;

    View dividerView;

}
