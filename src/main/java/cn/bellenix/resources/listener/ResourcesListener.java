/*
 * Turns refresh events into refresh work: a resources event runs a ResourcesRefresher and a bean
 * event runs a BeanRefresher, each built anew on the shared application context. When Spring
 * supplies the context, the listener stores it, passes it to the Initialization base, then
 * initializes that base on the default topic under a random identifier.
 */
package cn.bellenix.resources.listener;

import cn.bellenix.event.core.handle.Initialization;
import cn.bellenix.resources.core.BeanRefresher;
import cn.bellenix.resources.core.ResourcesRefresher;
import cn.bellenix.resources.event.RefresherBeanEvent;
import cn.bellenix.resources.event.RefresherResourcesEvent;

import java.util.UUID;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

import static cn.bellenix.resources.Constants.EVENT_DEFAULT_TOPIC;

@Component
public class ResourcesListener extends Initialization implements ApplicationContextAware {

    @Autowired
    private ConfigurableApplicationContext context;

    /**
     * A new refresher is built per event, so this class keeps no refresher between refreshes.
     */
    @EventListener(RefresherResourcesEvent.class)
    public void refresherResourcesListener() {
        new ResourcesRefresher(context).refresh();
    }

    @EventListener(RefresherBeanEvent.class)
    public void refresherBeanEvent() {
        new BeanRefresher(context).refresh();
    }


    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // The cast requires a configurable context, which both refreshers are given.
        context = (ConfigurableApplicationContext) applicationContext;
        // setContext comes before init so the base already holds the context when init runs.
        super.setContext(context);
        // A fresh random UUID on each call gives every application instance its own identifier on
        // the shared topic.
        super.init(EVENT_DEFAULT_TOPIC, UUID.randomUUID().toString());
    }
}
