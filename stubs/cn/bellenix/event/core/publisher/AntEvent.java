/*
 * Stand-in for the maker's event library (cn.bellenix.event), which no registry serves. The real
 * library sends the event over a message-queue topic to every running instance; this one hands it
 * to the contexts that Initialization subscribed to this bean, all in this JVM.
 */
package cn.bellenix.event.core.publisher;

import cn.bellenix.event.event.RemoteEvent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * The application declares it as a bean; only that bean reaches the subscribers.
 */
public class AntEvent {

    private final Set<ConfigurableApplicationContext> subscribers = new CopyOnWriteArraySet<>();

    public void subscribe(ConfigurableApplicationContext context) {
        subscribers.add(context);
    }

    /**
     * Publishes the event on each subscribed context, where its @EventListener methods run before
     * this returns; their exceptions reach the caller.
     */
    public void publishEvent(RemoteEvent event) {
        for (ConfigurableApplicationContext context : subscribers) {
            context.publishEvent(event);
        }
    }
}
