/*
 * A Spring service that hands each segment call unchanged to the injected ProductSegmentDao. It
 * adds no checks, caching or transformation, so results, nulls and exceptions come straight from
 * the DAO.
 */
package io.lanrara.core.catalog.service;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.catalog.dao.ProductSegmentDao;
import io.lanrara.core.catalog.domain.ProductSegment;
import io.lanrara.core.catalog.domain.ProductSegmentProductXref;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductSegmentServiceImpl implements ProductSegmentService {
  @Autowired
  protected ProductSegmentDao productSegmentDao;

  @Override
  public ProductSegment findProductSegmentById(Long id) {
    return productSegmentDao.findProductSegmentById(id);
  }

  @Override
  public List<ProductSegmentProductXref> getMappingProducts(Long segmentId, Paging paging, Long lastMappingId) {
    // Paging and lastMappingId are passed through as given; the DAO decides how they combine to
    // pick the next page.
    return productSegmentDao.getMappingProducts(segmentId, paging, lastMappingId);
  }

  @Override
  public Integer getMappingProductTotalCount(Long segmentId) {
    return productSegmentDao.getMappingProductTotalCount(segmentId);
  }
}
