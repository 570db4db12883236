// Stand-in for Minecraft's TranslatableText, in the English that the stand-in game loads.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2588 extends class_2561 {
    public static final Map<String, String> ENGLISH = new HashMap<>();
    private final String key;
    private final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args.clone();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof class_2561) {
                copyValue = copyValue == null ? ((class_2561) args[i]).copyValue : copyValue;
                this.args[i] = ((class_2561) args[i]).getString();
            }
        }
    }

    @Override
    protected String asString() {
        // Reads the static ENGLISH map, not the game's loaded language.
        return String.format(ENGLISH.getOrDefault(key, key), args);
    }
}
