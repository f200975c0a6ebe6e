package io.lanrara.core.workflow.state;

import io.lanrara.common.workflow.state.AbstractActivityState;
import io.lanrara.common.workflow.state.ActivityState;

import java.util.List;

import org.dalnovan.core.offer.domain.OfferAudit;

/**
 * What an activity did to offer usage: the offer audits it recorded (undone by deleting them), or
 * the ids of the audits it removed (undone by reverting them).
 */
public class OfferActivityState<T> extends AbstractActivityState<T> implements ActivityState<T> {

    protected List<OfferAudit> offerAudits;

    protected List<Long> offerAuditIds;

    public OfferActivityState(final String stage, final T entity) {
        super(stage, entity);
    }

    public List<OfferAudit> getOfferAudits() {
        return offerAudits;
    }

    public void setOfferAudits(final List<OfferAudit> offerAudits) {
        this.offerAudits = offerAudits;
    }

    public List<Long> getOfferAuditIds() {
        return offerAuditIds;
    }

    public void setOfferAuditIds(final List<Long> offerAuditIds) {
        this.offerAuditIds = offerAuditIds;
    }
}
