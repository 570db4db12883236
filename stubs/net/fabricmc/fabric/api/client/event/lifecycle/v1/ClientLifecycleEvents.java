// Stand-in for Fabric API's ClientLifecycleEvents.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientLifecycleEvents {
    /**
     * Fabric types this event with its own ClientStopping callback interface; this stub uses a
     * plain Consumer.
     */
    public static final Event<Consumer<class_310>> CLIENT_STOPPING = new Event<>();
}
