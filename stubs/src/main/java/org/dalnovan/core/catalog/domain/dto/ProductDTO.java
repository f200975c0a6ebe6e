// Stand-in for the framework's class of the same name: a product as a response carries it.
package org.dalnovan.core.catalog.domain.dto;

import java.io.Serializable;

public class ProductDTO implements Serializable {
}
