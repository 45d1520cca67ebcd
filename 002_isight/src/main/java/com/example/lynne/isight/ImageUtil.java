/*
 * Resizes a Bitmap so its longer side equals a given size while keeping the aspect ratio. When an
 * IncrementalChange hook is installed in $change, scaleBitmapDown hands the call to it. Otherwise
 * it computes the target size and calls Bitmap.createScaledBitmap. The constructor and
 * access$super go through the same hook.
 */
package com.example.lynne.isight;

import android.graphics.Bitmap;

import com.android.tools.ir.runtime.IncrementalChange;
import com.android.tools.ir.runtime.InstantReloadException;

public class ImageUtil {
  public static final long serialVersionUID = -270265277061106580L;public static transient volatile IncrementalChange $change;public ImageUtil() {init$0();}
  ImageUtil(Object[] args, com.android.tools.ir.runtime.InstantReloadException $ic) {init$1(args, $ic);}
  /**
   * When a hook is set, it supplies replacement constructor arguments; init$1 runs with them, then
   * this is passed to the hook's body dispatch and the method returns.
   */
  private void init$0() {
    IncrementalChange change = $change;
    if (change != null) {
      Object[] args = new Object[] { null, new Object[] {} };
      Object[] initArgs = (Object[]) change._access$dispatch("init$args.([Lcom/example/lynne/isight/ImageUtil;[Ljava/lang/Object;)Ljava/lang/Object;", args);
      Object[] bodyArgs = (Object[]) initArgs[0];
      init$1(initArgs, null);
      bodyArgs[0] = this;
      change._access$dispatch("init$body.(Lcom/example/lynne/isight/ImageUtil;[Ljava/lang/Object;)V", bodyArgs);
      return;
    }
  }
  /**
   * Chooses by the hash of args[1]: one value reruns init$0, another does nothing, and any other
   * throws InstantReloadException.
   */
  private void init$1(Object[] args, com.android.tools.ir.runtime.InstantReloadException $ic) {
		String methodName = (String) args[1];
		switch(methodName.hashCode()) {
			case 778689715: this.init$0(); break;
			case -1968665286: break;
			default: throw new com.android.tools.ir.runtime.InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{ methodName, methodName.hashCode(), "com/example/lynne/isight/ImageUtil" }));
		}
   }

  public static Bitmap scaleBitmapDown(Bitmap bitmap, int maxDimension) {
      // With a hook present the whole computation is delegated to it, with maxDimension boxed into
      // the argument array.
      if ($change != null) {
          return (Bitmap) $change._access$dispatch("scaleBitmapDown.(Landroid/graphics/Bitmap;I)Landroid/graphics/Bitmap;", new Object[]{ bitmap ,maxDimension });
      }
    int originalWidth = bitmap.getWidth();
    int originalHeight = bitmap.getHeight();
    // Both sides start at maxDimension, and the branches below only change the shorter side; a
    // maxDimension above the longer side enlarges the image.
    int resizedWidth = maxDimension;
    int resizedHeight = maxDimension;

    // Example: a 400x300 bitmap with maxDimension 200 takes the width branch and becomes
    // 200x(int)(200*300/400) = 200x150; a 300x400 bitmap becomes 150x200.
    if (originalHeight > originalWidth) {
      resizedHeight = maxDimension;
      // Float division keeps the fraction until the final (int) cast, which rounds down, so
      // 100x300 at 50 gives width (int)16.67 = 16.
      resizedWidth = (int) (resizedHeight * (float) originalWidth / (float) originalHeight);
    } else if (originalWidth > originalHeight) {
      resizedWidth = maxDimension;
      resizedHeight = (int) (resizedWidth * (float) originalHeight / (float) originalWidth);
    } else if (originalHeight == originalWidth) {
      // A square input keeps both sides at maxDimension.
      resizedHeight = maxDimension;
      resizedWidth = maxDimension;
    }
    // A false filter flag scales without bilinear filtering; an extreme ratio such as 1x1000 at
    // 100 gives width 0, which createScaledBitmap rejects.
    return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false);
  }

  // Instant Run hook that forwards calls to the superclass methods by signature hash
  public static Object access$super(ImageUtil util, String methodName, Object... args) {
    try {
      switch (methodName.hashCode()) {
        case -2128160755:
          return util.super$toString();
        case -1554832987:
          util.super$finalize();
          return null;
        case -1021472056:
          util.super$wait(((Number) args[0]).longValue());
          return null;
        case 201261558:
          return util.super$getClass();
        case 1403628309:
          return new Integer(util.super$hashCode());
        case 1814730534:
          return new Boolean(util.super$equals(args[0]));
        case 2025021518:
          return util.super$clone();
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                  methodName, Integer.valueOf(methodName.hashCode()), "com/example/lynne/isight/ImageUtil"));
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is unchecked, so any throwable, including a checked one, propagates as is.
    throw (T) thrown;
  }

  private String super$toString() {
    return super.toString();
  }

  private void super$finalize() throws Throwable {
    super.finalize();
  }

  private void super$wait(long timeout) throws InterruptedException {
    super.wait(timeout);
  }

  private Class super$getClass() {
    return super.getClass();
  }

  private int super$hashCode() {
    return super.hashCode();
  }

  private boolean super$equals(Object other) {
    return super.equals(other);
  }

  private Object super$clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
