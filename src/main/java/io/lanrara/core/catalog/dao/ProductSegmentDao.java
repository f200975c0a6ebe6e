/*
 * Declares the lookups for a product segment and its product mappings: finding a segment by id,
 * reading one page of its mapping rows, and counting those rows.
 */
package io.lanrara.core.catalog.dao;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.catalog.domain.ProductSegment;
import io.lanrara.core.catalog.domain.ProductSegmentProductXref;

import java.util.List;

public interface ProductSegmentDao {

    ProductSegment findProductSegmentById(final Long id);

    List<ProductSegmentProductXref> getMappingProducts(final Long segmentId, final Paging paging, final Long lastXrefId);

    Integer getMappingProductTotalCount(Long segmentId);
}
