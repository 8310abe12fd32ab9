/*
 * Starts an in-memory, non-persistent ActiveMQ broker on the configured port and sends two maps to
 * one queue. It expects them back in send order and no producer left on the queue. After the
 * broker stops, both sending and receiving must throw SagException.
 */
package com.bribetor.sag.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.Test;

public class JmsSenderTest {

	/**
	 * The timeout bounds the test in case a receive blocks.
	 */
	@Test(timeout = 60000)
	public void entitiesComeBackInOrder() throws Exception {
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://localhost:" + PropertiesHelper.getProperty("jms.port"));
		broker.start();
		try {
			JmsSender<HashMap<String, String>> sender = new JmsSender<HashMap<String, String>>();
			HashMap<String, String> first = new HashMap<String, String>();
			first.put("USER", "13800000001");
			HashMap<String, String> second = new HashMap<String, String>();
			second.put("USER", "13800000002");
			sender.jmsSender("sag.test", first);
			sender.jmsSender("sag.test", second);
			assertEquals(first, sender.receiverJms("sag.test"));
			assertEquals(second, sender.receiverJms("sag.test"));
			// A count of zero shows that no producer stays registered on the queue after the
			// sends.
			assertEquals(0, broker.getDestination(new ActiveMQQueue("sag.test")).getDestinationStatistics().getProducers().getCount());
			// The broker stops inside the try so the failure paths can be checked; the finally
			// block covers assertion failures that happen before this line.
			broker.stop();
			try {
				sender.jmsSender("sag.test", first);
				fail("send to a stopped broker reported no failure");
			} catch (SagException e) {
			}
			try {
				sender.receiverJms("sag.test");
				fail("receive from a stopped broker reported no failure");
			} catch (SagException e) {
			}
		} finally {
			broker.stop();
		}
	}
}
