// Stand-in for the framework's enum of the same name: whether the admin fills the fields of to-one references.
package org.dalnovan.common.presentation;

public enum PopulateToOneFieldsEnum {
    TRUE, FALSE, NOT_SPECIFIED
}
