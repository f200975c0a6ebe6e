// Stand-in for the framework's class of the same name: the customer entity.
package org.dalnovan.profile.core.domain;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER")
@Getter
@Setter
public class CustomerImpl implements Customer {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "CUSTOMER_ID")
    protected Long id;

    @Column(name = "IS_ANONYMOUS")
    protected boolean anonymous;

    @Column(name = "IS_REGISTERED")
    protected boolean registered;

    @Column(name = "USER_NAME")
    protected String username;

    @Column(name = "PHONE_NUMBER")
    protected String phoneNumber;

    @Column(name = "EMAIL_ADDRESS")
    protected String emailAddress;

    @ManyToOne(targetEntity = SiteImpl.class)
    @JoinColumn(name = "SITE_ID")
    protected Site site;

    @Column(name = "LAST_AGGREGATED_AT")
    protected LocalDateTime lastAggregatedAt;

    @OneToMany(targetEntity = AccumulatedOrderImpl.class, mappedBy = "customer", cascade = { CascadeType.PERSIST, CascadeType.MERGE })
    @MapKey(name = "accumulatedPeriodType")
    protected Map<String, AccumulatedOrder> accumulatedOrders = new HashMap<>();

    @Column(name = "ACCUMULATED_ORDER_TOTAL", precision = 19, scale = 5)
    protected BigDecimal accumulatedOrderTotal;

    @Column(name = "ACCUMULATED_ORDER_COUNT")
    protected Integer accumulatedOrderCount;

    @Column(name = "FULL_NAME")
    protected String fullName;

    /**
     * The same customer: equal ids, whichever persistence context loaded it.
     */
    @Override
    public boolean equals(final Object other) {
        return this == other || other instanceof Customer && id != null && id.equals(((Customer) other).getId());
    }

    @Override
    public int hashCode() {
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }

    @Override
    public boolean isActiveUser() {
        return registered && !anonymous;
    }
}
