package com.taldarex.album3d.ui.grid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.taldarex.album3d.data.PageSection;
import com.taldarex.album3d.util.JobContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelJobTest {

    private static JobContext context(final boolean cancelled) {
        return new JobContext() {
            @Override
            public boolean isCancelled() {
                return cancelled;
            }

            @Override
            public void setMode(int mode) {
            }
        };
    }

    @Test
    public void drawsTheTitleUnlessCancelled() {
        DateLabel label = new DateLabel(400, 100);
        PageSection section = new PageSection("14-11,2023", 0, 3);
        Bitmap bitmap = (Bitmap) new LabelJob(label, section).run(context(false));
        assertNotNull(bitmap);
        int dark = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                if (Color.alpha(c) > 200 && Color.red(c) < 100) {
                    dark++;
                }
            }
        }
        assertTrue(dark > 20);
        assertNull(new LabelJob(label, section).run(context(true)));
    }
}
