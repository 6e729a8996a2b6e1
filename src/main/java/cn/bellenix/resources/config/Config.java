package cn.bellenix.resources.config;

import cn.bellenix.resources.convert.impl.StringConvert;

import java.util.Properties;

/**
 * A set of settings.
 */
public class Config {

    private final Properties config;

    public Config(Properties config) {
        this.config = config;
    }

    public Properties getConfig() {
        return config;
    }

    /**
     * The value of the key as a String, or null when it is not set.
     */
    public String getValue(String key) {
        Object value = config.get(key);
        return value == null ? null : new StringConvert().convert(value);
    }
}
