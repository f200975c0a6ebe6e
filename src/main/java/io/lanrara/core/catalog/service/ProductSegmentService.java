/*
 * Declares read operations for product segments: lookup by id, a page of a segment's product
 * mappings after a given mapping id, and the segment's total mapping count.
 */
package io.lanrara.core.catalog.service;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.catalog.domain.ProductSegment;
import io.lanrara.core.catalog.domain.ProductSegmentProductXref;

import java.util.List;

public interface ProductSegmentService {
  ProductSegment findProductSegmentById(Long id);

  List<ProductSegmentProductXref> getMappingProducts(Long segmentId, Paging paging, Long lastMappingId);

  Integer getMappingProductTotalCount(Long segmentId);
}
