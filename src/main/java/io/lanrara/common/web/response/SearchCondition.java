package io.lanrara.common.web.response;

import java.io.Serializable;
import java.util.Map;

/**
 * The search fields of a listing: attribute path to the value it must equal.
 */
public class SearchCondition implements Serializable {

    protected final Map<String, String> searchFields;

    public SearchCondition(final Map<String, String> searchFields) {
        this.searchFields = searchFields;
    }

    public Map<String, String> getSearchFields() {
        return searchFields;
    }
}
