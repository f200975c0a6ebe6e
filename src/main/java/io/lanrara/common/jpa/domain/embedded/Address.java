package io.lanrara.common.jpa.domain.embedded;

import java.io.Serializable;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * A postal address kept in the columns of the entity that embeds it.
 */
@Embeddable
public class Address implements Serializable {

    @Column(name = "ADDRESS_POSTAL_CODE")
    protected String postalCode;

    @Column(name = "ADDRESS_LINE1")
    protected String addressLine1;

    @Column(name = "ADDRESS_LINE2")
    protected String addressLine2;

    /**
     * The postal code and address lines that are set, separated by spaces.
     */
    public String getFullAddress() {
        return Stream.of(postalCode, addressLine1, addressLine2).filter(Objects::nonNull).collect(Collectors.joining(" "));
    }
}
