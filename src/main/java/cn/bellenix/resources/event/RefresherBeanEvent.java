/*
 * Local Spring event that makes ResourcesListener refresh the context's beans.
 */
package cn.bellenix.resources.event;

import org.springframework.context.ApplicationEvent;

public class RefresherBeanEvent extends ApplicationEvent {

    public RefresherBeanEvent(Object source) {
        super(source);
    }
}
