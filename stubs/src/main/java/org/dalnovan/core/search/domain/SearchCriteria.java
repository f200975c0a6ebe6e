// Stand-in for the framework's class of the same name: the criteria of a product search.
package org.dalnovan.core.search.domain;

public class SearchCriteria {
}
