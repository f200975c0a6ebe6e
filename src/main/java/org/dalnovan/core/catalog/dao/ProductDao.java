package org.dalnovan.core.catalog.dao;

import java.util.List;

import javax.annotation.Nonnull;

import org.dalnovan.common.site.domain.Catalog;
import org.dalnovan.core.catalog.domain.Guide;
import org.dalnovan.core.catalog.domain.Product;
import org.dalnovan.core.catalog.domain.ProductAttribute;
import org.dalnovan.core.catalog.domain.ProductBundle;
import org.dalnovan.core.catalog.domain.ProductGuideXref;
import org.dalnovan.core.catalog.domain.ProductReport;
import org.dalnovan.core.catalog.domain.SkuMediaXref;
import org.dalnovan.core.catalog.service.type.ProductType;
import org.dalnovan.core.search.domain.SearchCriteria;

/**
 * Product data access service layer
 */
public interface ProductDao {

    @Nonnull
    Product readProductById(@Nonnull Long productId);

    Product readProductByExternalId(String externalId);

    List<Product> readProductsByIds(@Nonnull List<Long> productIds);

    @Nonnull
    Product save(@Nonnull Product product);

    /**
     * Return the products with the given name
     *
     * @param productName
     * @return the products with the given name
     */
    @Nonnull
    List<Product> readProductsByName(@Nonnull String productName);

    /**
     * Paged form of the name lookup above. page and pageSize pick one slice of the same result.
     */
    @Nonnull
    List<Product> readProductsByName(@Nonnull String productName, @Nonnull int page, @Nonnull int pageSize);

    /**
     * Returns active products only, unlike readProductsByCategory below, which also includes
     * inactive ones.
     */
    List<Product> readActiveProductsByCategory(@Nonnull Long categoryId);

    List<Product> readActiveProductsByCategory(@Nonnull Long categoryId, @Nonnull int page, @Nonnull int pageSize);

    /**
     * Returns the active products for the given search criteria belonging to the given category.
     *
     * @param catalog
     * @param categoryId
     * @param searchCriteria the search criteria
     * @return a list of active products
     */
    @Nonnull
    List<Product> readFilteredActiveProductsByCategory(Catalog catalog, Long categoryId, SearchCriteria searchCriteria);

    /**
     * Returns the active products for the given search criteria and query.
     *
     * @param query             the search term
     * @param searchCriteria    the search criteria
     */
    @Nonnull
    List<Product> readFilteredActiveProductsByQuery(String query, SearchCriteria searchCriteria);

    /*
     * Return All Products for the given category, including inactive ones.
     */
    @Nonnull
    List<Product> readProductsByCategory(@Nonnull Long categoryId);

    /**
     * Paged form of the lookup above, and it also includes inactive products.
     */
    @Nonnull
    List<Product> readProductsByCategory(@Nonnull Long categoryId, @Nonnull int page, @Nonnull int pageSize);

    void delete(@Nonnull Product product);

    Product create(ProductType productType);

    List<ProductBundle> readAutomaticProductBundles();

    /**
     * Finds products that match the passed in uri.
     *
     * @param uri
     * @return the products that match the passed in uri.
     */
    List<Product> findProductByURI(String uri);

    /**
     * Unpaged, so every matching product comes back in one list.
     */
    List<Product> readAllActiveProducts();

    List<Product> readAllActiveProducts(int page, int pageSize);

    /**
     * The ids, collapseProductOptions and active arguments match those of
     * readCountAllActiveProducts. Pass the same values to both so the count agrees with the rows
     * paged through using limit and previousId.
     */
    List<Product> readAllActiveProducts(List<Long> ids, Integer limit, Long previousId, boolean collapseProductOptions, boolean active);

    /**
     * Has no limit or previousId, so it counts every matching product, not just one page.
     */
    Long readCountAllActiveProducts(List<Long> ids, boolean collapseProductOptions, boolean active);

    /**
     * Returns a list of {@link Product}s that point to the given "related product" (identified by "productId")
     * through the Related Product reference.
     * <p>
     * For example, given product A and B, where A was given B as a related product, <code>getRelatedProductByModel
     * (B_productId)</code> will return a list including A's {@link Product} instance.<br>
     * <br>
     * <b>NOTE:</b>But, note that, <code>getRelatedProductByModel(A_productId)</code> will NOT return B.
     * <p>
     * Depending on the value of the "model" argument, the above "relationship" between A and B can be categorized or
     * classified in a certain way.
     *
     * @param productId the ID of the product may also be referred to as the "related product"
     * @param model a way to categorize or classify the relationship between the specified product and the "related
     * product," i.e. just "represents" a relationship<br>
     * <b>For example:</b>
     * <ul><li>"<em>cross-sell</em>" - related product may be cross-sold with the specified product</li>
     * <li>"<em>up-sell</em>" - related product may be up-sold with the specified product</li>
     * <li>"<em>featured</em>" - related product may be featured when visiting the specified product</li>
     * <li>"<em>companion</em>" - related product may be a companion to the specified product</li>
     * <li>"<em>warranty</em>" - related product can help if the specified product has warranty issues</li>
     * <li>etc. (no restriction or limitation with model names)</li>
     * </ul>
     * @return a list of {@link Product}s that point to the given "related product" through the Related Product
     * reference.
     */
    List<Product> getRelatedProductByModel(Long productId, String model, Integer quantity, Integer firstResult);

    List<SkuMediaXref> getSkuMediaMap(Product product);

    ProductAttribute readProductAttributeById(Long id);

    ProductReport readProductReportById(Long id);

    Guide readGuideById(Long id);

    Guide readGuideByAlias(String alias);

    void saveProductGuideXref(ProductGuideXref productGuideXref);

    void saveProductReport(ProductReport productReport);
}
