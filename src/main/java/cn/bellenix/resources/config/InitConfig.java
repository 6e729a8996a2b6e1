package cn.bellenix.resources.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Scans the whole cn.bellenix.resources package, so its components such as BeanRefresher get
 * registered.
 */
@Configuration("resources.init.config")
@ComponentScan(value = "cn.bellenix.resources")
public class InitConfig {

    private static final Logger LOG = LoggerFactory.getLogger(InitConfig.class);

    public InitConfig() {
        if (LOG.isInfoEnabled()) {
            LOG.info("InitConfig Successful.");
        }
    }
}
