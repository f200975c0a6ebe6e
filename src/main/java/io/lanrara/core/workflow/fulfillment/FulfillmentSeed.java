/*
 * Seed data carried through a fulfillment workflow's ProcessContext. It holds the group being
 * processed, the workflow type that fixes its target status, user-defined fields, a reference
 * number and per-item errors. Fields are set by the constructor or by the with* methods, which
 * replace a field and return this so calls can be chained. Activities then read these fields and
 * append errors.
 */
package io.lanrara.core.workflow.fulfillment;

import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.order.domain.FulfillmentGroup;

public class FulfillmentSeed implements FulfillmentResponse {

    protected FulfillmentGroup fulfillmentGroup;

    protected FulfillmentWorkflowType workflowType;

    /**
     * Starts as an empty mutable map so that addUserDefinedField works on a default-built seed.
     * The three-argument constructor or withUserDefinedFields can replace it with the caller's
     * map; if that map is null, addUserDefinedField throws NullPointerException.
     */
    protected Map<String, Object> userDefinedFields = new HashMap<>();

    protected String referenceNumber;

    /**
     * Starts empty. withErrorItems replaces it with the caller's list, which must be mutable for
     * addErrorItems to succeed; for example, a List.of list throws UnsupportedOperationException.
     */
    protected List<FulfillmentErrorItem> errorItems = new ArrayList<>();

    public FulfillmentSeed() { }

    /**
     * referenceNumber stays null here, and errorItems keeps its empty list.
     */
    public FulfillmentSeed(FulfillmentGroup fulfillmentGroup, FulfillmentWorkflowType workflowType, Map<String, Object> userDefinedFields) {
        this.fulfillmentGroup = fulfillmentGroup;
        this.workflowType = workflowType;
        this.userDefinedFields = userDefinedFields;
    }

    public FulfillmentSeed withFulfillmentGroup(FulfillmentGroup fulfillmentGroup) {
        this.fulfillmentGroup = fulfillmentGroup;
        return this;
    }

    public FulfillmentSeed withWorkflowType(FulfillmentWorkflowType workflowType) {
        this.workflowType = workflowType;
        return this;
    }

    public FulfillmentSeed withUserDefinedFields(Map<String, Object> userDefinedFields) {
        this.userDefinedFields = userDefinedFields;
        return this;
    }

    public FulfillmentSeed withReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
        return this;
    }

    public FulfillmentSeed withErrorItems(List<FulfillmentErrorItem> errorItems) {
        this.errorItems = errorItems;
        return this;
    }

    public void addUserDefinedField(String key, Object value) {
        getUserDefinedFields().put(key, value);
    }

    /**
     * CollectionUtils.isNotEmpty treats a null list as empty, so this returns false instead of
     * throwing.
     */
    public Boolean hasErrorItem() {
        return CollectionUtils.isNotEmpty(getErrorItems());
    }

    public void addErrorItems(FulfillmentErrorItem errorItem) {
        getErrorItems().add(errorItem);
    }

    @Override
    public FulfillmentGroup getFulfillmentGroup() {
        return fulfillmentGroup;
    }

    public FulfillmentWorkflowType getWorkflowType() {
        return workflowType;
    }

    public Map<String, Object> getUserDefinedFields() {
        return userDefinedFields;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public List<FulfillmentErrorItem> getErrorItems() {
        return errorItems;
    }
}
