// Stand-in for the framework's class of the same name: what a claim run answers.
package org.dalnovan.core.order.service.call;

import lombok.Getter;

@Getter
public class ClaimResultDTO {

    protected String claimNumber;

    public ClaimResultDTO withClaimNumber(final String claimNumber) {
        this.claimNumber = claimNumber;
        return this;
    }
}
