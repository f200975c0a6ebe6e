// Stand-in for the host application that loads this module: boots the context on H2, logs that it started, and ends.
package org.dalnovan.host;

import javax.persistence.EntityManagerFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.orm.jpa.JpaTransactionManager;

@SpringBootApplication(scanBasePackages = { "io.lanrara", "org.dalnovan" })
@EntityScan(basePackages = { "io.lanrara", "org.dalnovan" })
public class HostApplication {

    private static final Log LOG = LogFactory.getLog(HostApplication.class);

    public static void main(final String[] args) {
        final ConfigurableApplicationContext context = SpringApplication.run(HostApplication.class, args);
        LOG.info("Commerce module started with " + context.getBeanDefinitionCount() + " beans");
        System.exit(SpringApplication.exit(context));
    }

    /**
     * The one transaction manager, under every name that the module asks for.
     */
    @Bean(name = { "transactionManager", "rcmTransactionManager" })
    public JpaTransactionManager transactionManager(final EntityManagerFactory entityManagerFactory) {
        return new JpaTransactionManager(entityManagerFactory);
    }
}
