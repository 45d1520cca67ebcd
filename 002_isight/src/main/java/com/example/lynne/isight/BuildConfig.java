package com.example.lynne.isight;

import com.android.tools.ir.runtime.IncrementalChange;
import com.android.tools.ir.runtime.InstantReloadException;

public final class BuildConfig {
  public static final long serialVersionUID = 1093827232118418712L;public static transient volatile IncrementalChange $change;public BuildConfig() {init$0();}
  BuildConfig(Object[] args, com.android.tools.ir.runtime.InstantReloadException $ic) {init$1(args, $ic);}
  private void init$0() {
    IncrementalChange change = $change;
    if (change != null) {
      Object[] args = new Object[] { null, new Object[] {} };
      Object[] initArgs = (Object[]) change._access$dispatch("init$args.([Lcom/example/lynne/isight/BuildConfig;[Ljava/lang/Object;)Ljava/lang/Object;", args);
      Object[] bodyArgs = (Object[]) initArgs[0];
      init$1(initArgs, null);
      bodyArgs[0] = this;
      change._access$dispatch("init$body.(Lcom/example/lynne/isight/BuildConfig;[Ljava/lang/Object;)V", bodyArgs);
      return;
    }
  }
  private void init$1(Object[] args, com.android.tools.ir.runtime.InstantReloadException $ic) {
		String methodName = (String) args[1];
		switch(methodName.hashCode()) {
			case -89698618: this.init$0(); break;
			case -1968665286: break;
			default: throw new com.android.tools.ir.runtime.InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{ methodName, methodName.hashCode(), "com/example/lynne/isight/BuildConfig" }));
		}
   }

  // Instant Run hook that forwards calls to the superclass methods by signature hash
  public static Object access$super(BuildConfig config, String methodName, Object... args) {
    try {
      switch (methodName.hashCode()) {
        case -2128160755:
          return config.super$toString();
        case -1554832987:
          config.super$finalize();
          return null;
        case -1021472056:
          config.super$wait(((Number) args[0]).longValue());
          return null;
        case 201261558:
          return config.super$getClass();
        case 1403628309:
          return new Integer(config.super$hashCode());
        case 1814730534:
          return new Boolean(config.super$equals(args[0]));
        case 2025021518:
          return config.super$clone();
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                  methodName, Integer.valueOf(methodName.hashCode()), "com/example/lynne/isight/BuildConfig"));
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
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

  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.example.lynne.isight";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
