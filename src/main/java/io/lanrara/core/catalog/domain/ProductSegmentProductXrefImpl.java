/*
 * Maps one ordered link between a product segment and a product to T_PRODUCT_SEGMENT_PRODUCT_XREF;
 * each row holds the segment, the product, and a priority that orders the segment's mappings. It
 * shares the products cache region with the segment. Its merge override makes priority editable,
 * required and shown in the admin grids.
 */
package io.lanrara.core.catalog.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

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

import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.override.AdminPresentationMergeEntry;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverride;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverrides;
import org.dalnovan.core.catalog.domain.Product;
import org.dalnovan.core.catalog.domain.ProductImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PRODUCT_SEGMENT_PRODUCT_XREF")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = ProductSegment.CACHE_REGION_NAME)
@AdminPresentationMergeOverrides({
        // These entries override how priority is presented: editable (readOnly false), prominent
        // at grid order 3000, required, and visible everywhere.
        @AdminPresentationMergeOverride(name = "priority", mergeEntries = { @AdminPresentationMergeEntry(propertyType = "readOnly", booleanOverrideValue = false),
                @AdminPresentationMergeEntry(propertyType = "prominent", overrideValue = "true"),
                @AdminPresentationMergeEntry(propertyType = "gridOrder", intOverrideValue = 3000),
                @AdminPresentationMergeEntry(propertyType = "required", overrideValue = "REQUIRED"),
                @AdminPresentationMergeEntry(propertyType = "visibility", overrideValue = "VISIBLE_ALL") }) })
@AdminPresentationClass(friendlyName = "ProductSegmentProductXrefImpl", additionalCustomCriteria = "ADMIN_CRITERIA_ProductSegmentProductXref")
public class ProductSegmentProductXrefImpl implements ProductSegmentProductXref {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "ProductSegmentProductXref", columnName = "XREF_ID")
    @GeneratedValue
    @Column(name = "XREF_ID")
    protected Long id;

    // optional = false makes the segment required, and only refresh cascades, so saving a mapping
    // never saves or deletes the segment.
    @ManyToOne(targetEntity = ProductSegmentImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "SEGMENT_ID")
    protected ProductSegment productSegment = new ProductSegmentImpl();

    // The product link follows the same rules: it is required, cascades only refresh, and starts
    // as a fresh ProductImpl until a real product is set.
    @ManyToOne(targetEntity = ProductImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PRODUCT_ID")
    protected Product product = new ProductImpl();

    // Nullable sort key; the segment's collection and the DAO's page query both order by it
    // ascending.
    @Column(name = "PRIORITY")
    protected Integer priority;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public ProductSegment getProductSegment() {
        return productSegment;
    }

    @Override
    public Product getProduct() {
        return product;
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setProductSegment(final ProductSegment productSegment) {
        this.productSegment = productSegment;
    }

    @Override
    public void setProduct(final Product product) {
        this.product = product;
    }

    public void setPriority(final Integer priority) {
        this.priority = priority;
    }
}
