package cn.bellenix.resources.core;

import cn.bellenix.resources.config.RefreshConfig;
import cn.bellenix.resources.event.RefresherBeanEvent;
import cn.bellenix.resources.spring.ResourcesEnvironment;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * Rereads every resource source into the context's environment, then has the @AutoRefresh beans
 * rebuilt through a RefresherBeanEvent.
 */
public class ResourcesRefresher implements RefreshConfig {

    private final ConfigurableApplicationContext context;

    public ResourcesRefresher(ConfigurableApplicationContext context) {
        this.context = context;
    }

    @Override
    public void refresh() {
        new ResourcesEnvironment().postProcessEnvironment(context.getEnvironment(), null);
        context.publishEvent(new RefresherBeanEvent(this));
    }
}
