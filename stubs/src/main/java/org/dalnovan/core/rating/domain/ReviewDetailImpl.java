// Stand-in for the framework's class of the same name: the review entity.
package org.dalnovan.core.rating.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;

@Entity
@Table(name = "T_REVIEW_DETAIL")
@Getter
@Setter
public class ReviewDetailImpl implements ReviewDetail {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "REVIEW_DETAIL_ID")
    protected Long id;

    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;
}
