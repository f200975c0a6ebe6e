/*
 * Wraps a statistic result list for display together with its request, a title and the record
 * count.
 */
package io.lanrara.core.statistic.service.dto;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@ToString
public class StatisticViewDTO<T> implements Serializable {

    private StatisticRequestDTO request;

    private String title;

    private int totalRecord;

    private List<T> result;

    /**
     * A null request throws at getViewType(). StringUtils.defaultString substitutes the translated
     * view type only for a null title, so an empty title stays empty.
     */
    public StatisticViewDTO(@NotNull final StatisticRequestDTO request, @Nullable final String title, @NotNull final List<T> result) {
        this.request = request;
        this.title = StringUtils.defaultString(title, request.getViewType().getTranslatedType());
        // The count is fixed here, and the list is kept without a copy, so later changes to that
        // list leave totalRecord stale.
        this.totalRecord = result.size();
        this.result = result;
    }

    public StatisticRequestDTO getRequest() {
        return request;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public List<T> getResult() {
        return result;
    }
}
