/*
 * Workflow processor named returnSubmitProcessor that requests submitted return items in one
 * batch; it takes and returns a ClaimOperationRequest and builds its context with a
 * ClaimOperationProcessContextFactory.
 */
package io.lanrara.core.setting.workflow.claim;

import io.lanrara.common.workflow.AnnotationBaseProcessor;
import io.lanrara.common.workflow.ProcessContextFactory;
import io.lanrara.core.workflow.claim.ClaimOperationProcessContextFactory;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.springframework.stereotype.Component;

/**
 * 제출된 반품항목들을 일괄 요청합니다.
 */
@Component
public class ReturnSubmitProcessor extends AnnotationBaseProcessor<ClaimOperationRequest, ClaimOperationRequest> {

    public static final String PROCESSOR_NAME = "returnSubmitProcessor";

    public String getProcessorName() {
        return PROCESSOR_NAME;
    }

    /**
     * Shares the ClaimOperationProcessContextFactory type with every other claim processor here,
     * making a fresh instance on each call.
     */
    @Override
    public ProcessContextFactory<ClaimOperationRequest, ClaimOperationRequest> getProcessContextFactory() {
        return new ClaimOperationProcessContextFactory();
    }
}
