/*
 * Stand-in for the maker's event library (cn.bellenix.event), which no registry serves. The real
 * library sends the event over a message-queue topic to every running instance; this one hands it
 * to every context of this JVM that Initialization subscribed.
 */
package cn.bellenix.event.core.publisher;

import cn.bellenix.event.core.handle.Initialization;
import cn.bellenix.event.event.RemoteEvent;

import org.springframework.context.ConfigurableApplicationContext;

public class AntEvent {

    /**
     * Publishes the event on each subscribed context, where its @EventListener methods run before
     * this returns; their exceptions reach the caller.
     */
    public void publishEvent(RemoteEvent event) {
        for (ConfigurableApplicationContext context : Initialization.SUBSCRIBERS) {
            if (context.isActive()) {
                context.publishEvent(event);
            } else {
                Initialization.SUBSCRIBERS.remove(context);
            }
        }
    }
}
