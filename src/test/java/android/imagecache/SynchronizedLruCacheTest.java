/*
 * Tests SynchronizedLruCache when it is used as a bounded object pool. release stores objects up
 * to the capacity and returns false once the pool is full, and acquire hands them back most
 * recently released first, or null when the pool is empty. A second test has four threads cycle
 * the same eight objects to check that no object is handed out twice at once and none is lost.
 */
package android.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class SynchronizedLruCacheTest {

  @Test
  public void acquireAndReleaseStayInBounds() {
    SynchronizedLruCache pool = new SynchronizedLruCache(2);
    assertNull(pool.acquire());
    Object x = new Object(), y = new Object(), z = new Object();
    assertTrue(pool.release(x));
    assertTrue(pool.release(y));
    assertFalse("full", pool.release(z));
    // y was released last, so it comes back first.
    assertSame(y, pool.acquire());
    assertSame(x, pool.acquire());
    assertNull(pool.acquire());
  }

  @Test
  public void threadsNeverGetTheSameObject() throws Exception {
    // Pre-filled with eight objects, then four threads each run 2000 acquire and release cycles.
    final SynchronizedLruCache pool = new SynchronizedLruCache(8);
    for (int i = 0; i < 8; i++) {
      pool.release(new Object());
    }
    final Set<Object> inUse = ConcurrentHashMap.newKeySet();
    final AtomicBoolean twice = new AtomicBoolean();
    ExecutorService threads = Executors.newFixedThreadPool(4);
    for (int t = 0; t < 4; t++) {
      threads.execute(() -> {
        for (int i = 0; i < 2000; i++) {
          Object o = pool.acquire();
          if (o != null) {
            // add fails only when another thread still holds the same object, which marks a double
            // hand-out.
            if (!inUse.add(o)) {
              twice.set(true);
            }
            // Removed before releasing, otherwise a thread acquiring the object next could still
            // find it in the set and report a false duplicate.
            inUse.remove(o);
            pool.release(o);
          }
        }
      });
    }
    threads.shutdown();
    assertTrue(threads.awaitTermination(30, TimeUnit.SECONDS));
    int left = 0;
    while (pool.acquire() != null) {
      left++;
    }
    assertFalse(twice.get());
    // All eight objects are back after the threads end, so none was lost.
    assertEquals(8, left);
  }
}
