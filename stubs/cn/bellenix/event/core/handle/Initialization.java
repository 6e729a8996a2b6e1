/*
 * Stand-in for the maker's event library (cn.bellenix.event), which no registry serves. The real
 * library subscribes each instance to a message-queue topic; this one subscribes the context to the
 * application's AntEvent bean, and all of them share the one topic the project uses.
 */
package cn.bellenix.event.core.handle;

import cn.bellenix.event.core.publisher.AntEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Base class of a listener bean: init subscribes its context, which then receives every event that
 * the AntEvent bean publishes.
 */
public abstract class Initialization {

    @Autowired
    private AntEvent antEvent;

    private ConfigurableApplicationContext context;

    public void setContext(ConfigurableApplicationContext context) {
        this.context = context;
    }

    public void init(String topic, String id) {
        antEvent.subscribe(context);
    }
}
