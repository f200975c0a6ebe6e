package io.lanrara.core.workflow;

import io.lanrara.common.enumeration.EnumType;

/**
 * A workflow that a processor runs: its key, the processor's bean name and a description.
 */
public class WorkflowType extends EnumType<WorkflowType> {

    public WorkflowType(final String type, final String friendlyType, final String description) {
        super(type, friendlyType, description);
    }
}
