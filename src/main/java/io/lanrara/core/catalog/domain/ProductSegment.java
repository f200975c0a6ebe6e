/*
 * Defines a product segment: a named, described group of products that may have an image, reached
 * through ordered mapping rows, with a count of those rows. It also carries the alias,
 * soft-delete, availability-window and catalog traits of the interfaces it extends. Its constants
 * name the second-level cache region, the query cache region and the admin criteria key that the
 * entity and DAO classes share.
 */
package io.lanrara.core.catalog.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.CatalogAware;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.List;

import org.dalnovan.common.media.domain.Media;

public interface ProductSegment extends EssentialEntity, Alias, SoftDelete, AvailableDatetime, CatalogAware {

    String CACHE_REGION_NAME = "blProducts";

    String QUERY_CACHE_REGION_NAME = "query.Catalog";

    String ADMIN_CRITERIA = "ADMIN_CRITERIA_PRODUCT_SEGMENT";

    @Override
    String getName();

    @Override
    void setName(String name);

    String getDescription();

    void setDescription(String description);

    Media getImage();

    void setImage(final Media image);

    String getImageUrl();

    Integer getMappingCount();

    void setMappingCount(final Integer mappingCount);

    List<ProductSegmentProductXref> getProductSegmentProductXrefs();

    void setProductSegmentProductXrefs(List<ProductSegmentProductXref> productSegmentProductXrefs);
}
