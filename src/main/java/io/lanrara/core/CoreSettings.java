/*
 * Registers the core Spring beans that the framework looks up by name: a passthrough encryption
 * module, an empty list of file service providers, the list of entity duplication helpers found in
 * the context, and a database-backed order lock manager. The nested property source adds a
 * classpath folder of configuration files, and its @Order value ranks it among other such sources.
 */
package io.lanrara.core;

import java.util.ArrayList;
import java.util.List;

import org.dalnovan.common.config.FrameworkCommonClasspathPropertySource;
import org.dalnovan.common.encryption.EncryptionModule;
import org.dalnovan.common.encryption.PassthroughEncryptionModule;
import org.dalnovan.common.file.service.FileServiceProvider;
import org.dalnovan.common.persistence.EntityDuplicationHelper;
import org.dalnovan.core.order.service.OrderLockManager;
import org.dalnovan.core.web.order.DatabaseOrderLockManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Component
public class CoreSettings {

    /**
     * With required = false, startup still works when no EntityDuplicationHelper bean exists, and
     * the field keeps its initial empty list, so blEntityDuplicationHelpers never publishes null.
     */
    @Autowired(required = false)
    protected List<EntityDuplicationHelper> entityDuplicationHelpers = new ArrayList<>();

    @Bean
    public EncryptionModule blEncryptionModule() {
        return new PassthroughEncryptionModule();
    }

    @Bean
    public List<FileServiceProvider> blFileServiceProviders() {
        return new ArrayList<>();
    }

    @Bean
    public List<EntityDuplicationHelper> blEntityDuplicationHelpers() {
        return entityDuplicationHelpers;
    }

    @Bean
    public OrderLockManager blOrderLockManager() {
        return new DatabaseOrderLockManager();
    }

    @Order(-60000)
    public static class FrameworkPropertySource implements FrameworkCommonClasspathPropertySource {
        @Override
        public String getClasspathFolder() {
            return "config/bc/commerce/";
        }
    }
}
