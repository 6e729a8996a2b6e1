/*
 * Stand-in for the maker's event library (cn.bellenix.event), which no registry serves. The real
 * library subscribes each instance to a message-queue topic; this one keeps the subscribed
 * contexts of this JVM, and all of them share the one topic the project uses.
 */
package cn.bellenix.event.core.handle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * Base class of a listener: init subscribes its context, which then receives every event that
 * AntEvent publishes.
 */
public abstract class Initialization {

    /**
     * The subscribed contexts; AntEvent publishes to them and drops those that have closed.
     */
    public static final Set<ConfigurableApplicationContext> SUBSCRIBERS = new CopyOnWriteArraySet<>();

    private ConfigurableApplicationContext context;

    public void setContext(ConfigurableApplicationContext context) {
        this.context = context;
    }

    public void init(String topic, String id) {
        SUBSCRIBERS.add(context);
    }
}
