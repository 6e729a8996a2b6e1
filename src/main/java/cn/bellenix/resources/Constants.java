/*
 * Shared names for the resources property source, event topic and config-source key.
 */
package cn.bellenix.resources;

public interface Constants {
    String SOURCE_NAME = "ANT_CORE_RESOURCES";
    String EVENT_DEFAULT_TOPIC = "ANT_CORE_RESOURCES_QUEUE_TOPIC";
    String ANT_CORE_CONFIG_SOURCE = "ant.core.config.source";
}
