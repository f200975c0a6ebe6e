/*
 * Moves reserved stock through fulfilment and delivery inside the rcmTransactionManager
 * transaction. fulfillInventory turns each unarchived reservation of the given items into a
 * fulfilled, incomplete record, archives the reservation and lowers the inventory's quantity.
 * deliverInventory first does that, then marks every record of the items delivered and complete.
 * Changes to loaded entities are written when the transaction commits, with no explicit save call.
 */
package io.lanrara.core.inventory.service;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.core.inventory.domain.Inventory;
import io.lanrara.core.inventory.domain.InventoryFulfill;
import io.lanrara.core.inventory.domain.InventoryFulfillImpl;
import io.lanrara.core.inventory.domain.InventoryReserve;
import io.lanrara.core.inventory.domain.InventoryReserveImpl;
import io.lanrara.core.inventory.domain.type.FulfillType;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class InventoryReserveServiceImpl implements InventoryReserveService {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    @Transactional("rcmTransactionManager")
    public void fulfillInventory(final List<Long> fulfillmentGroupItemIds) {
        // A null or empty list returns at once, so no query with an empty IN list is built.
        if (CollectionUtils.isEmpty(fulfillmentGroupItemIds)) {
            return;
        }
        // For example, a reservation of 3 on an inventory of 10 yields a FULFILLED record of 3,
        // and the quantity drops to 7. Because the reservation is archived, a second call finds
        // nothing and takes no stock again.
        for (final InventoryReserve reserve : getActiveInventoryReserves(fulfillmentGroupItemIds)) {
            final Inventory inventory = reserve.getInventory();
            final InventoryFulfill fulfill = em.create(InventoryFulfill.class);
            fulfill.setInventory(inventory);
            // Reservations hold only the item id, so the item is loaded here; an unknown id leaves
            // the link null.
            fulfill.setFulfillmentGroupItem(em.find(FulfillmentGroupItemImpl.class, reserve.getFulfillmentGroupItemId()));
            fulfill.setQuantity(reserve.getQuantity());
            fulfill.setFulfillType(FulfillType.FULFILLED.getType());
            fulfill.setComplete(false);
            em.persist(fulfill);
            // Archiving removes the reservation from getActiveInventoryReserves. This is what
            // keeps a repeated call from taking the same stock twice.
            reserve.setArchived(true);
            inventory.setQuantity(inventory.getQuantity() - reserve.getQuantity());
        }
    }

    @Override
    public List<InventoryReserve> getActiveInventoryReserves(final List<Long> fulfillmentGroupItemIds) {
        final CriteriaBuilder builder = em.getCriteriaBuilder();
        final CriteriaQuery<InventoryReserve> criteria = builder.createQuery(InventoryReserve.class);
        final Root<InventoryReserveImpl> root = criteria.from(InventoryReserveImpl.class);
        // A null archived flag counts as active, just like false.
        criteria.select(root).where(root.get("fulfillmentGroupItemId").in(fulfillmentGroupItemIds),
                builder.or(builder.isNull(root.get("archived")), builder.isFalse(root.get("archived"))));
        return em.createQuery(criteria).getResultList();
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void deliverInventory(final List<Long> fulfillmentGroupItemIds) {
        if (CollectionUtils.isEmpty(fulfillmentGroupItemIds)) {
            return;
        }
        // Fulfilling first makes sure items that still have reservations have records before the
        // update below. The call joins this method's transaction.
        fulfillInventory(fulfillmentGroupItemIds);
        final CriteriaBuilder builder = em.getCriteriaBuilder();
        final CriteriaQuery<InventoryFulfill> criteria = builder.createQuery(InventoryFulfill.class);
        final Root<InventoryFulfillImpl> root = criteria.from(InventoryFulfillImpl.class);
        criteria.select(root).where(root.get("fulfillmentGroupItem").get("id").in(fulfillmentGroupItemIds));
        // Every record of the items is matched, including ones fulfilled in earlier calls and ones
        // already delivered, which are simply set again.
        for (final InventoryFulfill fulfill : em.createQuery(criteria).getResultList()) {
            fulfill.setFulfillType(FulfillType.DELIVERED.getType());
            fulfill.setComplete(true);
        }
    }
}
