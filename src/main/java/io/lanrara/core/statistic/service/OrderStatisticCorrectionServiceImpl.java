/*
 * On application start, gathers hourly order summaries that are missing between the first order's
 * hour and the current hour. correct truncates both times to the hour and walks forward one hour
 * at a time. For each hour it builds a lock value, asks the DAO whether that hour was gathered,
 * and passes any ungathered hour to OrderStatisticService.performGathering for all front sites.
 */
package io.lanrara.core.statistic.service;

import io.lanrara.core.statistic.dao.OrderStatisticDao;
import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.domain.OrderSummaryLockImpl;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.service.SiteService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Service;

@Service
public class OrderStatisticCorrectionServiceImpl implements OrderStatisticCorrectionService, ApplicationListener<ApplicationStartedEvent> {
    @Autowired
    protected OrderStatisticDao orderStatisticDao;

    @Autowired
    protected SiteService siteService;

    @Autowired
    protected OrderStatisticService orderStatisticService;


    @Override
    public void onApplicationEvent(ApplicationStartedEvent applicationStartedEvent) {
        correct(true);
    }

    private void correct(boolean onlyFirstTime) {
        LocalDateTime orderStartDate = orderStatisticDao.getOrderStartDate();
        if (orderStartDate != null) {
            // Truncating to the hour makes the gap a whole count. For example, a first order at
            // 08:40 and now 11:15 become 08:00 and 11:00, giving a gap of 3. The loop adds an hour
            // before each check, so 09:00, 10:00 and 11:00 are visited and 08:00 is not.
            LocalDateTime dateTime = orderStartDate.withMinute(0).withSecond(0).withNano(0);
            LocalDateTime now = LocalDateTime.now().withMinute(0).withSecond(0).withNano(0);

            long gapOfHours = ChronoUnit.HOURS.between(dateTime, now);
            List<Site> frontSites = siteService.getFrontSiteOnly();
            int i = 0;
            while (gapOfHours > 0) {
                dateTime = dateTime.plusHours(1);
                OrderSummaryLock tempLock = createTempOrderSummaryLock(dateTime);
                boolean gathered = orderStatisticDao.isGatheredOrderSummary(tempLock);
                // With onlyFirstTime, the walk stops at once if the first hour checked is already
                // gathered, so later hours are not examined on that run.
                if (onlyFirstTime && i == 0) {
                    if (gathered) {
                        break;
                    }
                }
                if (!gathered) {
                    // A failure for one hour is printed, and the loop still moves on to the next
                    // hour.
                    try {
                        System.out.print("#");
                        orderStatisticService.performGathering(frontSites, tempLock);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                gapOfHours -= 1;
                i++;
            }
        }
    }

    /**
     * Builds an unsaved lock value that only identifies the hour. Year, month, day and hour are
     * stored as unpadded strings, so month 3 becomes "3" and hour 9 becomes "9".
     */
    private OrderSummaryLock createTempOrderSummaryLock(LocalDateTime dateTime) {
        OrderSummaryLock tempLock = new OrderSummaryLockImpl();
        String periodicYear = String.valueOf(dateTime.getYear());
        String periodicMonth = String.valueOf(dateTime.getMonthValue());
        String periodicDay = String.valueOf(dateTime.getDayOfMonth());
        String periodicHour = String.valueOf(dateTime.getHour());

        tempLock.setPeriodicYear(periodicYear);
        tempLock.setPeriodicMonth(periodicMonth);
        tempLock.setPeriodicDay(periodicDay);
        tempLock.setPeriodicHour(periodicHour);

        return tempLock;
    }

}
