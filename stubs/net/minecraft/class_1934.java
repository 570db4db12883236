// Stand-in for Minecraft's GameMode.
package net.minecraft;

public enum class_1934 {
    field_9215, field_9220, field_9216, field_9219;

    public String method_8381() {
        return toString();
    }

    @Override
    public String toString() {
        return new String[] {"survival", "creative", "adventure", "spectator"}[ordinal()];
    }

    public static class_1934 method_8385(String name) {
        for (class_1934 mode : values()) {
            if (mode.method_8381().equals(name)) {
                return mode;
            }
        }
        return field_9215;
    }
}
