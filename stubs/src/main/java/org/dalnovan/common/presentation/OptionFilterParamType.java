// Stand-in for the framework's enum of the same name: the type of a filter value.
package org.dalnovan.common.presentation;

public enum OptionFilterParamType {
    STRING
}
