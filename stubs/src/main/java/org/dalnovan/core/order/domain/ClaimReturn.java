// Stand-in for the framework's class of the same name: a return claim.
package org.dalnovan.core.order.domain;

public interface ClaimReturn extends Claim {
}
