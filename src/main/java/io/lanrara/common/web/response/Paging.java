package io.lanrara.common.web.response;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * A page of a list: pages start at 1; a page size of zero or less means every row.
 */
public class Paging implements Serializable {

    protected int page;

    protected int pageSize;

    protected int pageListSize;

    public Paging(final HttpServletRequest request, final int page, final int pageSize, final int pageListSize) {
        this.page = page;
        this.pageSize = pageSize;
        this.pageListSize = pageListSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
