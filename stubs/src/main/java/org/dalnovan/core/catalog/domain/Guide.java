// Stand-in for the framework's class of the same name: a guide of the catalog.
package org.dalnovan.core.catalog.domain;

public interface Guide {
}
