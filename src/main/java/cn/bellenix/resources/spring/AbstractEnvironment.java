/*
 * Base for a Spring Boot environment post-processor. It first copies entries from the
 * environment's property sources into GlobalConfig, passing them through ResourceEncrypt.value. It
 * then reads the comma-separated list of configuration sources from ant.core.config.source, taking
 * it from GlobalConfig when the environment lacks it. Subclasses call super first and then read
 * the list through getSource.
 */
package cn.bellenix.resources.spring;

import cn.bellenix.resources.config.GlobalConfig;
import cn.bellenix.resources.encrypt.ResourceEncrypt;
import cn.bellenix.resources.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnumerableCompositePropertySource;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertySource;

import static cn.bellenix.resources.Constants.ANT_CORE_CONFIG_SOURCE;

public abstract class AbstractEnvironment implements EnvironmentPostProcessor {

    /**
     * Stays empty unless postProcessEnvironment finds a non-empty setting, so getSource never
     * returns null.
     */
    private String[] source = new String[]{};

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment configurableEnvironment,
                                       SpringApplication springApplication) {

        //把 Spring 基础配置信息增加到全局配置中
        writeToGlobalConfig(configurableEnvironment);
        // GlobalConfig is consulted only when the environment value is null or empty;
        // writeToGlobalConfig must run before this so GlobalConfig already holds the environment's
        // entries.
        String source = configurableEnvironment.getProperty(ANT_CORE_CONFIG_SOURCE);
        if (StringUtils.isEmpty(source)) {
            source = GlobalConfig.get().getValue(ANT_CORE_CONFIG_SOURCE);
        }
        if (StringUtils.isNotEmpty(source)){
            // For example "a.yml,b.yml" yields two entries; nothing is trimmed, so "a.yml, b.yml"
            // keeps a leading space on the second.
            this.source = source.split(",");
        }
    }

    /**
     * Map-backed sources are copied directly, while an ArrayList source is searched for
     * EnumerableCompositePropertySource elements whose names are flattened into a map; every copy
     * goes through ResourceEncrypt.value before GlobalConfig.putAll.
     */
    private void writeToGlobalConfig(ConfigurableEnvironment configurableEnvironment) {
        Iterator<PropertySource<?>> iterator = configurableEnvironment.getPropertySources().iterator();
        while (iterator.hasNext()) {
            PropertySource propertySource = iterator.next();
            String className = propertySource.getSource().getClass().getName();
            if (propertySource.getSource() instanceof Map) {
                Map map = (Map) propertySource.getSource();
                if (map != null) {
                    GlobalConfig.putAll(ResourceEncrypt.value(map));
                }
                continue;
            }
            if (className.equals(Properties.class.getName())) {
                Properties properties = (Properties) propertySource.getSource();
                if (properties != null) {
                    GlobalConfig.putAll(ResourceEncrypt.value(properties));
                }
                continue;
            }
            // Exact class-name match, so other List implementations fall through and are ignored.
            if (className.equals(ArrayList.class.getName())) {
                List list = (List) propertySource.getSource();
                if (list != null && list.isEmpty() == false) {
                    for (Object data : list) {
                        if (data instanceof EnumerableCompositePropertySource) {
                            Map<Object, Object> map = new HashMap<>();
                            EnumerableCompositePropertySource property = (EnumerableCompositePropertySource) data;
                            String[] propertyNames = property.getPropertyNames();
                            // Each name is resolved with the composite's getProperty, so the map
                            // holds the value the composite itself would return for that name.
                            for (String name : propertyNames) {
                                map.put(name, property.getProperty(name));
                            }
                            GlobalConfig.putAll(ResourceEncrypt.value(map));
                        }
                    }
                }
            }
        }
    }

    public String[] getSource() {
        return source;
    }
}
