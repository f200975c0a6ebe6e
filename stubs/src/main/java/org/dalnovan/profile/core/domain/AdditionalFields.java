// Stand-in for the framework's class of the same name: free-form string fields kept beside an entity's own.
package org.dalnovan.profile.core.domain;

import java.util.Map;

public interface AdditionalFields {

    Map<String, String> getAdditionalFields();

    void setAdditionalFields(Map<String, String> additionalFields);
}
