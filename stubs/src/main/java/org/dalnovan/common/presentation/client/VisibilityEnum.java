// Stand-in for the framework's enum of the same name: where the admin shows a field.
package org.dalnovan.common.presentation.client;

public enum VisibilityEnum {
    VISIBLE_ALL, GRID_HIDDEN
}
