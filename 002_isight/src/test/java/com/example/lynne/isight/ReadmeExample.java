/*
 * Prints a scaled photo size, one recognition and each detector mode's case number.
 */
package com.example.lynne.isight;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example, run under Robolectric by: mvn -q -pl 002_isight test -Dtest=ReadmeExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

  @Test
  public void run() {
    Bitmap photo = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
    Bitmap small = ImageUtil.scaleBitmapDown(photo, 1000);
    // 4000x3000 fits 1000 on its longer side, so this prints scaled: 1000x750.
    System.out.println("scaled: " + small.getWidth() + "x" + small.getHeight());

    System.out.println(new Recognition("1", "person", 0.876f, new RectF(10, 20, 110, 220)));

    for (Detector.DetectorMode mode : Detector.DetectorMode.values()) {
      // Prints case 1, 2 and 3 for TF_OD_API, MULTIBOX and YOLO.
      System.out.println(mode + ": case " + Detector$1.$SwitchMap$com$example$lynne$isight$Detector$DetectorMode[mode.ordinal()]);
    }
  }
}
