// Stand-in for the framework's class of the same name: the names of admin settings that merge overrides set.
package org.dalnovan.common.presentation.override;

public final class PropertyType {

    private PropertyType() {
    }

    public static final class AdminPresentation {

        public static final String READONLY = "readOnly";

        private AdminPresentation() {
        }
    }
}
