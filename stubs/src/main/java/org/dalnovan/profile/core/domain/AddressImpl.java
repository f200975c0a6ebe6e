// Stand-in for the framework's class of the same name: the address entity.
package org.dalnovan.profile.core.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_ADDRESS")
@Getter
@Setter
public class AddressImpl implements Address {

    @Id
    @GeneratedValue
    @Column(name = "ADDRESS_ID")
    protected Long id;

    @Column(name = "POSTAL_CODE")
    protected String postalCode;

    @Column(name = "FULL_NAME")
    protected String fullName;
}
