/*
 * Decides whether a discriminate fee applies to a fulfillment group by looking up the postal code
 * of the group's address for that fee. The fee applies only when a matching DiscriminatePostalCode
 * is found.
 */
package io.lanrara.core.fulfillment.service;

import io.lanrara.core.fulfillment.domain.DiscriminateFee;
import io.lanrara.core.fulfillment.domain.DiscriminatePostalCode;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.profile.core.domain.Address;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PostalCodeDiscriminateFeeProvider implements DiscriminateFeeProvider {

	@Autowired
	protected DiscriminateFeeService feeService;

	@Override
	public boolean isAvailable(FulfillmentGroup fulfillmentGroup, DiscriminateFee discriminateFee) {
		Address address = fulfillmentGroup.getAddress();
		// The lookup goes through DiscriminateFeeService, which passes the fee and postal code
		// straight to its DAO.
		DiscriminatePostalCode discriminatePostalCode = feeService.findDiscriminatePostalCodeByPostalCode(discriminateFee,
				address.getPostalCode());
		return discriminatePostalCode != null;
	}

	@Override
	public int getOrder() {
		return 100;
	}
}
