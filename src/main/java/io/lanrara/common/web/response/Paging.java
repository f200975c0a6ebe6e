package io.lanrara.common.web.response;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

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
}
