// Stand-in for the framework's registration of @RegisterExtensionHandler beans with their extension managers, done
// once every singleton exists.
package org.dalnovan.common.extension;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

@Component
public class ExtensionHandlerRegistrar implements SmartInitializingSingleton {

    @Autowired
    protected ApplicationContext applicationContext;

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void afterSingletonsInstantiated() {
        applicationContext.getBeansWithAnnotation(RegisterExtensionHandler.class).values().forEach(handler -> {
            final RegisterExtensionHandler registration = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(handler),
                    RegisterExtensionHandler.class);
            final ExtensionManager manager = applicationContext.getBean(registration.manager(), ExtensionManager.class);
            manager.registerHandler((ExtensionHandler) handler, registration.priority());
        });
    }
}
