/*
 * JPA entity holding one named string value attached to a fulfillment group, for data beyond the
 * group's own fields. Lombok generates its getters and setters, and equality and hash code use
 * only the id. clone builds an unsaved copy that shares the same group, name and value.
 */
package org.dalnovan.core.order.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_FULFILLMENT_GROUP_ATTR")
@Description(name = "배송묶음 추가 속성", comment = "배송묶음에 정의된 정보 외의 추가 속성을 관리한다")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blOrderElements")
@AdminPresentationClass(friendlyName = "FulfillmentGroupAttributeImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
@Getter
@Setter
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class FulfillmentGroupAttributeImpl implements FulfillmentGroupAttribute {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "FulfillmentGroupAttributeId", columnName = "ATTR_ID")
    @GeneratedValue
    @Column(name = "ATTR_ID")
    @EqualsAndHashCode.Include
    protected Long id;

    /**
     * Required link to the owning group; the REFRESH cascade means refreshing this attribute also
     * reloads that group from the database.
     */
    @ManyToOne(targetEntity = FulfillmentGroupImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "FULFILLMENT_GROUP_ID")
    @IndexField
    @Description(name = "배송묶음", comment = "매핑된 배송묶음 정보")
    protected FulfillmentGroup fulfillmentGroup;

    /**
     * The name is required at the column level, while the value below may be null.
     */
    @Column(name = "NAME", nullable = false)
    protected String name;

    @Column(name = "ATTR_VALUE")
    protected String value;

    @Override
    public FulfillmentGroupAttribute clone() {
        // The copy leaves id unset, so a new one is generated on persist. It refers to the same
        // group object, so a caller copying it into another group resets it with
        // setFulfillmentGroup.
        FulfillmentGroupAttribute cloned = new FulfillmentGroupAttributeImpl();
        cloned.setFulfillmentGroup(fulfillmentGroup);
        cloned.setName(getName());
        cloned.setValue(getValue());
        return cloned;
    }

}
