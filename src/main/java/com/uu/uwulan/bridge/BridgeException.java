/*
 * TunnelCoordinator throws this, and its task wrapper passes the code, message and exception on to
 * a BridgeFailureCallback.
 */
package com.uu.uwulan.bridge;

/**
 * A failed bridge request, with the bridge's code, or bridge_not_running.
 */
public class BridgeException extends Exception {
      private final String code;

      public BridgeException(String code, String message, Throwable cause) {
            super(message, cause);
            this.code = code;
      }

      public String getCode() {
            return code;
      }
}
