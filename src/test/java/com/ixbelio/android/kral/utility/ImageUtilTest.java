/*
 * This test checks that resizeImageAndGetPath returns null, rather than throwing, for a path that
 * holds no readable image.
 */
package com.ixbelio.android.kral.utility;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

    @Test
    public void resizeOfAnUnreadableImageGivesNoPath() {
        assertNull(ImageUtil.resizeImageAndGetPath("/missing/photo.jpg", 100, 100));
    }
}
