/*
 * Exercises sequence configuration end to end: Nacos config is written through a stub, the config
 * service is initialized, and calls go over Dubbo to one in-memory server started once for the
 * whole class.
 */
package com.gb.soa.sequence.service;

import static org.junit.Assert.assertEquals;

import com.gb.soa.sequence.exception.SequenceException;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class IniteSequenceConfigServiceTest {

	private static String registry;

	@BeforeClass
	public static void start() throws Exception {
		// Inline YAML map naming the stub's ZooKeeper address, with a 9000 timeout parameter.
		registry = "registry: {address: '" + SequenceServerStub.start() + "', parameters: {timeout: '9000'}}";
	}

	private SequenceActionService initWithNacos(String dubbo) throws Exception {
		// Wraps the given text in a dubbo map, so an empty string gives an empty dubbo section.
		NacosServerStub.publish("env-config.yml", "dubbo: {" + dubbo + "}");
		new IniteSequenceConfigService().initSequenceConfig(NacosServerStub.manager());
		return SequenceCliActionService.getSequenceActionService();
	}

	@Test
	public void initWithNacosReachesTheServer() throws Exception {
		SequenceActionService server = initWithNacos(registry);
		// The stub's counter for "order" goes 9 (start value), 10 (9 < 10, so +1), then 1 (10 >=
		// max 10, so it wraps to min).
		for (String expected : new String[] {"9", "10", "1"}) {
			assertEquals(expected, server.getAutomicSeq("order", 9, 10L, 1L));
		}
		assertEquals(50, SequenceCliActionService.locklists.size());
	}

	@Test
	public void newSequenceTimeClearsTheCaches() throws Exception {
		initWithNacos(registry);
		Map<String, Object> cache = SequenceCliActionService.seqValueMap;
		cache.put("order", "9");
		// nanoTime makes the content differ from any earlier publish, so a change is seen every
		// time.
		NacosServerStub.publish("sequence-time.yml", "time: " + System.nanoTime());
		// Polls up to 100 times at 100 ms, about ten seconds, and exits early once the cache is
		// empty.
		for (int i = 0; i < 100 && cache.size() > 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(0, cache.size());
	}

	@Test
	public void initWithoutNacosUsesTheDefaultRegistry() throws Exception {
		new IniteSequenceConfigService().initSequenceConfig();
		// "invoice" is used by no other test, so this is its first call and returns the start
		// value 5.
		assertEquals("5", SequenceCliActionService.getSequenceActionService().getAutomicSeq("invoice", 5, 10L, 1L));
	}

	@Test(expected = SequenceException.class)
	public void envConfigWithoutRegistryFails() throws Exception {
		initWithNacos("");
	}

}
