/*
 * Stand-in for the maker's event library (cn.bellenix.event), which no registry serves. The real
 * library carries a RemoteEvent over a message-queue topic to every running instance; this one
 * keeps only the members the project calls and delivers inside this JVM.
 */
package cn.bellenix.event.event;

import java.io.Serializable;

/**
 * An event sent through AntEvent to every subscribed application context.
 */
public class RemoteEvent implements Serializable {

    protected final transient Object source;

    public RemoteEvent() {
        this(null);
    }

    public RemoteEvent(Object source) {
        this.source = source;
    }
}
