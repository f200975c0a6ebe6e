package io.lanrara.core.catalog.domain;

import io.lanrara.common.jpa.domain.template.Priority;

import java.io.Serializable;

import org.dalnovan.core.catalog.domain.Product;

/**
 * One product mapped into a segment; the mappings of a segment are ordered by priority.
 */
public interface ProductSegmentProductXref extends Priority, Serializable {

    Long getId();

    void setId(Long id);

    ProductSegment getProductSegment();

    void setProductSegment(ProductSegment productSegment);

    Product getProduct();

    void setProduct(Product product);
}
