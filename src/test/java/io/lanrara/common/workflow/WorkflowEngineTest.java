/*
 * Checks the annotation-driven workflow engine with two test processors named FAILING and PASSING,
 * whose activities are found through @RegisterActivity entries for those names. On PASSING,
 * EarlierActivity at 200 runs before RecordingActivity at 300 and nothing is rolled back; on
 * FAILING, RecordingActivity at 100 registers states before FailingActivity at 200 throws.
 * Rollback handlers append to the shared ROLLED_BACK list, which each test clears first, and the
 * seed list records which activities ran.
 */
package io.lanrara.common.workflow;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.common.workflow.state.RollbackHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

@SpringBootTest(classes = HostApplication.class)
class WorkflowEngineTest {

    static final String FAILING = "workflowEngineTestFailing";

    static final String PASSING = "workflowEngineTestPassing";

    /**
     * Static, so handlers built inside activity beans can reach it without a reference to the test
     * instance.
     */
    static final List<String> ROLLED_BACK = Collections.synchronizedList(new ArrayList<>());

    @Autowired
    ApplicationContext applicationContext;

    static class TestProcessor extends AnnotationBaseProcessor<List<String>, List<String>> {

        final String name;

        TestProcessor(final String name) {
            this.name = name;
        }

        @Override
        public String getProcessorName() {
            return name;
        }

        @Override
        public ProcessContextFactory<List<String>, List<String>> getProcessContextFactory() {
            // The seed is the caller's list itself, so the test reads the run's entries from the
            // list it passed.
            return seed -> {
                final ProcessContext<List<String>> context = new DefaultProcessContextImpl<>();
                context.setSeedData(seed);
                return context;
            };
        }
    }

    /** Records its processor and registers two states, the second without a handler, then a third. */
    @RegisterActivity(value = "workflowEngineTestRecording", activities = {
            @RegisterActivity.Activity(processor = FAILING, priority = 100),
            @RegisterActivity.Activity(processor = PASSING, priority = 300) })
    public static class RecordingActivity extends BaseActivity<ProcessContext<List<String>>> {

        @Override
        public ProcessContext<List<String>> execute(final ProcessContext<List<String>> context) {
            // Adds entries such as "workflowEngineTestPassing:RecordingActivity"; getProcessorName
            // gives the processor now running the activity.
            context.getSeedData().add(getProcessorName() + ":" + getClass().getSimpleName());
            ActivityStateManagerImpl.getStateManager().registerState(this, context, "region", handler("first"), getStateConfigurations());
            // The state registered with a null handler adds nothing to ROLLED_BACK; the failing
            // test expects only "second" and "first".
            ActivityStateManagerImpl.getStateManager().registerState(this, context, null, getStateConfigurations());
            ActivityStateManagerImpl.getStateManager().registerState(this, context, handler("second"), getStateConfigurations());
            return context;
        }

        RollbackHandler<List<String>> handler(final String name) {
            return (activity, processContext, states) -> ROLLED_BACK.add(name);
        }
    }

    @RegisterActivity(value = "workflowEngineTestEarlier", activities = {
            @RegisterActivity.Activity(processor = PASSING, priority = 200) })
    public static class EarlierActivity extends BaseActivity<ProcessContext<List<String>>> {

        @Override
        public ProcessContext<List<String>> execute(final ProcessContext<List<String>> context) {
            context.getSeedData().add(getProcessorName() + ":" + getClass().getSimpleName());
            return context;
        }
    }

    @RegisterActivity(value = "workflowEngineTestFailure", activities = {
            @RegisterActivity.Activity(processor = FAILING, priority = 200) })
    public static class FailingActivity extends BaseActivity<ProcessContext<List<String>>> {

        @Override
        public ProcessContext<List<String>> execute(final ProcessContext<List<String>> context) {
            throw new IllegalStateException("failed");
        }
    }

    /**
     * Each test builds a fresh processor bound to the test's application context.
     */
    TestProcessor processor(final String name) {
        final TestProcessor processor = new TestProcessor(name);
        processor.setApplicationContext(applicationContext);
        return processor;
    }

    @Test
    void activitiesRunByPriorityKnowingTheirProcessor() throws Exception {
        ROLLED_BACK.clear();
        final List<String> seed = new ArrayList<>();
        processor(PASSING).doActivities(seed);
        // Priority, not declaration order, decides the run: 200 comes before 300.
        assertThat(seed).containsExactly(PASSING + ":EarlierActivity", PASSING + ":RecordingActivity");
        assertThat(ROLLED_BACK).isEmpty();
    }

    @Test
    void aFailureRollsBackTheRegisteredStatesLastFirst() {
        ROLLED_BACK.clear();
        // The activity's IllegalStateException arrives wrapped in WorkflowException, with its
        // message reachable as the root cause.
        final WorkflowException failure = assertThrows(WorkflowException.class, () -> processor(FAILING).doActivities(new ArrayList<>()));
        assertThat(failure.getCause()).isInstanceOf(IllegalStateException.class);
        assertThat(failure.getRootCause().getMessage()).isEqualTo("failed");
        // Handlers run in reverse registration order: "second" came from the third registration,
        // "first" from the first.
        assertThat(ROLLED_BACK).containsExactly("second", "first");
    }
}
