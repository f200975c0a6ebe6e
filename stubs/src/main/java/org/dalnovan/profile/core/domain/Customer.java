// Stand-in for the framework's class of the same name: a customer.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

public interface Customer extends Serializable {

    Long getId();

    boolean isAnonymous();

    boolean isRegistered();

    void setUsername(String username);

    void setPhoneNumber(String phoneNumber);

    void setEmailAddress(String emailAddress);
}
