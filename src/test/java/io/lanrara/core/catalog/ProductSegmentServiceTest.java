/*
 * Checks that the product segment service finds a stored segment, counts its product mappings and
 * pages them by ascending priority. Before each test, one transaction stores a segment with three
 * mapped products of priorities 30, 10 and 20. The same transaction stores a second segment whose
 * single mapping of priority 5 the queries must leave out. Only the first segment's id is kept,
 * and the tests reduce the mappings the service returns to their priorities for comparison.
 */
package io.lanrara.core.catalog;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.catalog.domain.ProductSegment;
import io.lanrara.core.catalog.domain.ProductSegmentImpl;
import io.lanrara.core.catalog.domain.ProductSegmentProductXref;
import io.lanrara.core.catalog.domain.ProductSegmentProductXrefImpl;
import io.lanrara.core.catalog.service.ProductSegmentService;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.catalog.domain.ProductImpl;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class ProductSegmentServiceTest {

    @Autowired
    ProductSegmentService productSegmentService;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    Long segmentId;

    @BeforeEach
    void createSegments() {
        // The work is committed before the test runs, so the service's own reads see it, and only
        // the first segment's id comes back out.
        segmentId = transactionTemplate.execute(status -> {
            final ProductSegmentImpl segment = segment(30, 10, 20);
            // A second segment, so counts and pages of the first prove they ignore mappings of
            // other segments.
            segment(5);
            return segment.getId();
        });
    }

    /**
     * Persists a segment and, for each priority in the given order, a new product and a mapping to
     * it; creating them as 30, 10, 20 makes creation order differ from priority order.
     */
    ProductSegmentImpl segment(final int... priorities) {
        final ProductSegmentImpl segment = new ProductSegmentImpl();
        segment.setName("segment");
        // The segment is persisted before the loop, so every mapping refers to an already managed
        // segment.
        em.persist(segment);
        for (final int priority : priorities) {
            final ProductImpl product = new ProductImpl();
            em.persist(product);
            final ProductSegmentProductXrefImpl xref = new ProductSegmentProductXrefImpl();
            xref.setProductSegment(segment);
            xref.setProduct(product);
            xref.setPriority(priority);
            em.persist(xref);
        }
        return segment;
    }

    /**
     * Keeps the order of the list, so the assertions can check the service's ordering.
     */
    List<Integer> priorities(final List<ProductSegmentProductXref> xrefs) {
        return xrefs.stream().map(ProductSegmentProductXref::getPriority).collect(Collectors.toList());
    }

    @Test
    void segmentIsFoundWithItsMappingCount() {
        final ProductSegment segment = productSegmentService.findProductSegmentById(segmentId);
        assertThat(segment.getName()).isEqualTo("segment");
        // Three, not four: the priority-5 mapping belongs to the other segment.
        assertThat(segment.getMappingCount()).isEqualTo(3);
        assertThat(productSegmentService.getMappingProductTotalCount(segmentId)).isEqualTo(3);
    }

    @Test
    void mappingsArePagedInPriorityOrder() {
        // The expected results show how paging works here: page 1 of size 2 gives the two lowest
        // priorities, page 2 gives the remaining 30, and no paging gives all three.
        assertThat(priorities(productSegmentService.getMappingProducts(segmentId, new Paging(null, 1, 2, 10), null)))
                .containsExactly(10, 20);
        assertThat(priorities(productSegmentService.getMappingProducts(segmentId, new Paging(null, 2, 2, 10), null)))
                .containsExactly(30);
        assertThat(priorities(productSegmentService.getMappingProducts(segmentId, null, null))).containsExactly(10, 20, 30);
    }

    @Test
    void lastMappingIdKeepsOnlyLaterMappings() {
        final List<ProductSegmentProductXref> all = productSegmentService.getMappingProducts(segmentId, null, null);
        // The priority-30 mapping was stored first, so passing its id keeps only the two stored
        // after it, still sorted by priority.
        final Long firstCreatedId = all.stream().filter(x -> x.getPriority() == 30).findFirst().get().getId();
        assertThat(priorities(productSegmentService.getMappingProducts(segmentId, new Paging(null, 1, 10, 10), firstCreatedId)))
                .containsExactly(10, 20);
    }
}
