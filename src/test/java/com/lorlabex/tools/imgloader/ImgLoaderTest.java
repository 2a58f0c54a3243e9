/*
 * Checks ImgLoader on the bundled assets. A missing file logs one warning under ImgLoader and sets
 * no background. Equal loads share one cached bitmap unless the cache is skipped.
 */
package com.lorlabex.tools.imgloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ImgLoaderTest {

    private static final String CHECK = "android_asset://sdk-privacy-policy/kr_check_bg.png";

    @Test
    public void anUnreadableAssetIsLoggedAndLeavesTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        ImgLoader.load("android_asset://sdk-privacy-policy/missing.png").asDrawable().into(view);

        assertNull(view.getBackground());
        assertEquals(1, ShadowLog.getLogsForTag("ImgLoader").size());
    }

    @Test
    public void decodedImagesComeFromTheMemoryCacheUnlessItIsSkipped() {
        assertSame(load(CHECK, false), load(CHECK, false));
        // A skipped load neither reads nor fills the cache, so it decodes a new bitmap.
        assertNotSame(load(CHECK, false), load(CHECK, true));
        // size(12) scales the fresh decode, so its width is 12.
        assertEquals(12, load(CHECK, true).getWidth());
    }

    private static Bitmap load(String uri, boolean skipMemoryCache) {
        ImageView         view    = new ImageView(RuntimeEnvironment.getApplication());
        ImgLoader.Request request = ImgLoader.load(uri).size(12);
        (skipMemoryCache ? request.skipMemoryCache() : request).into(view);
        // Without asDrawable, an ImageView gets the bitmap as its image, and it is read back here.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
