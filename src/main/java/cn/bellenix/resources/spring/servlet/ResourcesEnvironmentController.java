/*
 * Exposes POST /bellenix/resources/refresh, which publishes a RefresherResourcesEvent through
 * AntEvent; ResourcesListener reacts to that event type, and the void handler sends back an empty
 * body.
 */
package cn.bellenix.resources.spring.servlet;

import cn.bellenix.event.core.publisher.AntEvent;
import cn.bellenix.resources.event.RefresherResourcesEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bellenix/resources")
public class ResourcesEnvironmentController {

    @Autowired
    private AntEvent event;

    @RequestMapping(value = "/refresh", method = RequestMethod.POST)
    public void refresh() {
        // 发布刷新事件
        event.publishEvent(new RefresherResourcesEvent(this));
    }
}
