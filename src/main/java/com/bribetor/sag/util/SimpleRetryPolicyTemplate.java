/*
 * Retry template that gives Mule a new SimpleRetryPolicy for each retry instance requested.
 */
package com.bribetor.sag.util;

import org.mule.api.retry.RetryPolicy;
import org.mule.retry.policies.AbstractPolicyTemplate;

public class SimpleRetryPolicyTemplate extends AbstractPolicyTemplate{

	@Override
	public RetryPolicy createRetryInstance() {
		return new SimpleRetryPolicy();
	}
}
