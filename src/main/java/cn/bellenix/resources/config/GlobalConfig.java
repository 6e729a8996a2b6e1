package cn.bellenix.resources.config;

import cn.bellenix.resources.encrypt.ResourceEncrypt;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * The process-wide settings: the application's own and those of every resource source read.
 */
public final class GlobalConfig {

    private static final Config CONFIG = new Config(new Properties());

    public static Config get() {
        return CONFIG;
    }

    public static void putAll(Map<?, ?> values) {
        CONFIG.getConfig().putAll(values);
    }

    /**
     * Reads each source, a Spring resource location of a .properties file, in order, so a later
     * source overrides an earlier one. ENC(...) values are decoded, and the result is also put
     * into the global settings. A source that can't be read fails the whole call.
     */
    public static Config readConfig(String[] sources) {
        ResourceLoader loader = new DefaultResourceLoader();
        Properties properties = new Properties();
        for (String source : sources) {
            try {
                properties.putAll(PropertiesLoaderUtils.loadProperties(loader.getResource(source)));
            } catch (IOException e) {
                throw new IllegalStateException("Can't read resource source " + source, e);
            }
        }
        Properties values = new Properties();
        values.putAll(ResourceEncrypt.value(properties));
        putAll(values);
        return new Config(values);
    }
}
