/*
 * A bounded object pool whose acquire and release each run under one private lock, so the two
 * calls do not interleave across threads.
 */
package android.imagecache;

import android.util.Pools;

/** 线程安全版本：父类的两个操作都在同一把锁内执行 */
public final class SynchronizedLruCache extends Pools.SimplePool<Object> {

	public SynchronizedLruCache(final int maxCapacity) {
		super(maxCapacity);
	}

	private final Object lock = new Object();

	@Override
	public final Object acquire() {
		synchronized (this.lock) {
			return super.acquire();
		}
	}

	@Override
	public final boolean release(final Object element) {
		synchronized (this.lock) {
			return super.release(element);
		}
	}
}
