/*
 * Gathers order statistics for front sites through a priority-ordered list of
 * OrderStatisticProvider beans, and serves statistic views from those providers.
 * gatheringStatistics first creates an OrderSummaryLock in its own transaction; if that fails, the
 * period counts as already gathered and nothing runs. performGathering runs every provider for
 * each site and, on the first failure, undoes the whole period through
 * removeAllAssociatedStatistics. getStatisticView asks the providers in list order for the first
 * one that accepts the request.
 */
package io.lanrara.core.statistic.service;

import io.lanrara.core.statistic.dao.OrderStatisticDao;
import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.service.dto.StatisticRequestDTO;
import io.lanrara.core.statistic.service.dto.StatisticViewDTO;
import io.lanrara.core.statistic.service.provider.OrderStatisticProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.service.SiteService;
import org.dalnovan.common.util.TransactionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrderStatisticServiceImpl implements OrderStatisticService, ApplicationListener<ApplicationReadyEvent> {
    private static final Logger log = Logger.getLogger(OrderStatisticServiceImpl.class.getName());

    @Autowired
    protected OrderStatisticDao orderStatisticDao;

    @Resource(name = "rcmTransactionManager")
    protected PlatformTransactionManager transactionManager;

    @Autowired
    protected OrderStatisticServiceExtensionManager extensionManager;

    @Autowired
    protected List<OrderStatisticProvider> orderStatisticProviders;

    @Autowired
    protected SiteService siteService;

    /**
     * State shared across calls on this singleton bean. It becomes true once the provider list has
     * been replaced by its sorted copy.
     */
    private boolean sorted = false;

    @Override
    @Transactional("rcmTransactionManager")
    public void gatheringStatistics() {
        List<Site> frontSites = siteService.getFrontSiteOnly();
        // With no front sites, no lock is created and nothing is gathered.
        if (CollectionUtils.isNotEmpty(frontSites)) {
            OrderSummaryLock lock = createOrderSummaryLock();
            // A null lock means creation failed, which createOrderSummaryLock treats as the period
            // already being gathered.
            if (lock != null) {
                performGathering(frontSites, lock);
            }
        }
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void performGathering(List<Site> frontSites, OrderSummaryLock lock) {
        // Sorting happens only here, so until gathering has run once, getStatisticView walks the
        // providers in injection order.
        sortProviders();
        for (Site site : frontSites) {
            boolean succeeded = true;
            for (OrderStatisticProvider provider : orderStatisticProviders) {
                try {
                    // Providers run in ascending priority for each site. The first exception skips
                    // the remaining providers for that site.
                    provider.gather(site, lock);
                } catch (Exception e) {
                    log.warning(e.getMessage());
                    succeeded = false;
                    break;
                }
            }
            // A failure removes the hour's statistics of every site and its lock, so the hour is
            // gathered again as a whole rather than kept for the remaining sites alone.
            if (!succeeded) {
                removeAllAssociatedStatistics(lock);
                break;
            }
        }
    }

    @Override
    public StatisticViewDTO getStatisticView(StatisticRequestDTO request) {
        // Returns the view of the first provider that claims the request, or null when none does.
        for (OrderStatisticProvider provider : orderStatisticProviders) {
            if (provider.isValidViewProvider(request)) {
                return provider.getStatisticView(request);
            }
        }
        return null;
    }

    private void removeAllAssociatedStatistics(OrderSummaryLock lock) {
        // Joins an active transaction or starts one. A failure in a single provider's remove is
        // only logged, so the other providers and the lock removal still run. A failure outside
        // them rolls the transaction back.
        TransactionStatus status = TransactionUtils.createTransaction("removeAllAssociatedStatistics", TransactionDefinition.PROPAGATION_REQUIRED, transactionManager);
        try {
            for (OrderStatisticProvider provider : orderStatisticProviders) {
                try {
                    provider.remove(lock);
                } catch (Exception e) {
                    log.warning(e.getMessage());
                }
            }
            orderStatisticDao.removeOrderSummaryLock(lock);
            TransactionUtils.finalizeTransaction(status, transactionManager, false);
        } catch (Exception e) {
            TransactionUtils.finalizeTransaction(status, transactionManager, true);
            log.warning(e.getMessage());
        }
    }

    /**
     * Replaces the shared provider list once with a copy sorted by ascending priority, so a view
     * iterating the old list is not disturbed. Later calls reuse that order.
     */
    private void sortProviders() {
        if (!sorted) {
            List<OrderStatisticProvider> providers = new ArrayList<>(orderStatisticProviders);
            // Integer.compare avoids overflow from subtracting priorities. Because
            // Collections.sort is stable, providers with equal priority keep their injected order.
            Collections.sort(providers, (o1, o2) -> Integer.compare(o1.getPriority(), o2.getPriority()));
            orderStatisticProviders = providers;
            sorted = true;
        }
    }

    private OrderSummaryLock createOrderSummaryLock() {
        // REQUIRES_NEW commits or rolls back the lock on its own, apart from the caller's
        // transaction. Any exception is logged as the period already being gathered and yields
        // null.
        TransactionStatus status = TransactionUtils.createTransaction("createOrderSummaryLock", TransactionDefinition.PROPAGATION_REQUIRES_NEW, transactionManager);
        try {
            OrderSummaryLock lock = orderStatisticDao.createOrderSummaryLock();
            TransactionUtils.finalizeTransaction(status, transactionManager, false);
            return lock;
        } catch (Exception e) {
            log.info("Already performed gathering order summary in that time");
            TransactionUtils.finalizeTransaction(status, transactionManager, true);
            return null;
        }
    }

    /**
     * The ready event is received, but no work is done on it.
     */
    @Override
    public void onApplicationEvent(ApplicationReadyEvent applicationReadyEvent) {
    }

}
