// Stand-in for the framework's enum of the same name: how the admin edits a field.
package org.dalnovan.common.presentation.client;

public enum SupportedFieldType {
    UNKNOWN, BROADLEAF_ENUMERATION, DATA_DRIVEN_ENUMERATION, DATE, MONEY
}
