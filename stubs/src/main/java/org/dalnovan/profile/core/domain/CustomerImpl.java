// Stand-in for the framework's class of the same name: the customer entity.
package org.dalnovan.profile.core.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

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
}
