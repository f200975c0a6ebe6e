/*
 * A serializable response holder for a product segment's mapped products, built by chaining the
 * with-methods. Each with-method sets one field and returns the same instance. An attached
 * ErrorDTO decides success, and a missing error reads as a status-200 result.
 */
package io.lanrara.core.catalog.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.Paging;

import java.io.Serializable;
import java.util.List;

import org.dalnovan.core.catalog.domain.dto.ProductDTO;

public class ProductSegmentMappingDTO implements Serializable {
  private Long productSegmentId;
  private Long lastMappingId;
  private String imageUrl;
  private List<ProductDTO> products;
  private Paging paging;

  private ErrorDTO error;

  public boolean isSucceed() {
    // No error counts as success, as do statuses 200, 201 and 202; 203 and above, such as 404, do
    // not.
    return error == null || error.getStatus() < 203;
  }

  public ErrorDTO getError() {
    // Never returns null: when no error is set, a new ErrorDTO with status 200 is built on each
    // call rather than stored.
    return error == null ? new ErrorDTO(null, 200) : error;
  }

  public ProductSegmentMappingDTO withError(ErrorDTO error) {
    this.error = error;
    return this;
  }

  public ProductSegmentMappingDTO withProductSegmentId(Long productSegmentId) {
    this.productSegmentId = productSegmentId;
    return this;
  }

  public ProductSegmentMappingDTO withLastMappingId(Long lastMappingId) {
    this.lastMappingId = lastMappingId;
    return this;
  }

  public ProductSegmentMappingDTO withImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  public ProductSegmentMappingDTO withProducts(List<ProductDTO> products) {
    this.products = products;
    return this;
  }

  public ProductSegmentMappingDTO withPaging(Paging paging) {
    this.paging = paging;
    return this;
  }

  public Long getProductSegmentId() {
    return productSegmentId;
  }

  public Long getLastMappingId() {
    return lastMappingId;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public List<ProductDTO> getProducts() {
    return products;
  }

  public Paging getPaging() {
    return paging;
  }
}
