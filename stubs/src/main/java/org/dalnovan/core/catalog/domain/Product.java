// Stand-in for the framework's class of the same name: a catalog product.
package org.dalnovan.core.catalog.domain;

import java.io.Serializable;

public interface Product extends Serializable {

    Long getId();
}
