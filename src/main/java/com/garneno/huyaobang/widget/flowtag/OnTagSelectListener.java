/*
 * Callback receiving the FlowTagLayout and the list of selected positions.
 */
package com.garneno.huyaobang.widget.flowtag;

import java.util.List;

public interface OnTagSelectListener {
	public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
