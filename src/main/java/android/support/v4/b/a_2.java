package android.support.v4.b;

import android.content.Context;
import android.util.Log;

import com.taldarex.album3dphoto.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The static a(Context) reads the share screen's fragment shader from raw lookup_blend_f (name
 * kept as the caller gives it).
 */
public class a_2 {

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
