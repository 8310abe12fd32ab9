/*
 * Mule retry policy that waits five seconds after each failure and always returns policyOk, never
 * a status that ends retrying.
 */
package com.bribetor.sag.util;

import org.mule.api.retry.RetryPolicy;
import org.mule.retry.PolicyStatus;

public class SimpleRetryPolicy implements RetryPolicy {
    public PolicyStatus applyPolicy(Throwable throwable)
    {
        try
        {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
        return PolicyStatus.policyOk();
    }
}
