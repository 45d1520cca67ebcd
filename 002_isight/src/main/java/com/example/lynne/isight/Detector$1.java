/*
 * Holds a lookup table that turns each Detector.DetectorMode constant, indexed by its ordinal,
 * into a fixed label 1, 2 or 3. The table is filled once in the static block, so the labels stay
 * the same whatever ordinal each constant has. The rest of the class routes calls through the
 * IncrementalChange hook. access$super forwards Object methods chosen by the hash of a name
 * string, and the constructor accepts only one known name.
 */
package com.example.lynne.isight;

import com.android.tools.ir.runtime.IncrementalChange;
import com.android.tools.ir.runtime.InstantReloadException;

public class Detector$1 {
	public static final long serialVersionUID = -8901110401696111531L;public static transient volatile IncrementalChange $change;

	// Maps each DetectorMode ordinal to its switch case label
	public static final int[] $SwitchMap$com$example$lynne$isight$Detector$DetectorMode = new int[Detector.DetectorMode.values().length];

	static {
		// Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
		// leaves its slot at 0 and the other entries are still filled.
		try {
			$SwitchMap$com$example$lynne$isight$Detector$DetectorMode[Detector.DetectorMode.TF_OD_API.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$example$lynne$isight$Detector$DetectorMode[Detector.DetectorMode.MULTIBOX.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$example$lynne$isight$Detector$DetectorMode[Detector.DetectorMode.YOLO.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}

  /**
   * Only one hash of args[1] is accepted, and it does nothing; any other name throws
   * InstantReloadException carrying the name, its hash and the class path.
   */
  Detector$1(Object[] args, com.android.tools.ir.runtime.InstantReloadException $ic) {
		String methodName = (String) args[1];
		switch(methodName.hashCode()) {
			case -1968665286: break;
			default: throw new com.android.tools.ir.runtime.InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{ methodName, methodName.hashCode(), "com/example/lynne/isight/Detector$1" }));
		}
   }

  // Instant Run hook that forwards calls to the superclass methods by signature hash
  public static Object access$super(Detector$1 instance, String methodName, Object... args) {
    try {
      switch (methodName.hashCode()) {
        case -2128160755:
          return instance.super$toString();
        case -1554832987:
          instance.super$finalize();
          return null;
        case -1021472056:
          instance.super$wait(((Number) args[0]).longValue());
          return null;
        case 201261558:
          return instance.super$getClass();
        case 1403628309:
          // Primitive results are boxed so every branch returns an Object; void calls return null.
          return new Integer(instance.super$hashCode());
        case 1814730534:
          return new Boolean(instance.super$equals(args[0]));
        case 2025021518:
          return instance.super$clone();
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                  methodName, Integer.valueOf(methodName.hashCode()), "com/example/lynne/isight/Detector$1"));
      }
    } catch (Throwable undeclared$) {
      // Any throwable from the forwarded call, checked or not, leaves this method unchanged.
      throw rethrow$(undeclared$);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked exception escape without a throws clause; the
    // RuntimeException return type is never produced and only lets callers write throw
    // rethrow$(...).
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
