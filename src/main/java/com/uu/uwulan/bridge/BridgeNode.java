/*
 * Gson fills these private fields by reflection from one entry of the bridge's nodes array; a key
 * that is missing leaves 0 or null.
 */
package com.uu.uwulan.bridge;

/**
 * An UwUFrp node as the bridge lists it.
 */
public final class BridgeNode {
      private int id;
      private String name;
      private String region;

      public int getId() {
            return id;
      }

      public String getName() {
            return name;
      }

      public String getRegion() {
            return region;
      }
}
