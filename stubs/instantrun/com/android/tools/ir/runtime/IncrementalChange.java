// Stand-in for Instant Run's runtime, which the IDE ships and no registry serves: the hook that
// generated code hands its calls to while a changed class is installed.
package com.android.tools.ir.runtime;

public interface IncrementalChange {
  Object _access$dispatch(String methodSignature, Object... args);
}
