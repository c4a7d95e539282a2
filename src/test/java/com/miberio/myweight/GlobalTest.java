package com.miberio.myweight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest extends AppTest {

    @Test
    public void helpersUseTheResourcesTheyName() {
        MainActivity main = startMain();

        Global.sendEmailInformation(main, "unit lb", "", "");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send email", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"developer@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Extra Info 1: unit lb\n"));
        assertFalse(body.contains("Extra Info 2"));

        Global.playMp3SoundFromAssets(main, "missing.mp3");
        assertEquals("The sound file was not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void decodesTheImageAfterReadingItsSize() {
        Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);

        Bitmap decoded = Global.decodeSampledBitmapFromInputStream(new ByteArrayInputStream(png.toByteArray()), 20, 10);
        assertEquals(40, decoded.getWidth());
        assertEquals(20, decoded.getHeight());
        assertEquals(Color.RED, decoded.getPixel(5, 5));
    }
}
