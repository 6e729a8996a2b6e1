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
 * 自动刷新Bean
 * 使用此标记则会在检测到资源发生变化后，通知框架自动刷新当前实例的Bean
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import(InitConfig.class)
public @interface AutoRefresh {
}
