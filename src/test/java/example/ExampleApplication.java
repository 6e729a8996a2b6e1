package example;

import cn.bellenix.event.core.publisher.AntEvent;
import cn.bellenix.resources.EnableBelleNixResources;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.logging.LoggingSystem;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * An application that uses the library; its settings name the resource sources it loads.
 */
@SpringBootApplication
@EnableBelleNixResources
@RestController
public class ExampleApplication {

    @Autowired
    private ApplicationContext context;

    /**
     * The event library's publisher, through which the library sends its refresh.
     */
    @Bean
    public AntEvent antEvent() {
        return new AntEvent();
    }

    /**
     * Looks the bean up on each call, so a refreshed instance is seen.
     */
    @GetMapping("/greeting")
    public String greeting() {
        return context.getBean(Greeting.class).getText();
    }

    public static void main(String[] args) {
        // Spring Boot 1.5 mutes its logging system until the environment is prepared, which would
        // hide ResourcesEnvironment's "Load Resources Successful."; logback.xml configures it.
        System.setProperty(LoggingSystem.SYSTEM_PROPERTY, LoggingSystem.NONE);
        SpringApplication.run(ExampleApplication.class, args);
    }
}
