/*
 * Stores one detection result: an identifier, a label, a confidence score and a bounding box. The
 * fields are set by the constructor, or by init$1 when the IncrementalChange hook in $change
 * rebuilds the instance. Each accessor hands its call to that hook when one is present.
 * getLocation returns a fresh RectF copy, while setLocation stores the given rectangle as is.
 * toString joins the non-null fields into one line.
 */
package com.example.lynne.isight;

import android.graphics.RectF;

import com.android.tools.ir.runtime.IncrementalChange;
import com.android.tools.ir.runtime.InstantReloadException;

/**
 * A single recognition result with its id, title, confidence and location.
 */
public class Recognition {
    /**
     * When a hook is installed, it supplies the constructor arguments, init$1 assigns them, and
     * the hook's body dispatch runs with this; the return then skips the plain assignments below.
     */
    public static final long serialVersionUID = -5388751883644959454L;public static transient volatile IncrementalChange $change;public Recognition(final String id, final String title, final Float confidence, final RectF location) {IncrementalChange change = $change;if (change != null) {Object[] args = new Object[] { null,id,title,confidence,location,new Object[] {} };
      Object[] initArgs = (Object[]) change._access$dispatch("init$args.([Lcom/example/lynne/isight/Classifier$Recognition;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Float;Landroid/graphics/RectF;[Ljava/lang/Object;)Ljava/lang/Object;", args);
      Object[] bodyArgs = (Object[]) initArgs[0];
      init$1(initArgs, null);
      bodyArgs[0] = this;
      change._access$dispatch("init$body.(Lcom/example/lynne/isight/Classifier$Recognition;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Float;Landroid/graphics/RectF;[Ljava/lang/Object;)V", bodyArgs);
      return;
    }
    this.id = id;
    this.title = title;
    this.confidence = confidence;
    this.location = location;
  }

  Recognition(Object[] args, com.android.tools.ir.runtime.InstantReloadException $ic) {init$1(args, $ic);}
  
  private void init$1(Object[] args, com.android.tools.ir.runtime.InstantReloadException $ic) {
		String methodName = (String) args[1];
		switch(methodName.hashCode()) {
			case -1968665286: break;
			// Copies the four fields from args[2] to args[5] in constructor order; an element of
			// the wrong type throws ClassCastException.
			case -895642870: {
				this.id = (String) args[2];
				this.title = (String) args[3];
				this.confidence = (Float) args[4];
				this.location = (RectF) args[5];
				break;
			}
			default: throw new com.android.tools.ir.runtime.InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{ methodName, methodName.hashCode(), "com/example/lynne/isight/Classifier$Recognition" }));
		}
   }
  
	private String id;
	private String title;
	/**
	 * Boxed, so it may be null, in which case toString leaves out the percentage.
	 */
	private Float confidence;
	private RectF location;

  public String getId() {
      if ($change != null) {
          return (String) $change._access$dispatch("getId.()Ljava/lang/String;", new Object[]{ this });
      }
      return id;
  }

  public String getTitle() {
      if ($change != null) {
          return (String) $change._access$dispatch("getTitle.()Ljava/lang/String;", new Object[]{ this });
      }
      return title;
  }

  public Float getConfidence() {
      if ($change != null) {
          return (Float) $change._access$dispatch("getConfidence.()Ljava/lang/Float;", new Object[]{ this });
      }
      return confidence;
  }

  public RectF getLocation() {
      if ($change != null) {
          return (RectF) $change._access$dispatch("getLocation.()Landroid/graphics/RectF;", new Object[]{ this });
      }
      // A new RectF is built on each call, so a caller's edits to it never reach the stored box.
      return new RectF(location);
  }

  public void setLocation(RectF location) {
      if ($change != null) {
          $change._access$dispatch("setLocation.(Landroid/graphics/RectF;)V", new Object[]{ this ,location });
          return;
      }
      // The rectangle is stored by reference, not copied, so later changes the caller makes to it
      // show through here.
      this.location = location;
  }

  @Override
  public String toString() {
      if ($change != null) {
          return (String) $change._access$dispatch("toString.()Ljava/lang/String;", new Object[]{ this });
      }
      // Each part added below ends with a space. With id "1", title "cat", confidence 0.5 and no
      // location, the result is "[1] cat (50.0%)".
      String resultString = "";
    if (id != null) {
      resultString += "[" + id + "] ";
    }

    if (title != null) {
      resultString += title + " ";
    }

    if (confidence != null) {
      // Confidence is read as a fraction: 0.873 prints as (87.3%), and %% writes a literal percent
      // sign.
      resultString += String.format("(%.1f%%) ", confidence * 100.0f);
    }

    if (location != null) {
      // The box is appended through RectF's own toString.
      resultString += location + " ";
    }

    // trim removes the trailing space; when all four fields are null the result is an empty
    // string.
    return resultString.trim();
  }

  // Instant Run hook that forwards calls to the superclass methods by signature hash
  public static Object access$super(Recognition recognition, String methodName, Object... args) {
      try {
          switch (methodName.hashCode()) {
              case -2128160755:
                  return recognition.super$toString();
              case -1554832987:
                  recognition.super$finalize();
                  return null;
              case -1021472056:
                  recognition.super$wait(((Number) args[0]).longValue());
                  return null;
              case 201261558:
                  return recognition.super$getClass();
              case 1403628309:
                  return new Integer(recognition.super$hashCode());
              case 1814730534:
                  return new Boolean(recognition.super$equals(args[0]));
              case 2025021518:
                  return recognition.super$clone();
              default:
                  throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                          methodName, Integer.valueOf(methodName.hashCode()), "com/example/lynne/isight/Classifier$Recognition"));
          }
      } catch (Throwable undeclared$) {
          // Any throwable from the forwarded call, checked or not, is rethrown unchanged through
          // rethrow$.
          throw rethrow$(undeclared$);
      }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The unchecked cast lets a checked exception leave without a throws clause; the declared
      // return value is never produced.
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
