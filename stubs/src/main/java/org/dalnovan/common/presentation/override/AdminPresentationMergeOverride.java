// Stand-in for the framework's class of the same name: the overridden admin settings of a named field.
package org.dalnovan.common.presentation.override;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface AdminPresentationMergeOverride {

    String name();

    AdminPresentationMergeEntry[] mergeEntries();
}
