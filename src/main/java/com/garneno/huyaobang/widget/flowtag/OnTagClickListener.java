package com.garneno.huyaobang.widget.flowtag;

import android.view.View;

/**
 * Callback receiving the FlowTagLayout, the clicked view and its position.
 */
public interface OnTagClickListener {
	 void onItemClick(FlowTagLayout parent, View view, int position);
}
