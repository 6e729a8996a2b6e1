/*
 * Loads the configured sources into the Spring environment. After the base class fills
 * GlobalConfig and the source list, it reads those sources into a Config and copies its entries
 * with string keys into a property source named ANT_CORE_RESOURCES. An existing source of that
 * name is replaced in place; otherwise the new one is appended at the lowest precedence.
 */
package cn.bellenix.resources.spring;

import cn.bellenix.resources.config.Config;
import cn.bellenix.resources.config.GlobalConfig;
import cn.bellenix.resources.convert.impl.StringConvert;
import cn.bellenix.resources.core.ResourcesRefresher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.core.env.CompositePropertySource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;

import static cn.bellenix.resources.Constants.SOURCE_NAME;

public class ResourcesEnvironment extends AbstractEnvironment {

    private static final Logger LOG = LoggerFactory.getLogger(ResourcesRefresher.class);

    @Override
    public void postProcessEnvironment(ConfigurableEnvironment configurableEnvironment,
                                       SpringApplication springApplication) {
        // Must run first, because getSource is only set by the base call.
        super.postProcessEnvironment(configurableEnvironment, springApplication);
        Config config = GlobalConfig.readConfig(getSource());
        Map<String, Object> map = new HashMap<>();
        Iterator<Object> iterator = config.getConfig().keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            // StringConvert turns each key into a String as MapPropertySource needs; two keys that
            // convert to the same string leave only the later value.
            map.put(new StringConvert().convert(key), config.getConfig().get(key));
        }
        CompositePropertySource composite = new CompositePropertySource(SOURCE_NAME);
        composite.addPropertySource(new MapPropertySource(SOURCE_NAME, map));
        // Replacing keeps the old position in the precedence order and avoids a second source with
        // the same name.
        if (configurableEnvironment.getPropertySources().get(SOURCE_NAME) != null) {
            configurableEnvironment.getPropertySources().replace(SOURCE_NAME, composite);
        } else {
            configurableEnvironment.getPropertySources().addLast(composite);
        }
        if (LOG.isInfoEnabled()){
            LOG.info("Load Resources Successful.");
        }
    }
}
