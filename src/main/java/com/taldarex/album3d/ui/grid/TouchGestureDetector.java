package com.taldarex.album3d.ui.grid;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns raw touch events into down, show-press, long-press, tap, scroll, fling and double-tap
 * callbacks. Timed events are posted to mHandler and cancelled as soon as the gesture rules them
 * out.
 */
public final class TouchGestureDetector
{
	private int touchSlopSquare;
	private int doubleTapTouchSlopSquare;
	private int doubleTapSlopSquare;
	private int minimumFlingVelocity;
	private int maximumFlingVelocity;
	boolean inLongPress;
	private boolean alwaysInTapRegion;
	private boolean alwaysInBiggerTapRegion;
	MotionEvent currentDownEvent;
	private MotionEvent previousUpEvent;
	private boolean inDoubleTap;
	boolean tapConfirmed;
	private float lastFocusX;
	private float lastFocusY;
	private float downFocusX;
	private float downFocusY;
	boolean stillDown;

	private boolean isLongpressEnabled;

	private VelocityTracker mVelocityTracker;

	final GestureListener listener;
	DoubleTapListener doubleTapListener;

	/**
	 * These timeouts are read once, when the class loads, from the framework defaults.
	 */
	private static final int longPressTimeout = ViewConfiguration
			.getLongPressTimeout();

	private static final int tapTimeout = ViewConfiguration.getTapTimeout();

	private static final int doubleTapTimeout = ViewConfiguration
			.getDoubleTapTimeout();

	private static final int SHOW_PRESS = 1;

	private static final int LONG_PRESS = 2;

	private static final int TAP = 3;

	final Handler mHandler;

	/**
	 * The byte parameter only keeps this constructor apart from the public one.
	 */
	private TouchGestureDetector(Context context,
			final GestureListener listener, byte b)
	{
		mHandler = new GestureHandler(this);
		this.listener = listener;
		if (listener instanceof DoubleTapListener)
			doubleTapListener = (DoubleTapListener) listener;
		// A null listener is rejected. The instanceof test above is false for null, so no field
		// holds it by then.
		if (listener == null)
			throw new NullPointerException(
					"OnGestureListener must not be null");
		isLongpressEnabled = true;
		int k, i, l;
		// Without a context the unscaled framework defaults are used, and the double-tap slop is a
		// fixed 100 px.
		if (context == null)
		{
			i = ViewConfiguration.getTouchSlop();
			k = i;
			l = 100;
			minimumFlingVelocity = ViewConfiguration
					.getMinimumFlingVelocity();
			maximumFlingVelocity = ViewConfiguration
					.getMaximumFlingVelocity();
		}
		else
		{
			ViewConfiguration viewconfiguration = ViewConfiguration
					.get(context);
			i = viewconfiguration.getScaledTouchSlop();
			k = i;
			l = viewconfiguration.getScaledDoubleTapSlop();
			minimumFlingVelocity = viewconfiguration
					.getScaledMinimumFlingVelocity();
			maximumFlingVelocity = viewconfiguration
					.getScaledMaximumFlingVelocity();
		}
		// Slops are stored squared so that distance checks skip the square root. A slop of 8 gives
		// 64.
		touchSlopSquare = i * i;
		doubleTapTouchSlopSquare = k * k;
		doubleTapSlopSquare = l * l;
	}

	public TouchGestureDetector(Context context,
			GestureListener mGestureListener)
	{
		this(context, mGestureListener, (byte) 0);
	}

	// Called from the handler when the long press timeout has elapsed.
	static void dispatchLongPress(TouchGestureDetector detector)
	{
		detector.mHandler.removeMessages(TAP);
		detector.tapConfirmed = false;
		detector.inLongPress = true;
		detector.listener.onLongPress(detector.currentDownEvent);
	}

	/**
	 * This only marks the tap as confirmed, and it always returns true.
	 */
	static boolean deferTapConfirmation(TouchGestureDetector detector)
	{
		detector.tapConfirmed = true;
		return true;
	}

	/**
	 * The second down counts as a double tap only if the first gesture stayed in the bigger tap
	 * region. The gap from the first up must be 40 ms to doubleTapTimeout, and the two downs must
	 * lie within the double-tap slop.
	 */
	private boolean isConsideredDoubleTap(MotionEvent firstDown,
			MotionEvent firstUp, MotionEvent secondDown)
	{
		if (!alwaysInBiggerTapRegion)
			return false;
		long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
		if (deltaTime > doubleTapTimeout || deltaTime < 40L)
			return false;
		int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
		int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
		return deltaY * deltaY + deltaX * deltaX < doubleTapSlopSquare;
	}

	public final boolean onTouchEvent(MotionEvent motionevent)
	{
		boolean flag = false;
		int j = motionevent.getAction();
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(motionevent);
		boolean flag2;
		int k;
		// The action code is masked with 0xff to drop the pointer index. A code of 6 (pointer up)
		// leaves the lifting finger out of the focus average, so the focus does not jump.
		if ((j & 0xff) == 6)
			flag2 = true;
		else
			flag2 = false;
		if (flag2)
			k = motionevent.getActionIndex();
		else
			k = -1;
		float f3 = 0.0F;
		float f4 = 0.0F;
		int l = motionevent.getPointerCount();
		for (int i1 = 0; i1 < l; i1++)
			if (k != i1)
			{
				f3 += motionevent.getX(i1);
				f4 += motionevent.getY(i1);
			}

		int j1;
		if (flag2)
			j1 = l - 1;
		else
			j1 = l;
		// Focus is the mean of the remaining pointers. With x at 100, 200 and 300 and the 300
		// finger lifting, f is 150.
		float f = f3 / (float) j1;
		float f1 = f4 / (float) j1;
		switch (j & 0xff)
		{
		case 0:// '\0'
			boolean flag3 = false;
			if (doubleTapListener != null)
			{
				// A pending TAP means the previous up is still inside the double-tap window. It is
				// removed either way, and re-posted only if this down is not a double tap.
				boolean flag5 = mHandler.hasMessages(TAP);
				if (flag5)
					mHandler.removeMessages(TAP);
				if (currentDownEvent == null || previousUpEvent == null
						|| !flag5
						|| !isConsideredDoubleTap(currentDownEvent,
								previousUpEvent, motionevent))
				{
					mHandler.sendEmptyMessageDelayed(TAP,
							doubleTapTimeout);
				}
				else
				{
					inDoubleTap = true;
					flag3 |= doubleTapListener.onDoubleTap()
							| doubleTapListener.onDoubleTapEvent();
				}
				flag3 |= false;
			}
			lastFocusX = f;
			downFocusX = f;
			lastFocusY = f1;
			downFocusY = f1;
			if (currentDownEvent != null)
				currentDownEvent.recycle();
			// A copy is kept because the incoming event may be reused by the caller. The old copy
			// is recycled first.
			currentDownEvent = MotionEvent.obtain(motionevent);
			alwaysInTapRegion = true;
			alwaysInBiggerTapRegion = true;
			stillDown = true;
			inLongPress = false;
			tapConfirmed = false;
			if (isLongpressEnabled)
			{
				mHandler.removeMessages(LONG_PRESS);
				// Long press fires at downTime + tapTimeout + longPressTimeout. Show press fires
				// earlier, at downTime + tapTimeout.
				mHandler.sendEmptyMessageAtTime(
						LONG_PRESS,
						currentDownEvent.getDownTime() + tapTimeout
								+ longPressTimeout);
			}
			mHandler.sendEmptyMessageAtTime(SHOW_PRESS,
					currentDownEvent.getDownTime() + tapTimeout);
			flag = flag3 | listener.onDown(motionevent);
			break;
		// A second finger cancels all pending timed events and rules out a tap or a double tap.
		case 5:
			downFocusY = lastFocusY = f1;
			lastFocusX = downFocusX = f;
			mHandler.removeMessages(SHOW_PRESS);
			mHandler.removeMessages(LONG_PRESS);
			mHandler.removeMessages(TAP);
			inDoubleTap = false;
			tapConfirmed = false;
			alwaysInTapRegion = false;
			alwaysInBiggerTapRegion = false;
			if (inLongPress)
				inLongPress = false;
			break;
		case 2:
			Log.i("FUCK", "event mInLongPress");
			float f6 = lastFocusX - f;
			float f7 = lastFocusY - f1;
			if (inDoubleTap)
			{
				flag |= false | doubleTapListener.onDoubleTapEvent();
			}
			else
			{
				// The first scroll needs the focus to move past the touch slop from the down
				// point. Later scrolls need at least 1 px on either axis. Distances are last minus
				// current, so moving right gives a negative value.
				if (alwaysInTapRegion)
				{
					int k2 = (int) (f - downFocusX);
					int l2 = (int) (f1 - downFocusY);
					int k1 = k2 * k2 + l2 * l2;
					if (k1 > touchSlopSquare)
					{
						flag |= listener.onScroll(currentDownEvent,
								motionevent, f6, f7);
						lastFocusX = f;
						lastFocusY = f1;
						alwaysInTapRegion = false;
						mHandler.removeMessages(TAP);
						mHandler.removeMessages(SHOW_PRESS);
						mHandler.removeMessages(LONG_PRESS);
					}
					// Leaving the bigger region stops the next down from counting as a double tap.
					if (k1 > doubleTapTouchSlopSquare)
						alwaysInBiggerTapRegion = false;
				}
				else
				{
					if (Math.abs(f6) >= 1.0F
							|| Math.abs(f7) >= 1.0F)
					{
						flag |= listener.onScroll(currentDownEvent,
								motionevent, f6, f7);
						lastFocusX = f;
						lastFocusY = f1;
					}
				}
			}
			break;
		case 6:
			downFocusY = lastFocusY = f1;
			lastFocusX = downFocusX = f;
			// Velocity is in px per second, capped at the maximum. If any remaining finger moves
			// against the lifting one (negative dot product), the tracker is cleared.
			mVelocityTracker.computeCurrentVelocity(
					1000, maximumFlingVelocity);
			int i2 = motionevent.getActionIndex();
			int j2 = motionevent.getPointerId(i2);
			float f8 = mVelocityTracker.getXVelocity(j2);
			float f9 = mVelocityTracker.getYVelocity(j2);
			for (int l1 = 0; l1 < l; l1++)
				if (l1 != i2)
				{
					int i3 = motionevent.getPointerId(l1);
					if (f8
							* mVelocityTracker
									.getXVelocity(i3)
							+ f9
							* mVelocityTracker
									.getYVelocity(i3) < 0.0F)
					{
						mVelocityTracker.clear();
						break;
					}
				}
			break;

		case 1:
			listener.onUp();
			stillDown = false;
			// This copy becomes previousUpEvent for the double-tap test on the next down.
			MotionEvent motionevent1 = MotionEvent.obtain(motionevent);
			if (inDoubleTap)
			{
				flag |= false | doubleTapListener.onDoubleTapEvent();
			}
			else
			{
				// After a long press, the up yields no tap, scroll end or fling.
				if (inLongPress)
				{
					mHandler.removeMessages(TAP);
					inLongPress = false;
				}
				else
				{
					if (alwaysInTapRegion)
					{
						flag |= listener.onSingleTapUp(motionevent);
						if (tapConfirmed && doubleTapListener != null)
						{
							// no single tap confirmation callback is dispatched
						}
					}
					else
					{
						mVelocityTracker.computeCurrentVelocity(
								1000, maximumFlingVelocity);
						int l3 = motionevent.getPointerId(0);
						float f12 = mVelocityTracker
								.getYVelocity(l3);
						float f11 = mVelocityTracker
								.getXVelocity(l3);
						// It is a fling when either axis exceeds the minimum. Otherwise
						// onScrollEnd gets the offset since the last scroll.
						if (Math.abs(f12) > minimumFlingVelocity
								|| Math
										.abs(f11) > minimumFlingVelocity)
						{
							flag = listener.onFling(
									currentDownEvent, motionevent,
									f11, f12);
						}
						else
						{
							flag |= listener.onScrollEnd(
									lastFocusX - f, lastFocusY - f1);
						}
					}
				}
			}
			if (previousUpEvent != null)
				previousUpEvent.recycle();
			previousUpEvent = motionevent1;
			// The tracker is released on every up. The next event obtains a fresh one.
			if (mVelocityTracker != null)
			{
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			inDoubleTap = false;
			tapConfirmed = false;
			mHandler.removeMessages(SHOW_PRESS);
			mHandler.removeMessages(LONG_PRESS);
			break;
		// A cancel clears every pending message and all tap and double-tap state.
		case 3:
			mHandler.removeMessages(SHOW_PRESS);
			mHandler.removeMessages(LONG_PRESS);
			mHandler.removeMessages(TAP);
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			inDoubleTap = false;
			stillDown = false;
			alwaysInTapRegion = false;
			alwaysInBiggerTapRegion = false;
			tapConfirmed = false;
			if (inLongPress)
				inLongPress = false;
		}

		return flag;
	}

}
