package example;

import cn.bellenix.resources.AutoRefresh;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Rebuilt with the new value after each refresh of the resources.
 */
@Component
@AutoRefresh
public class Greeting {

    @Value("${example.greeting}")
    private String text;

    public String getText() {
        return text;
    }
}
