/*
 * Checks the change hooks on ImageUtil, Recognition and BuildConfig: while a class's static
 * $change is set, its methods pass their signature and arguments to it and return its result
 * instead of running their own bodies.
 */
package com.example.lynne.isight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.android.tools.ir.runtime.InstantReloadException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstantRunTest {
  /**
   * The signature init$args returns so the object is built with the returned arguments.
   */
  private static final String RECOGNITION_CTOR =
      "com/example/lynne/isight/Classifier$Recognition.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Float;Landroid/graphics/RectF;)V";

  private final List<String> calls = new ArrayList<>();

  @After
  public void clearChanges() {
    // $change is static, so it is cleared after each test or later calls in the JVM would keep
    // reaching the hook.
    Recognition.$change = null;
    ImageUtil.$change = null;
  }

  @Test
  public void methodsHandTheirCallsToTheInstalledChange() {
    Bitmap small = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    ImageUtil.$change = (signature, args) -> {
      // For the static method args[0] is the bitmap and args[1] the size; for instance methods
      // args[0] is the receiver, as the Recognition hook checks.
      calls.add(signature + " " + args[1]);
      return small;
    };
    assertSame(small, ImageUtil.scaleBitmapDown(null, 42));

    Recognition r = new Recognition("1", "cat", 0.5f, null);
    Recognition.$change = (signature, args) -> {
      calls.add(signature);
      assertSame(r, args[0]);
      return "changed";
    };
    assertEquals("changed", r.getTitle());
    assertEquals("changed", r.toString());

    assertEquals(List.of("scaleBitmapDown.(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap; 42",
        "getTitle.()Ljava/lang/String;", "toString.()Ljava/lang/String;"), calls);
  }

  @Test
  public void constructorHandsItsArgumentsToTheChange() {
    RectF where = new RectF(0, 0, 1, 1);
    Object[] body = new Object[1];
    Recognition.$change = (signature, args) -> {
      calls.add(signature.substring(0, signature.indexOf('.')));
      if (signature.startsWith("init$args")) {
        assertArrayEquals(new Object[] {null, "1", "cat", 0.5f, where}, Arrays.copyOf(args, 5));
        // The returned array carries the body slot, the constructor signature and replacement
        // arguments; toString below shows the object was built from these.
        return new Object[] {body, RECOGNITION_CTOR, "2", "dog", 0.25f, where};
      }
      // init$body receives the new object as args[0].
      body[0] = args[0];
      return null;
    };
    Recognition r = new Recognition("1", "cat", 0.5f, where);
    // Cleared so the real toString runs.
    Recognition.$change = null;

    assertEquals(List.of("init$args", "init$body"), calls);
    assertSame(r, body[0]);
    assertEquals("[2] dog (25.0%) RectF(0.0, 0.0, 1.0, 1.0)", r.toString());
  }

  @Test
  public void accessSuperForwardsToObjectAndRefusesUnknownNames() {
    Recognition r = new Recognition("1", "cat", null, null);
    Object hash = Recognition.access$super(r, "hashCode.()I");
    // access$super runs Object's own method on the receiver, so hashCode is the identity hash.
    assertEquals(System.identityHashCode(r), hash);
    assertEquals(Boolean.FALSE, ImageUtil.access$super(new ImageUtil(), "equals.(Ljava/lang/Object;)Z", (Object) null));
    assertSame(BuildConfig.class, BuildConfig.access$super(new BuildConfig(), "getClass.()Ljava/lang/Class;"));

    assertThrows(InstantReloadException.class, () -> Recognition.access$super(r, "missing.()V"));
    // Unknown signatures throw through access$super and through Detector$1's constructor alike.
    assertThrows(InstantReloadException.class, () -> new Detector$1(new Object[] {null, "missing.()V"}, null));
  }
}
