// Stand-in for the framework's class of the same name: an entity that can be copied to another tenant.
package org.dalnovan.common.copy;

public interface MultiTenantCloneable<T> {
}
