// Stand-in for the framework's class of the same name: a catalog of a site.
package org.dalnovan.common.site.domain;

public interface Catalog {
}
