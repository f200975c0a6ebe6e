package io.lanrara.common.jpa.domain.embedded;

import java.io.Serializable;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * A phone number kept in the columns of the entity that embeds it.
 */
@Embeddable
public class Phone implements Serializable {

    @Column(name = "PHONE_AREA_CODE")
    protected String areaCode;

    @Column(name = "PHONE_NUMBER")
    protected String number;

    /**
     * The area code and number that are set, joined by a hyphen.
     */
    public String getFullPhoneNumber() {
        return Stream.of(areaCode, number).filter(Objects::nonNull).collect(Collectors.joining("-"));
    }
}
