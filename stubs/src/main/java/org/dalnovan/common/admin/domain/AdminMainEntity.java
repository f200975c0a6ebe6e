// Stand-in for the framework's class of the same name: an entity that the admin lists under a display name.
package org.dalnovan.common.admin.domain;

public interface AdminMainEntity {

    String getMainEntityName();
}
