// Stand-in for the framework's enum of the same name: how the admin offers a to-one lookup.
package org.dalnovan.common.presentation.client;

public enum LookupType {
    STANDARD, DROPDOWN
}
