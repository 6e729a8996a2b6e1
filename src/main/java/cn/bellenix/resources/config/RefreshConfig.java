package cn.bellenix.resources.config;

/**
 * One step of a run-time refresh; ResourcesListener runs it when its event arrives.
 */
public interface RefreshConfig {

    void refresh();
}
