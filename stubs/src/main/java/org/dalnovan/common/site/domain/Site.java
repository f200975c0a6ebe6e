// Stand-in for the framework's class of the same name: a site (tenant) of the host.
package org.dalnovan.common.site.domain;

import java.io.Serializable;
import java.util.List;

public interface Site extends Serializable {

    Long getId();

    /**
     * True for the admin site, which sees the sites it shares.
     */
    boolean isAdmin();

    List<Long> getSiteShareSiteIds();

    /**
     * The site that marks the records of this site, or null.
     */
    Site getSiteMarker();
}
