/*
 * Replaces the bean definition of each bean whose type carries AutoRefresh. refresh looks up the
 * annotated bean names and unwraps any AOP proxy to reach the real instance. It then builds a
 * fresh root definition from that instance's class, copies the old definition's settings onto it,
 * and registers it under the same name. getTargetObject does the proxy unwrapping.
 */
package cn.bellenix.resources.core;

import cn.bellenix.resources.AutoRefresh;
import cn.bellenix.resources.config.RefreshConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.Advised;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Component;

@Component("BeanRefresher")
public class BeanRefresher implements RefreshConfig {

    private static final Logger LOG = LoggerFactory.getLogger(BeanRefresher.class);

    private ConfigurableApplicationContext context;

    public BeanRefresher(ConfigurableApplicationContext context) {
        this.context = context;
    }

    @Override
    public synchronized void refresh() {
        // The cast requires the context's bean factory to be a DefaultListableBeanFactory; any
        // other kind throws ClassCastException here.
        DefaultListableBeanFactory factory =
                (DefaultListableBeanFactory) context.getAutowireCapableBeanFactory();
        String[] names = factory.getBeanNamesForAnnotation(AutoRefresh.class);
        for (String name : names) {
            Object target = context.getBean(name);
            // A proxy's class is generated at runtime, so the target behind it supplies the class
            // used for the new definition.
            if (AopUtils.isAopProxy(target)) {
                target = getTargetObject(target);
            }
            BeanDefinition definition = factory.getBeanDefinition(name);
            AbstractBeanDefinition abstractBeanDefinition =
                    BeanDefinitionBuilder.rootBeanDefinition(target.getClass()).getBeanDefinition();
            // overrideFrom copies the existing definition's settings, such as scope and property
            // values, onto the new one, so registration keeps the bean's configuration.
            abstractBeanDefinition.overrideFrom(definition);
            factory.registerBeanDefinition(name, abstractBeanDefinition);
            if (LOG.isDebugEnabled()) {
                LOG.debug("Refresh Bean " + name + " Successful.");
            }
        }
        if (LOG.isInfoEnabled()) {
            LOG.info("Refresh Beans Successful.");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T getTargetObject(Object proxy) {
        try {
            if (AopUtils.isAopProxy(proxy) == false) {
                return (T) proxy;
            }
            if (proxy instanceof Advised == false) {
                return (T) proxy;
            }
            return (T) ((Advised) proxy)
                    .getTargetSource()
                    .getTarget();
        } catch (Exception e) {
            throw new IllegalStateException("Failed to unwrap proxied object", e);
        }
    }
}
