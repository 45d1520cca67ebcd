/*
 * Checks image scaling, Recognition's text and location handling, the mode-to-case table and the
 * build constants, using Robolectric's Android classes.
 */
package com.example.lynne.isight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

  private static Bitmap scaled(int width, int height, int maxDimension) {
    return ImageUtil.scaleBitmapDown(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), maxDimension);
  }

  @Test
  public void scaleBitmapDownFitsTheLongerSideAndKeepsTheAspect() {
    // The longer side becomes 1000 and the other 3000 * 1000 / 4000 = 750.
    Bitmap wide = scaled(4000, 3000, 1000);
    assertEquals(1000, wide.getWidth());
    assertEquals(750, wide.getHeight());

    Bitmap tall = scaled(1000, 3000, 500);
    // 500 * 1000 / 3000 = 166.67, and the expected 166 shows the fraction is dropped.
    assertEquals(166, tall.getWidth());
    assertEquals(500, tall.getHeight());

    Bitmap square = scaled(20, 20, 64);
    // A 20x20 bitmap grows to 64, so smaller images are scaled up too.
    assertEquals(64, square.getWidth());
    assertEquals(64, square.getHeight());
  }

  @Test
  public void recognitionDescribesItselfAndGuardsItsLocation() {
    Recognition r = new Recognition("7", "person", 0.876f, new RectF(1, 2, 3, 4));
    // 0.876 prints as 87.6% with one decimal, after the bracketed id and the title.
    assertEquals("[7] person (87.6%) RectF(1.0, 2.0, 3.0, 4.0)", r.toString());

    r.getLocation().offset(10, 10);
    // The offset changed only a copy; each call returns a new RectF.
    assertEquals(new RectF(1, 2, 3, 4), r.getLocation());
    assertNotSame(r.getLocation(), r.getLocation());

    // With id, confidence and location null, only the title is printed.
    assertEquals("dog", new Recognition(null, "dog", null, null).toString());
  }

  @Test
  public void detectorModesMapToTheirSwitchLabels() {
    int[] map = Detector$1.$SwitchMap$com$example$lynne$isight$Detector$DetectorMode;
    assertEquals(1, map[Detector.DetectorMode.TF_OD_API.ordinal()]);
    assertEquals(2, map[Detector.DetectorMode.MULTIBOX.ordinal()]);
    assertEquals(3, map[Detector.DetectorMode.YOLO.ordinal()]);
  }

  @Test
  public void buildConfigNamesTheDebugBuild() {
    assertEquals("com.example.lynne.isight", BuildConfig.APPLICATION_ID);
    assertEquals("debug", BuildConfig.BUILD_TYPE);
    assertEquals("1.0", BuildConfig.VERSION_NAME);
    assertEquals(1, BuildConfig.VERSION_CODE);
    assertTrue(BuildConfig.DEBUG);
  }
}
