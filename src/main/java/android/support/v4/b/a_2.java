package android.support.v4.b;

/**
 * Object pool (name kept as the callers give it): a() takes the last released object or null,
 * a(Object) puts one back while there is room.
 */
public class a_2 {

    private final Object[] pool;
    private int size;

    public a_2(int maxPoolSize) {
        pool = new Object[maxPoolSize];
    }

    public Object a() {
        if (size == 0) {
            return null;
        }
        Object instance = pool[--size];
        pool[size] = null;
        return instance;
    }

    public boolean a(Object instance) {
        if (size == pool.length) {
            return false;
        }
        pool[size++] = instance;
        return true;
    }
}
