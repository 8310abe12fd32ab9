/*
 * Runs a retry callback that fails on its first call and succeeds on its second. The test expects
 * an OK context, exactly two calls and at least five seconds elapsed, so the template waits about
 * five seconds after a failure before retrying.
 */
package com.bribetor.sag.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;
import org.mule.api.retry.RetryCallback;
import org.mule.api.retry.RetryContext;
import org.mule.api.retry.RetryNotifier;

public class SimpleRetryPolicyTemplateTest {

	@Test
	public void retriesFiveSecondsAfterFailureUntilWorkSucceeds() throws Exception {
		SimpleRetryPolicyTemplate template = new SimpleRetryPolicyTemplate();
		// Mule实例之外没有MuleContext，通知者自备
		template.setNotifier(new RetryNotifier() {
			public void onFailure(RetryContext context, Throwable e) {
			}

			public void onSuccess(RetryContext context) {
			}
		});
		// A one-element array, because the anonymous callback can only change a captured variable
		// through an effectively final reference.
		final int[] calls = {0};
		long start = System.currentTimeMillis();
		RetryContext context = template.execute(new RetryCallback() {
			public void doWork(RetryContext context) throws Exception {
				if (++calls[0] == 1) {
					throw new IOException("connection refused");
				}
			}

			public String getWorkDescription() {
				return "reconnect";
			}
		}, null);
		assertTrue(context.isOk());
		assertEquals(2, calls[0]);
		assertTrue(System.currentTimeMillis() - start >= 5000);
	}
}
