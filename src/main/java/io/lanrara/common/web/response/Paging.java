package io.lanrara.common.web.response;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * A page of a list: pages start at 1; a page size of zero or less means every row. Request
 * parameters named search_{attribute} become the search condition.
 */
public class Paging implements Serializable {

    public static final String SEARCH_PARAMETER_PREFIX = "search_";

    protected int page;

    protected int pageSize;

    protected int pageListSize;

    protected SearchCondition searchCondition;

    protected Integer totalCount;

    /**
     * The page, page size and page list size that the request names (parameters page, pageSize,
     * pageListSize), by default page 1 of 10 rows.
     */
    public Paging(final HttpServletRequest request) {
        this(request, parameter(request, "page", 1), parameter(request, "pageSize", 10), parameter(request, "pageListSize", 10));
    }

    public Paging(final HttpServletRequest request, final int page, final int pageSize, final int pageListSize) {
        this.page = page;
        this.pageSize = pageSize;
        this.pageListSize = pageListSize;
        final Map<String, String> searchFields = new LinkedHashMap<>();
        if (request != null) {
            request.getParameterMap().forEach((name, values) -> {
                if (name.startsWith(SEARCH_PARAMETER_PREFIX) && values.length > 0 && !values[0].isEmpty()) {
                    searchFields.put(name.substring(SEARCH_PARAMETER_PREFIX.length()), values[0]);
                }
            });
        }
        this.searchCondition = searchFields.isEmpty() ? null : new SearchCondition(searchFields);
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Null when the request named no search field.
     */
    public SearchCondition getSearchCondition() {
        return searchCondition;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(final Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Brings the page within the pages that the total count fills (at least page 1).
     */
    public void init() {
        final int total = totalCount == null ? 0 : totalCount;
        final int lastPage = pageSize > 0 ? Math.max(1, (total + pageSize - 1) / pageSize) : 1;
        page = Math.max(1, Math.min(page, lastPage));
    }

    private static int parameter(final HttpServletRequest request, final String name, final int fallback) {
        final String value = request == null ? null : request.getParameter(name);
        return NumberUtils.toInt(value, fallback);
    }
}
