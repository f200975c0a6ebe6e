/*
 * Maps a regional extra fee to its table: a generated id, a name, and the postal codes listed for
 * the fee.
 */
package io.lanrara.core.fulfillment.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "T_DISCRIMINATE_FEE")
public class DiscriminateFeeImpl implements DiscriminateFee {

    @Id
    @GeneratedValue
    @Column(name = "DISCRIMINATE_FEE_ID")
    protected Long id;

    @Column(name = "NAME")
    protected String name;

    /**
     * This is the inverse side of the link, because DiscriminatePostalCodeImpl.discriminateFee
     * owns the foreign key. Adding a code to this list alone writes nothing.
     */
    @OneToMany(targetEntity = DiscriminatePostalCodeImpl.class, mappedBy = "discriminateFee")
    protected List<DiscriminatePostalCode> postalCodes = new ArrayList<>();

    @Override
    public Long getId() {
        return id;
    }
}
