package cn.bellenix.resources;

import cn.bellenix.resources.config.InitConfig;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Imports InitConfig, which component-scans cn.bellenix.resources; AutoRefresh imports the same
 * configuration.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import(InitConfig.class)
public @interface EnableBelleNixResources {
}
