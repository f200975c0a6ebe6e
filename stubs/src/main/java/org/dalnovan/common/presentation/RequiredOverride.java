// Stand-in for the framework's enum of the same name: whether the admin requires a field.
package org.dalnovan.common.presentation;

public enum RequiredOverride {
    REQUIRED, NOT_REQUIRED, IGNORED
}
