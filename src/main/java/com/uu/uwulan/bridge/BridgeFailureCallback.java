/*
 * TunnelCoordinator calls onFailure on its single bridge thread.
 */
package com.uu.uwulan.bridge;

/**
 * A failed request's code, message (may be null) and exception.
 */
public interface BridgeFailureCallback {
      void onFailure(String code, String message, Throwable exception);
}
