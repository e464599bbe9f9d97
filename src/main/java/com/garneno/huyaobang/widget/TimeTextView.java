/*
 * Counts down either in this TextView as one string or in four external TextViews. setTimes loads
 * day, hour, minute and second. Each call to run steps one second down, redraws, and reposts
 * itself after 1000 ms until every field reaches zero, then calls the CountdownOverCallBack.
 */
package com.garneno.huyaobang.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeTextView extends AppCompatTextView implements Runnable{
	private long mhour;
	private long msecond;
	private long mmin;
	private long mday;
	private int[] times;
	private CountdownOverCallBack countdownOverCallBack;

	public void setCountdownOverCallBack(CountdownOverCallBack countdownOverCallBack){
		this.countdownOverCallBack = countdownOverCallBack;
	}
	private TextView tv_day;
	private TextView tv_hour;
	private TextView tv_minute;
	private TextView tv_second;

	public int[]  getTimes() {
		return times;
	}

	/**
	 * The array must hold at least four values, read as day, hour, minute and second; these only
	 * replace the counters and do not start ticking.
	 */
	public void setTimes(int[]  times) {
		this.times = times;
		this.mday = times[0];
		this.mhour = times[1];
		this.mmin = times[2];
		this.msecond = times[3];
	}
	/**
	 * With tv_second non-null, run writes to these four views instead of this one, so tv_day,
	 * tv_hour and tv_minute must be non-null too.
	 */
	public void setTimes(int[]  times , TextView tv_day , TextView tv_hour, TextView tv_minute, TextView tv_second ) {
		this.tv_day= tv_day;
		this.tv_hour= tv_hour;
		this.tv_minute= tv_minute;
		this.tv_second= tv_second;
		this.times = times;
		this.mday = times[0];
		this.mhour = times[1];
		this.mmin = times[2];
		this.msecond = times[3];
	}

	private boolean run = false;
	public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mPaint = new Paint();
	}

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
	}

	Paint mPaint;

	/**
	 * Borrows down through the units: 1 day 0:00:00 becomes 0 days 23:59:59.
	 */
	private void ComputeTime() {

		msecond--;

		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mmin = 59;
				mhour--;

				if (mhour < 0) {
					mhour = 23;
					mday--;
				}
			}
		}
	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	@Override
	public void run() {
		// Sets the flag read by isRun on every tick; only setRun clears it.
		run = true;
		// 倒计时已结束，只刷新显示
		if (mday <= 0 && mhour == 0 && mmin == 0 && msecond == 0) {
			if (tv_second == null) {
				setText(mday + "天" + mhour + "小时" + mmin + "分" + "钟" + msecond + "秒");
			}else{
				tv_day.setText(mday + "天");
				tv_hour.setText(mhour + "");
				tv_minute.setText(mmin + "");
				tv_second.setText( msecond + "");
			}
			return;
		}
		ComputeTime();
		if (tv_second == null) {
		setText(mday + "天" + mhour + "小时" + mmin + "分" + "钟" + msecond + "秒");
		}else{
			tv_day.setText(mday + "天");
			tv_hour.setText(mhour + "");
			tv_minute.setText(mmin + "");
			tv_second.setText( msecond + "");
		}
		// Reaching zero fires the callback once and stops reposting, so the callback must be set
		// before the count can end.
		if(mday <= 0 && mhour == 0 && mmin == 0 && msecond == 0){
			countdownOverCallBack.enableReceive();
		}else{
		postDelayed(this, 1000);
		}
	}
	public interface CountdownOverCallBack{
		public void enableReceive();
	}
}
