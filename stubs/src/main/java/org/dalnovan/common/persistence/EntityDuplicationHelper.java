// Stand-in for the framework's class of the same name: takes part in duplicating an entity.
package org.dalnovan.common.persistence;

public interface EntityDuplicationHelper {
}
