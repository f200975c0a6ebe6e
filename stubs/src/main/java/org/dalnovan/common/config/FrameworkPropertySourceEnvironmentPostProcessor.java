// Stand-in for the framework's reader of FrameworkCommonClasspathPropertySource: finds the implementations in the module's
// packages, sorts them by @Order (lower first, and first wins) and adds the .properties files of each folder to the environment.
package org.dalnovan.common.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.annotation.AnnotationAwareOrderComparator;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePropertySource;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.util.ClassUtils;

public class FrameworkPropertySourceEnvironmentPostProcessor implements EnvironmentPostProcessor {

    @Override
    public void postProcessEnvironment(final ConfigurableEnvironment environment, final SpringApplication application) {
        final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AssignableTypeFilter(FrameworkCommonClasspathPropertySource.class));
        final List<FrameworkCommonClasspathPropertySource> sources = new ArrayList<>();
        for (final String basePackage : new String[] { "io.lanrara", "org.dalnovan" }) {
            for (final BeanDefinition candidate : scanner.findCandidateComponents(basePackage)) {
                sources.add((FrameworkCommonClasspathPropertySource) BeanUtils.instantiateClass(
                        ClassUtils.resolveClassName(candidate.getBeanClassName(), null)));
            }
        }
        AnnotationAwareOrderComparator.sort(sources);
        try {
            for (final FrameworkCommonClasspathPropertySource source : sources) {
                for (final Resource resource : new PathMatchingResourcePatternResolver()
                        .getResources("classpath*:" + source.getClasspathFolder() + "*.properties")) {
                    environment.getPropertySources().addLast(new ResourcePropertySource(resource));
                }
            }
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
