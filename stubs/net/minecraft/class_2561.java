// Stand-in for Minecraft's Text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class class_2561 {
    protected final List<class_2561> siblings = new ArrayList<>();
    protected String copyValue; // what a click copies
    private final class_2583 style = new class_2583();

    protected abstract String asString();

    public String getString() {
        StringBuilder text = new StringBuilder(asString());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        copyValue = copyValue == null ? sibling.copyValue : copyValue;
        return this;
    }

    /**
     * Minecraft's styled takes a UnaryOperator over an immutable Style; here the stub's own style
     * is changed in place.
     */
    public class_2561 method_10859(Consumer<class_2583> styler) {
        styler.accept(style);
        copyValue = style.clickEvent.value;
        return this;
    }
}
