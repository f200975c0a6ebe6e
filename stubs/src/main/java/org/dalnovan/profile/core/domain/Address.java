// Stand-in for the framework's class of the same name: a customer's or fulfillment group's address.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

public interface Address extends Serializable {

    String getPostalCode();

    String getFullName();
}
