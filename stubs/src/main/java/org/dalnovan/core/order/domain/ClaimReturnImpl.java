// Stand-in for the framework's class of the same name: the return claim entity.
package org.dalnovan.core.order.domain;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_CLAIM_RETURN")
public class ClaimReturnImpl extends ClaimImpl implements ClaimReturn {

    private static final long serialVersionUID = 1L;
}
