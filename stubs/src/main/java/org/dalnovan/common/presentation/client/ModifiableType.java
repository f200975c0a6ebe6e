// Stand-in for the framework's enum of the same name: when the admin lets a field be changed.
package org.dalnovan.common.presentation.client;

public enum ModifiableType {
    ALL, ADD_ONLY, MODIFY_ONLY
}
