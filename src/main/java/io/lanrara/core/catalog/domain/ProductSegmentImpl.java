/*
 * Maps a product segment to the T_PRODUCT_SEGMENT table and sets how the admin screens show it.
 * The mapping count is not stored; a SQL subquery computes it when the row is read. The product
 * mappings are a one-to-many collection owned by the mapping entity and ordered by priority. The
 * entity and its collection sit in the shared products cache region, and the merge overrides hide
 * the image's own fields except its URL and move the availability dates onto a restriction tab.
 */
package io.lanrara.core.catalog.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.dalnovan.common.extensibility.jpa.clone.ClonePolicy;
import org.dalnovan.common.media.domain.Media;
import org.dalnovan.common.media.domain.MediaImpl;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationAdornedTargetCollection;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.ModifiableType;
import org.dalnovan.common.presentation.override.AdminPresentationMergeEntry;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverride;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverrides;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.Formula;
import org.hibernate.annotations.SortComparator;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PRODUCT_SEGMENT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = ProductSegment.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "ProductSegmentImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE, additionalCustomCriteria = ProductSegment.ADMIN_CRITERIA)
@AdminPresentationMergeOverrides({
        // The "image." entry excludes every nested image field, and the next entry brings back
        // only image.url, at order 4000 and not required.
        @AdminPresentationMergeOverride(name = "image.", mergeEntries = @AdminPresentationMergeEntry(propertyType = "excluded", booleanOverrideValue = true)),
        @AdminPresentationMergeOverride(name = "image.url", mergeEntries = { @AdminPresentationMergeEntry(propertyType = "excluded", booleanOverrideValue = false),
                @AdminPresentationMergeEntry(propertyType = "order", intOverrideValue = 4000),
                @AdminPresentationMergeEntry(propertyType = "friendlyName", overrideValue = "AssignableOfferImpl_Image"),
                @AdminPresentationMergeEntry(propertyType = "requiredOverride", overrideValue = "NOT_REQUIRED") }),
        @AdminPresentationMergeOverride(name = "availableAt", mergeEntries = { @AdminPresentationMergeEntry(propertyType = "tab", overrideValue = "Tab_Restriction"),
                @AdminPresentationMergeEntry(propertyType = "tabOrder", intOverrideValue = 700),
                @AdminPresentationMergeEntry(propertyType = "group", overrideValue = "Group_Availability"),
                @AdminPresentationMergeEntry(propertyType = "groupOrder", intOverrideValue = 180) }),
        @AdminPresentationMergeOverride(name = "availableUntil", mergeEntries = { @AdminPresentationMergeEntry(propertyType = "tab", overrideValue = "Tab_Restriction"),
                @AdminPresentationMergeEntry(propertyType = "tabOrder", intOverrideValue = 700),
                @AdminPresentationMergeEntry(propertyType = "group", overrideValue = "Group_Availability"),
                @AdminPresentationMergeEntry(propertyType = "groupOrder", intOverrideValue = 180) }) })
public class ProductSegmentImpl implements ProductSegment {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "ProductSegment", columnName = "SEGMENT_ID")
    @GeneratedValue
    @Column(name = "SEGMENT_ID")
    protected Long id;

    @Column(name = "NAME")
    @AdminPresentation(friendlyName = "ProductSegmentImpl_Name", order = 100, prominent = true, gridOrder = 1000, requiredOverride = RequiredOverride.REQUIRED)
    protected String name;

    @Text
    @Column(name = "DESCRIPTION")
    @AdminPresentation(friendlyName = "ProductSegmentImpl_Description", order = 200, largeEntry = true)
    protected String description;

    // Persist and merge cascade to the media, so saving a segment with a new or detached image
    // saves that image too; removing the segment does not remove the image.
    @ManyToOne(targetEntity = MediaImpl.class, cascade = { CascadeType.MERGE, CascadeType.PERSIST })
    @JoinColumn(name = "MEDIA_ID")
    @ClonePolicy
    protected Media image;

    // The subquery runs in SQL when the segment is loaded, and the bare SEGMENT_ID refers to this
    // segment's own row, so the value is its number of mapping rows. Because it is a formula, the
    // value is never written back, and setMappingCount changes only the in-memory value.
    @Formula("(select count(h.XREF_ID) from T_PRODUCT_SEGMENT_PRODUCT_XREF h where (h.SEGMENT_ID = SEGMENT_ID) )")
    @AdminPresentation(friendlyName = "ProductSegmentImpl_MappingCount", readOnly = true, modifiableType = ModifiableType.MODIFY_ONLY, defaultValue = "0", prominent = true, gridOrder = 10000)
    protected Integer mappingCount;

    // The mapping entity owns the foreign key, and orphanRemoval deletes a mapping row once it is
    // taken out of this list. @OrderBy sorts the rows by priority in SQL, and @BatchSize loads
    // these collections for up to 50 segments in one query. The list starts empty, so a new
    // segment never has a null collection.
    @OneToMany(targetEntity = ProductSegmentProductXrefImpl.class, mappedBy = "productSegment", orphanRemoval = true)
    @Cascade({ org.hibernate.annotations.CascadeType.MERGE, org.hibernate.annotations.CascadeType.PERSIST })
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = ProductSegment.CACHE_REGION_NAME)
    @OrderBy(value = "priority")
    @BatchSize(size = 50)
    @SortComparator(PriorityComparator.class)
    @AdminPresentationAdornedTargetCollection(targetObjectProperty = "product", parentObjectProperty = "productSegment", friendlyName = "ProductSegmentImpl_ProductSegmentProductXrefs", gridVisibleFields = { "defaultSku.name", "defaultSku.model", "url" }, customCriteria = ProductSegment.ADMIN_CRITERIA)
    protected List<ProductSegmentProductXref> productSegmentProductXrefs = new ArrayList<>();

    // Backs the soft-delete flag; it is null until set, because the column type is the boxed
    // Boolean.
    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    // The availability window: both bounds are zone-less LocalDateTime values, and either may be
    // null.
    @Column(name = "AVAILABLE_AT")
    protected LocalDateTime availableAt;

    @Column(name = "AVAILABLE_UNTIL")
    protected LocalDateTime availableUntil;

    @Override
    public String getImageUrl() {
        // Returns null when no image is attached, rather than throwing.
        return getImage() == null ? null : getImage().getUrl();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Media getImage() {
        return image;
    }

    @Override
    public Integer getMappingCount() {
        return mappingCount;
    }

    @Override
    public List<ProductSegmentProductXref> getProductSegmentProductXrefs() {
        return productSegmentProductXrefs;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    @Override
    public void setImage(final Media image) {
        this.image = image;
    }

    @Override
    public void setMappingCount(final Integer mappingCount) {
        this.mappingCount = mappingCount;
    }

    @Override
    public void setArchived(final Boolean archived) {
        this.archived = archived;
    }

    @Override
    public void setProductSegmentProductXrefs(final List<ProductSegmentProductXref> productSegmentProductXrefs) {
        this.productSegmentProductXrefs = productSegmentProductXrefs;
    }

    @Override
    public LocalDateTime getAvailableAt() {
        return availableAt;
    }

    @Override
    public void setAvailableAt(final LocalDateTime availableAt) {
        this.availableAt = availableAt;
    }

    @Override
    public LocalDateTime getAvailableUntil() {
        return availableUntil;
    }

    @Override
    public void setAvailableUntil(final LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
    }
}
