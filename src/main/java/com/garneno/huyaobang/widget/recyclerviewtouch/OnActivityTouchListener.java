/*
 * Single callback handed a MotionEvent for reading its touch coordinates.
 */
package com.garneno.huyaobang.widget.recyclerviewtouch;

import android.view.MotionEvent;

public interface OnActivityTouchListener {
	void getTouchCoordinates(MotionEvent ev);
}
