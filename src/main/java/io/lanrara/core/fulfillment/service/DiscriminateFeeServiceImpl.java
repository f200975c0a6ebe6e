/*
 * Serves the DiscriminateFeeService lookup by passing each call straight to the injected
 * DiscriminateFeeDao, with no checks or logic of its own.
 */
package io.lanrara.core.fulfillment.service;

import io.lanrara.core.fulfillment.dao.DiscriminateFeeDao;
import io.lanrara.core.fulfillment.domain.DiscriminateFee;
import io.lanrara.core.fulfillment.domain.DiscriminatePostalCode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 
 * Implementation of interface
 * {@link io.lanrara.core.fulfillment.service.DiscriminateFeeService}
 *
 *
 */
@Service
public class DiscriminateFeeServiceImpl implements DiscriminateFeeService {

	@Autowired
	protected DiscriminateFeeDao discriminateFeeDao;

	@Override
	public DiscriminatePostalCode findDiscriminatePostalCodeByPostalCode(DiscriminateFee fee, String postalCode) {
		// The fee and postal code reach the DAO unchanged, and whatever the DAO returns, null
		// included, goes back to the caller.
		return discriminateFeeDao.findDiscriminatePostalCodeByPostalCode(fee, postalCode);
	}
}
