/*
 * Single callback reporting whether the item at a position counts as selected.
 */
package com.garneno.huyaobang.widget.flowtag;

public interface OnInitSelectedPosition {
	public boolean isSelectedPosition(int position);
}
