// Stand-in for the framework's class of the same name: an object that templates reach under its name.
package org.dalnovan.common.web.expression;

public interface BroadleafVariableExpression {

    String getName();
}
