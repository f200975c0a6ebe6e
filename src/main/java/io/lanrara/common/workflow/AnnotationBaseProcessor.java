/*
 * Runs a named workflow from activity classes found by a classpath scan under one package. The
 * scan result is cached per class loader in a static map shared by every processor, and each
 * processor instance turns it into its own activity beans lazily, once. doActivities pushes a run
 * on the per-thread state manager and passes each activity the context the previous one returned.
 * After each activity that asks for it, it registers rollback state. It pops the run in a finally
 * block. setApplicationContext must have run before the first call, since both the scan and bean
 * creation read the application context.
 */
package io.lanrara.common.workflow;

import io.lanrara.common.workflow.state.ActivityStateManagerImpl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * A processor whose activities are the classes annotated with RegisterActivity for its name. On
 * its first run it makes each of them an autowired bean of its own and orders them by ascending
 * priority (equal priorities by activity name). A run builds the context with the factory and
 * hands it from activity to activity. When an activity fails, the states registered in the run
 * are rolled back, last first, and a WorkflowException with the failure as its cause is thrown.
 */
public abstract class AnnotationBaseProcessor<S, R> implements Processor, ApplicationContextAware {

    /**
     * Root of the scan: an annotated class outside this package is never found.
     */
    private static final String ACTIVITY_PACKAGE = "io.lanrara";

    /**
     * Keyed by class loader, so processors in one loader share a single scan. computeIfAbsent runs
     * the scan at most once per loader, even under concurrent first calls.
     */
    private static final Map<ClassLoader, List<Class<?>>> ACTIVITY_CLASSES = new ConcurrentHashMap<>();

    protected ApplicationContext applicationContext;

    /**
     * Volatile so the double-checked initialization in getActivities publishes the finished,
     * sorted list to other threads; null until the first call.
     */
    private volatile List<BaseActivity<ProcessContext<S>>> activities;

    public abstract String getProcessorName();

    public abstract ProcessContextFactory<S, R> getProcessContextFactory();

    @Override
    public void setApplicationContext(final ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ProcessContext<S> doActivities(final Object seed) throws WorkflowException {
        // The cast to S is unchecked, so a seed of the wrong type is not caught here but only
        // where the factory or an activity uses it as S.
        ProcessContext<S> context = getProcessContextFactory().createContext((S) seed);
        final ActivityStateManagerImpl stateManager = ActivityStateManagerImpl.getStateManager();
        // Pushes a fresh state list for this thread, so a processor called from inside another's
        // activity rolls back only the states of its own run.
        stateManager.startRun();
        try {
            for (final BaseActivity<ProcessContext<S>> activity : getActivities()) {
                try {
                    // Replaces the context with whatever the activity returns, so a later activity
                    // may work on a different object than the factory built.
                    context = activity.execute(context);
                } catch (final Exception e) {
                    final WorkflowException failure = new WorkflowException(e);
                    // Rollback happens before the throw, and handler failures are added as
                    // suppressed exceptions to this same WorkflowException, so the caller gets the
                    // activity failure as the cause plus any rollback failures.
                    stateManager.rollbackRun(failure);
                    throw failure;
                }
                // State is registered only after success, so a failing activity's own handler is
                // never called. For example, if A and B register states and C throws, B's state is
                // rolled back, then A's.
                if (activity.getAutomaticallyRegisterRollbackHandler() && activity.getRollbackHandler() != null) {
                    stateManager.registerState(activity, context, activity.getRollbackRegion(), activity.getRollbackHandler(),
                            activity.getStateConfigurations());
                }
            }
            return context;
        } finally {
            // Pops the run pushed above whether the loop returned or threw; when it was the
            // outermost run, the thread-local is cleared.
            stateManager.endRun();
        }
    }

    /**
     * This processor's activities, in the order they run.
     */
    @SuppressWarnings("unchecked")
    public List<BaseActivity<ProcessContext<S>>> getActivities() {
        if (activities == null) {
            synchronized (this) {
                if (activities == null) {
                    final List<BaseActivity<ProcessContext<S>>> found = new ArrayList<>();
                    for (final Class<?> activityClass : activityClasses()) {
                        final RegisterActivity registration = activityClass.getAnnotation(RegisterActivity.class);
                        // A class with two entries for this processor yields two separate beans,
                        // each with its own priority.
                        for (final RegisterActivity.Activity entry : registration.activities()) {
                            if (entry.processor().equals(getProcessorName())) {
                                final BaseActivity<ProcessContext<S>> activity = (BaseActivity<ProcessContext<S>>) applicationContext
                                        .getAutowireCapableBeanFactory().createBean(activityClass);
                                activity.setProcessorName(getProcessorName());
                                activity.setPriority(entry.priority());
                                found.add(activity);
                            }
                        }
                    }
                    // Ties in priority are broken by the RegisterActivity value of the bean's user
                    // class, which looks through a CGLIB subclass. For example, (1000,"z"),
                    // (2000,"b") and (1000,"a") run as a, z, b.
                    found.sort(Comparator.<BaseActivity<ProcessContext<S>>>comparingInt(BaseActivity::getPriority)
                            .thenComparing(activity -> ClassUtils.getUserClass(activity).getAnnotation(RegisterActivity.class).value()));
                    // Assigned only once sorted, so no thread sees a partly built list.
                    activities = found;
                }
            }
        }
        return activities;
    }

    private List<Class<?>> activityClasses() {
        final ClassLoader classLoader = applicationContext.getClassLoader();
        return ACTIVITY_CLASSES.computeIfAbsent(classLoader, loader -> {
            // false turns off the default component filters, so only the RegisterActivity filter
            // selects classes.
            final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
            scanner.addIncludeFilter(new AnnotationTypeFilter(RegisterActivity.class));
            final List<Class<?>> classes = new ArrayList<>();
            for (final BeanDefinition candidate : scanner.findCandidateComponents(ACTIVITY_PACKAGE)) {
                // If a class cannot be resolved this throws, computeIfAbsent stores nothing, and
                // the next call scans again.
                classes.add(ClassUtils.resolveClassName(candidate.getBeanClassName(), loader));
            }
            return classes;
        });
    }
}
