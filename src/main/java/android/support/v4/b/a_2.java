package android.support.v4.b;

import android.content.Context;
import android.util.Log;

import com.taldarex.album3dphoto.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Object pool (name kept as the callers give it): a() takes the last released object or null,
 * a(Object) puts one back while there is room. The static a(Context) reads the share screen's
 * fragment shader from raw lookup_blend_f.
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

    public static String a(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.lookup_blend_f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("a_2", "lookup_blend_f", e);
            return null;
        }
    }
}
