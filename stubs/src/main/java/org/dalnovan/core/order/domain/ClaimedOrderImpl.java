// Stand-in for the framework's class of the same name: the claimed order entity.
package org.dalnovan.core.order.domain;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_CLAIMED_ORDER")
public class ClaimedOrderImpl extends OrderImpl implements ClaimedOrder {

    private static final long serialVersionUID = 1L;
}
