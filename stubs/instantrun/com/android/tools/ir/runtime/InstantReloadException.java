// Stand-in for Instant Run's runtime, which the IDE ships and no registry serves: thrown when a
// hook gets a method name it does not know.
package com.android.tools.ir.runtime;

public class InstantReloadException extends RuntimeException {
  public InstantReloadException(String message) {
    super(message);
  }
}
