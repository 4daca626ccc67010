/*
 * Turns raw MotionEvents into gesture callbacks on a GestureListener (down, up, scroll, fling,
 * scroll end, single tap up, long press), plus double-tap callbacks when the listener also
 * implements DoubleTapListener. onTouchEvent feeds each event to a VelocityTracker and takes the
 * focus point as the mean of the active pointers. It then updates tap-region, long-press and
 * double-tap flags that persist between events. Timed steps are posted as SHOW_PRESS, LONG_PRESS
 * and TAP messages on mHandler, and dispatchLongPress and deferTapConfirmation change detector
 * state outside an event call. A gesture must start with ACTION_DOWN, since later cases read
 * currentDownEvent, which is set there.
 */
package com.taldarex.album3d.ui.grid;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class TouchGestureDetector
{
	/**
	 * Slops are kept squared so distance tests compare dx*dx+dy*dy without a square root; a slop
	 * of 8 px gives 64, and a move of (5,6) gives 61, still inside.
	 */
	private int touchSlopSquare;
	private int doubleTapTouchSlopSquare;
	/**
	 * Squared limit on the distance between the first and second down of a double tap.
	 */
	private int doubleTapSlopSquare;
	private int minimumFlingVelocity;
	private int maximumFlingVelocity;
	/**
	 * Set by dispatchLongPress; while true, the next ACTION_UP skips the tap, fling and scroll-end
	 * callbacks.
	 */
	boolean inLongPress;
	/**
	 * True from ACTION_DOWN until the focus leaves the touch slop, a second pointer goes down or
	 * the gesture is cancelled; while true, ACTION_UP reports onSingleTapUp instead of a fling or
	 * scroll end.
	 */
	private boolean alwaysInTapRegion;
	/**
	 * Same test with the double-tap touch slop; isConsideredDoubleTap rejects the next down once
	 * this is false.
	 */
	private boolean alwaysInBiggerTapRegion;
	/**
	 * Own copy of the latest ACTION_DOWN, recycled when replaced; passed as the start event to
	 * onScroll, onFling and onLongPress.
	 */
	MotionEvent currentDownEvent;
	/**
	 * Copy of the last ACTION_UP, compared with the next down for double-tap timing.
	 */
	private MotionEvent previousUpEvent;
	private boolean inDoubleTap;
	boolean tapConfirmed;
	/**
	 * Focus at the last reported scroll; scroll distances are measured from here.
	 */
	private float lastFocusX;
	private float lastFocusY;
	/**
	 * Focus at the last down or pointer change; the slop test measures from here.
	 */
	private float downFocusX;
	private float downFocusY;
	boolean stillDown;

	private boolean isLongpressEnabled;

	private VelocityTracker mVelocityTracker;

	final GestureListener listener;
	DoubleTapListener doubleTapListener;

	/**
	 * Timeouts are read once from the static ViewConfiguration getters, in milliseconds.
	 */
	private static final int longPressTimeout = ViewConfiguration
			.getLongPressTimeout();

	private static final int tapTimeout = ViewConfiguration.getTapTimeout();

	private static final int doubleTapTimeout = ViewConfiguration
			.getDoubleTapTimeout();

	/**
	 * Message codes posted on mHandler by onTouchEvent.
	 */
	static final int SHOW_PRESS = 1;

	static final int LONG_PRESS = 2;

	static final int TAP = 3;

	final Handler mHandler;

	/**
	 * A non-null context gives density-scaled slops and fling limits; a null context uses the
	 * unscaled static getters and a fixed double-tap slop of 100. The instanceof test is false for
	 * null, so a null listener reaches the throw before any threshold is read.
	 */
	private TouchGestureDetector(Context context,
			final GestureListener listener, byte b)
	{
		mHandler = new GestureHandler(this);
		this.listener = listener;
		if (listener instanceof DoubleTapListener)
			doubleTapListener = (DoubleTapListener) listener;
		if (listener == null)
			throw new NullPointerException(
					"OnGestureListener must not be null");
		isLongpressEnabled = true;
		int doubleTapTouchSlop, touchSlop, doubleTapSlop;
		if (context == null)
		{
			touchSlop = ViewConfiguration.getTouchSlop();
			doubleTapTouchSlop = touchSlop;
			doubleTapSlop = 100;
			minimumFlingVelocity = ViewConfiguration
					.getMinimumFlingVelocity();
			maximumFlingVelocity = ViewConfiguration
					.getMaximumFlingVelocity();
		}
		else
		{
			ViewConfiguration viewconfiguration = ViewConfiguration
					.get(context);
			touchSlop = viewconfiguration.getScaledTouchSlop();
			doubleTapTouchSlop = touchSlop;
			doubleTapSlop = viewconfiguration.getScaledDoubleTapSlop();
			minimumFlingVelocity = viewconfiguration
					.getScaledMinimumFlingVelocity();
			maximumFlingVelocity = viewconfiguration
					.getScaledMaximumFlingVelocity();
		}
		touchSlopSquare = touchSlop * touchSlop;
		doubleTapTouchSlopSquare = doubleTapTouchSlop * doubleTapTouchSlop;
		doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
	}

	public TouchGestureDetector(Context context,
			GestureListener listener)
	{
		this(context, listener, (byte) 0);
	}

	// Called from the handler when the long press timeout has elapsed.
	static void dispatchLongPress(TouchGestureDetector detector)
	{
		// With the pending TAP removed, the next down sees no TAP message and cannot form a double
		// tap; inLongPress makes the coming ACTION_UP skip tap and fling handling.
		detector.mHandler.removeMessages(TAP);
		detector.tapConfirmed = false;
		detector.inLongPress = true;
		detector.listener.onLongPress(detector.currentDownEvent);
	}

	static boolean deferTapConfirmation(TouchGestureDetector detector)
	{
		// tapConfirmed is reset again on every down, pointer down, up and cancel.
		detector.tapConfirmed = true;
		return true;
	}

	/**
	 * With a 300 ms double-tap timeout, a second down 250 ms after the first up passes the time
	 * test, while 30 ms fails the 40 ms floor; the distance is taken between the two downs after
	 * truncating to int.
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
		boolean handled = false;
		int action = motionevent.getAction();
		// The tracker is created lazily and released on ACTION_UP and ACTION_CANCEL, so each
		// gesture measures velocity from scratch.
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
		mVelocityTracker.addMovement(motionevent);
		boolean pointerUp;
		int skipIndex;
		if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP)
			pointerUp = true;
		else
			pointerUp = false;
		// On ACTION_POINTER_UP the lifting pointer is left out so the focus already reflects the
		// fingers that stay.
		if (pointerUp)
			skipIndex = motionevent.getActionIndex();
		else
			skipIndex = -1;
		float sumX = 0.0F;
		float sumY = 0.0F;
		int count = motionevent.getPointerCount();
		for (int i = 0; i < count; i++)
			if (skipIndex != i)
			{
				sumX += motionevent.getX(i);
				sumY += motionevent.getY(i);
			}

		int div;
		if (pointerUp)
			div = count - 1;
		else
			div = count;
		// Focus is the mean of the remaining pointers. With x at 100, 200 and 300 and the 300
		// finger lifting, focusX is 150.
		float focusX = sumX / (float) div;
		float focusY = sumY / (float) div;
		switch (action & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			boolean doubleTapHandled = false;
			if (doubleTapListener != null)
			{
				// A pending TAP means the last up is still within the double-tap timeout; it is
				// removed either way and posted again only when this down does not complete a
				// double tap.
				boolean hadTapMessage = mHandler.hasMessages(TAP);
				if (hadTapMessage)
					mHandler.removeMessages(TAP);
				if (currentDownEvent == null || previousUpEvent == null
						|| !hadTapMessage
						|| !isConsideredDoubleTap(currentDownEvent,
								previousUpEvent, motionevent))
				{
					mHandler.sendEmptyMessageDelayed(TAP,
							doubleTapTimeout);
				}
				else
				{
					inDoubleTap = true;
					doubleTapHandled |= doubleTapListener.onDoubleTap()
							| doubleTapListener.onDoubleTapEvent();
				}
				doubleTapHandled |= false;
			}
			lastFocusX = focusX;
			downFocusX = focusX;
			lastFocusY = focusY;
			downFocusY = focusY;
			// The old copy is recycled before being replaced so the pooled event is returned.
			if (currentDownEvent != null)
				currentDownEvent.recycle();
			currentDownEvent = MotionEvent.obtain(motionevent);
			alwaysInTapRegion = true;
			alwaysInBiggerTapRegion = true;
			stillDown = true;
			inLongPress = false;
			tapConfirmed = false;
			if (isLongpressEnabled)
			{
				mHandler.removeMessages(LONG_PRESS);
				// LONG_PRESS fires at down time plus tap timeout plus long-press timeout, e.g. 100
				// + 500 gives 600 ms after the down; removing it first prevents a second pending
				// one.
				mHandler.sendEmptyMessageAtTime(
						LONG_PRESS,
						currentDownEvent.getDownTime() + tapTimeout
								+ longPressTimeout);
			}
			mHandler.sendEmptyMessageAtTime(SHOW_PRESS,
					currentDownEvent.getDownTime() + tapTimeout);
			handled = doubleTapHandled | listener.onDown(motionevent);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger restarts the slop test from the new centroid and drops every pending
			// message and tap flag, so a multi-finger gesture never becomes a tap, long press or
			// double tap.
			downFocusY = lastFocusY = focusY;
			lastFocusX = downFocusX = focusX;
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
		case MotionEvent.ACTION_MOVE:
			Log.i("FUCK", "event mInLongPress");
			// Distance is previous minus current focus, so moving 10 px right gives scrollX of
			// -10.
			float scrollX = lastFocusX - focusX;
			float scrollY = lastFocusY - focusY;
			// During a double tap, moves go only to onDoubleTapEvent and never scroll.
			if (inDoubleTap)
			{
				handled |= false | doubleTapListener.onDoubleTapEvent();
			}
			else
			{
				if (alwaysInTapRegion)
				{
					int deltaX = (int) (focusX - downFocusX);
					int deltaY = (int) (focusY - downFocusY);
					int distanceSquare = deltaX * deltaX + deltaY * deltaY;
					if (distanceSquare > touchSlopSquare)
					{
						// lastFocus still equals the down focus here, so the first onScroll covers
						// the whole move past the slop; the pending messages are then dropped so
						// no tap or long press follows.
						handled |= listener.onScroll(currentDownEvent,
								motionevent, scrollX, scrollY);
						lastFocusX = focusX;
						lastFocusY = focusY;
						alwaysInTapRegion = false;
						mHandler.removeMessages(TAP);
						mHandler.removeMessages(SHOW_PRESS);
						mHandler.removeMessages(LONG_PRESS);
					}
					// doubleTapTouchSlop equals touchSlop in both constructor branches, so this
					// clears together with alwaysInTapRegion.
					if (distanceSquare > doubleTapTouchSlopSquare)
						alwaysInBiggerTapRegion = false;
				}
				else
				{
					// Moves under one pixel on both axes are not reported; lastFocus stays put, so
					// they add up until one passes the threshold.
					if (Math.abs(scrollX) >= 1.0F
							|| Math.abs(scrollY) >= 1.0F)
					{
						handled |= listener.onScroll(currentDownEvent,
								motionevent, scrollX, scrollY);
						lastFocusX = focusX;
						lastFocusY = focusY;
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Resetting the focus to the remaining pointers keeps the next move from jumping.
			downFocusY = lastFocusY = focusY;
			lastFocusX = downFocusX = focusX;
			mVelocityTracker.computeCurrentVelocity(
					1000, maximumFlingVelocity);
			int upIndex = motionevent.getActionIndex();
			int id1 = motionevent.getPointerId(upIndex);
			float x1 = mVelocityTracker.getXVelocity(id1);
			float y1 = mVelocityTracker.getYVelocity(id1);
			// If any remaining pointer moves against the lifted one, the tracker is cleared so the
			// opposed motion yields no fling; velocities of (300,0) and (-200,0) give a dot
			// product of -60000.
			for (int i = 0; i < count; i++)
				if (i != upIndex)
				{
					int id2 = motionevent.getPointerId(i);
					if (x1
							* mVelocityTracker
									.getXVelocity(id2)
							+ y1
							* mVelocityTracker
									.getYVelocity(id2) < 0.0F)
					{
						mVelocityTracker.clear();
						break;
					}
				}
			break;

		case MotionEvent.ACTION_UP:
			// onUp runs first on every release, including during a double tap or after a long
			// press.
			listener.onUp();
			stillDown = false;
			MotionEvent currentUpEvent = MotionEvent.obtain(motionevent);
			if (inDoubleTap)
			{
				handled |= false | doubleTapListener.onDoubleTapEvent();
			}
			else
			{
				if (inLongPress)
				{
					mHandler.removeMessages(TAP);
					inLongPress = false;
				}
				else
				{
					if (alwaysInTapRegion)
					{
						handled |= listener.onSingleTapUp(motionevent);
						if (tapConfirmed && doubleTapListener != null)
						{
							// no single tap confirmation callback is dispatched
						}
					}
					else
					{
						// Velocity is in pixels per second, capped at the maximum, taken for the
						// pointer at index 0; a fling needs either axis above the minimum.
						mVelocityTracker.computeCurrentVelocity(
								1000, maximumFlingVelocity);
						int pointerId = motionevent.getPointerId(0);
						float velocityY = mVelocityTracker
								.getYVelocity(pointerId);
						float velocityX = mVelocityTracker
								.getXVelocity(pointerId);
						if (Math.abs(velocityY) > minimumFlingVelocity
								|| Math
										.abs(velocityX) > minimumFlingVelocity)
						{
							handled = listener.onFling(
									currentDownEvent, motionevent,
									velocityX, velocityY);
						}
						else
						{
							// A slow release reports the distance still unreported since the last
							// onScroll.
							handled |= listener.onScrollEnd(
									lastFocusX - focusX, lastFocusY - focusY);
						}
					}
				}
			}
			if (previousUpEvent != null)
				previousUpEvent.recycle();
			previousUpEvent = currentUpEvent;
			if (mVelocityTracker != null)
			{
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			inDoubleTap = false;
			tapConfirmed = false;
			// TAP is left pending so the next down can still detect a double tap.
			mHandler.removeMessages(SHOW_PRESS);
			mHandler.removeMessages(LONG_PRESS);
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel also drops TAP, so the next down cannot complete a double tap.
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

		return handled;
	}

}
