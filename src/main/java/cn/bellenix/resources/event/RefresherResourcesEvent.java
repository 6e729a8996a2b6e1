/*
 * Event that the refresh endpoint publishes and ResourcesListener answers by refreshing resources.
 */
package cn.bellenix.resources.event;

import cn.bellenix.event.event.RemoteEvent;

public class RefresherResourcesEvent extends RemoteEvent {
    public RefresherResourcesEvent() {
    }

    public RefresherResourcesEvent(Object source) {
        super(source);
    }
}
