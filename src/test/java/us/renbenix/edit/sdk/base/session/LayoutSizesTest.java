/*
 * Checks that LayoutSizes derives the photo area from the display metrics and fits an image inside
 * it while keeping the aspect ratio. fit stores its result for the two getters, and computeFitSize
 * returns the same pair without needing a stored fit.
 */
package us.renbenix.edit.sdk.base.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutSizesTest {

    @Test
    public void fitKeepsTheAspectInsideTheAreaBetweenTheBars() {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.widthPixels = 480;
        metrics.heightPixels = 800;
        // mdpi: bars 48 + 96, margins 8 each, so the photo area is 464 x 640
        LayoutSizes sizes = new LayoutSizes(metrics, RuntimeEnvironment.getApplication());
        // In this portrait area the maximum dimension equals the area height of 640.
        assertEquals(640, sizes.getMaxDimension());

        // A 2:1 image is limited by width: 464 wide and 464 / 2 = 232 high.
        sizes.fit(2000, 1000);
        assertEquals(464, sizes.getFittedWidth());
        assertEquals(232, sizes.getFittedHeight());
        assertArrayEquals(new int[]{464, 232}, sizes.computeFitSize(2000, 1000));

        sizes.fit(1000, 3000);
        // A 1:3 image is limited by height: 640 high and 640 / 3 = 213.3, truncated to 213 wide.
        assertEquals(213, sizes.getFittedWidth());
        assertEquals(640, sizes.getFittedHeight());

        // tall, but too wide at full height: fitted by width
        sizes.fit(1000, 1100);
        // At full height 640 the width would be 640 * 1000 / 1100 = 581, which is more than 464.
        // So the width is 464 and the height is 464 * 1.1 = 510.4, truncated to 510.
        assertEquals(464, sizes.getFittedWidth());
        assertEquals(510, sizes.getFittedHeight());
        assertArrayEquals(new int[]{464, 510}, sizes.computeFitSize(1000, 1100));
    }
}
