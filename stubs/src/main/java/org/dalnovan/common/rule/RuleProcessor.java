// Stand-in for the framework's class of the same name: decides whether the rules of an item of type T match.
package org.dalnovan.common.rule;

public interface RuleProcessor<T> {
}
