/*
 * Checks the inventory alarm queries in three places. First, the per-customer alarm page that
 * InventoryAlarmVariableExpression builds from the current customer and request parameters.
 * Second, the DAO's paging and sent-marking of a sku's alarms. Third, the same for alarm targets.
 * Each test commits its rows in a TransactionTemplate and then queries them outside it.
 */
package io.lanrara.core.inventory;

import static io.lanrara.core.TestData.sku;
import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.core.inventory.dao.InventoryAlarmDao;
import io.lanrara.core.inventory.dao.InventoryAlarmTargetDao;
import io.lanrara.core.inventory.domain.InventoryAlarm;
import io.lanrara.core.inventory.domain.InventoryAlarmImpl;
import io.lanrara.core.inventory.domain.InventoryAlarmTarget;
import io.lanrara.core.inventory.domain.InventoryAlarmTargetImpl;
import io.lanrara.core.inventory.domain.dto.InventoryAlarmDTO;
import io.lanrara.core.inventory.web.expression.InventoryAlarmVariableExpression;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.core.catalog.domain.SkuImpl;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.dalnovan.profile.core.service.CustomerUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class InventoryAlarmTest {

    @Autowired
    InventoryAlarmVariableExpression inventoryAlarmVariableExpression;

    @Autowired
    InventoryAlarmDao inventoryAlarmDao;

    @Autowired
    InventoryAlarmTargetDao inventoryAlarmTargetDao;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /**
     * The first test puts a customer and a request into static holders; resetting both after each
     * test keeps them from reaching later tests.
     */
    @AfterEach
    void clearRequest() {
        CustomerUtil.setCustomer(null);
        BroadleafRequestContext.setBroadleafRequestContext(new BroadleafRequestContext());
    }

    /**
     * Creates and persists through the DAO, so it must be called inside a transaction.
     */
    InventoryAlarmImpl alarm(final CustomerImpl customer, final SkuImpl sku, final String notificationType) {
        final InventoryAlarmImpl alarm = (InventoryAlarmImpl) inventoryAlarmDao.create();
        alarm.setCustomer(customer);
        alarm.setSku(sku);
        alarm.setNotificationType(notificationType);
        inventoryAlarmDao.persist(alarm);
        return alarm;
    }

    List<Long> alarmIds(final List<InventoryAlarmDTO> dtos) {
        return dtos.stream().map(InventoryAlarmDTO::getInventoryAlarmId).collect(Collectors.toList());
    }

    @Test
    void customerAlarmsArePagedNewestFirstAndFilteredBySearchFields() {
        // The customer gets an EMAIL alarm and two SMS alarms, and the other customer gets one SMS
        // alarm, created in that order so their ids rise.
        final Long[] ids = transactionTemplate.execute(status -> {
            final CustomerImpl customer = new CustomerImpl();
            final CustomerImpl other = new CustomerImpl();
            em.persist(customer);
            em.persist(other);
            final SkuImpl sku = sku(em, InventoryType.CHECK_QUANTITY, 0);
            final Long email = alarm(customer, sku, "EMAIL").getId();
            final Long firstSms = alarm(customer, sku, "SMS").getId();
            final Long secondSms = alarm(customer, sku, "SMS").getId();
            alarm(other, sku, "SMS");
            return new Long[] { customer.getId(), email, firstSms, secondSms };
        });
        // The expression reads the current customer and the request, so both are set before it is
        // called.
        CustomerUtil.setCustomer(em.find(CustomerImpl.class, ids[0]));
        final MockHttpServletRequest request = new MockHttpServletRequest();
        BroadleafRequestContext.getBroadleafRequestContext().setRequest(request);

        // Page 1 of size 2 gives the newest two, second SMS then first SMS, and page 2 holds the
        // EMAIL alarm. The other customer's alarm never appears.
        assertThat(alarmIds(inventoryAlarmVariableExpression.getInventoryAlarms(1, 2, 5))).containsExactly(ids[3], ids[2]);
        assertThat(alarmIds(inventoryAlarmVariableExpression.getInventoryAlarms(2, 2, 5))).containsExactly(ids[1]);

        // A search parameter on the request filters by notification type, leaving only this
        // customer's two SMS alarms.
        request.setParameter("search_notificationType", "SMS");
        assertThat(alarmIds(inventoryAlarmVariableExpression.getInventoryAlarms(1, 10, 5))).containsExactly(ids[3], ids[2]);
    }

    @Test
    void unsentAlarmsOfASkuArePagedAndMarkedSent() {
        final SkuImpl sku = transactionTemplate.execute(status -> {
            final CustomerImpl customer = new CustomerImpl();
            em.persist(customer);
            final SkuImpl restocked = sku(em, InventoryType.CHECK_QUANTITY, 0);
            for (int i = 0; i < 3; i++) {
                alarm(customer, restocked, "EMAIL");
            }
            return restocked;
        });
        // All three alarms of the new sku are unsent, so the count is 3.
        assertThat(inventoryAlarmDao.getInventoryAlarmsCountBySku(sku)).isEqualTo(3);
        final List<InventoryAlarm> firstPage = inventoryAlarmDao.getInventoryAlarmsBySku(sku, 2, null);
        assertThat(firstPage).hasSize(2);
        // The id of the last alarm on the first page is the cursor for the next page, which holds
        // the one alarm left.
        assertThat(inventoryAlarmDao.getInventoryAlarmsBySku(sku, 2, firstPage.get(1).getId())).hasSize(1);

        // Marking the first page sent is committed in its own transaction. Afterwards the count
        // drops to 1, showing that it counts only alarms not yet sent.
        transactionTemplate.executeWithoutResult(status -> inventoryAlarmDao.updateInventoryAlarmResult(
                firstPage.stream().map(InventoryAlarm::getId).collect(Collectors.toList()), true));
        assertThat(inventoryAlarmDao.getInventoryAlarmsCountBySku(sku)).isEqualTo(1);
        assertThat(((InventoryAlarmImpl) inventoryAlarmDao.findInventoryAlarmById(firstPage.get(0).getId())).getSuccess()).isTrue();
    }

    @Test
    void alarmTargetsStayUntilMarkedSent() {
        // Taken first because other targets may already be stored; the counts below are relative
        // to it.
        final Long before = inventoryAlarmTargetDao.getCountInventoryAlarmTarget();
        final InventoryAlarmTarget[] targets = transactionTemplate.execute(status -> {
            final InventoryAlarmTarget[] created = new InventoryAlarmTarget[2];
            for (int i = 0; i < created.length; i++) {
                final InventoryAlarmTargetImpl target = (InventoryAlarmTargetImpl) inventoryAlarmTargetDao.create();
                // Each target gets its own new sku so the lookup by sku finds exactly one.
                target.setSku(sku(em, InventoryType.CHECK_QUANTITY, 0));
                inventoryAlarmTargetDao.persist(target);
                created[i] = target;
            }
            return created;
        });
        assertThat(inventoryAlarmTargetDao.getCountInventoryAlarmTarget()).isEqualTo(before + 2);
        // Starting after the first target's id returns only the second, the last one created.
        assertThat(inventoryAlarmTargetDao.getInventoryAlarmTargets(10, targets[0].getId())).extracting(InventoryAlarmTarget::getId)
                .containsExactly(targets[1].getId());
        final Long skuId = ((InventoryAlarmTargetImpl) targets[1]).getSku().getId();
        assertThat(inventoryAlarmTargetDao.findInventoryAlarmTargetBySku(skuId).getId()).isEqualTo(targets[1].getId());

        // Once the first target is marked sent it no longer counts, leaving one more than before.
        transactionTemplate.executeWithoutResult(status -> inventoryAlarmTargetDao.updateSuccessInventoryAlarmTarget(List.of(targets[0].getId())));
        assertThat(inventoryAlarmTargetDao.getCountInventoryAlarmTarget()).isEqualTo(before + 1);
    }
}
