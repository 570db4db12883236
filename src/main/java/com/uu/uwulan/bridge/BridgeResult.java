/*
 * Gson fills both fields from a start or stop answer; reused stays false when the answer leaves it
 * out.
 */
package com.uu.uwulan.bridge;

/**
 * The bridge's answer to a tunnel request.
 */
public final class BridgeResult {
      private String address;
      private boolean reused;

      // Empty, never null, when the bridge gives none.
      public String getAddress() {
            return address == null ? "" : address;
      }

      public boolean isReused() {
            return reused;
      }
}
