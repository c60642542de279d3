/* Stand-in for the sequence server: serves from memory over Dubbo and ZooKeeper. */
package com.gb.soa.sequence.service;

import com.gb.soa.sequence.model.CreateSequence;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.curator.test.TestingServer;
import org.apache.dubbo.config.ServiceConfig;

public class SequenceServerStub implements SequenceActionService {

	private final Map<String, Long> values = new HashMap<String, Long>();

	public static String start() throws Exception {
		String registry = "zookeeper://" + new TestingServer(true).getConnectString();
		System.setProperty("dubbo.network.interface.ignored", ".*");
		System.setProperty("dubbo.application.name", "sequence");
		System.setProperty("dubbo.registry.address", registry);
		ServiceConfig<SequenceActionService> service = new ServiceConfig<SequenceActionService>();
		service.setInterface(SequenceActionService.class);
		service.setRef(new SequenceServerStub());
		service.setScope("remote");
		service.export();
		return registry;
	}

	public CreateSequence getSequenceToClient(CreateSequence cs) {
		return cs;
	}

	public List<CreateSequence> getSequenceModelToClientCheck(CreateSequence seqObj) {
		return Collections.singletonList(seqObj);
	}

	public synchronized String getAutomicSeq(String key, Integer initSeqStart, Long maxVal, Long minVal) {
		Long next = values.get(key);
		next = next == null ? initSeqStart : next >= maxVal ? minVal : next + 1;
		values.put(key, next);
		return String.valueOf(next);
	}

	public synchronized Integer getSeqStoreStatus(String storeName) {
		return values.containsKey(storeName) ? 1 : 0;
	}

	public List<Map<String, Object>> getOfflineSeqInfo(Long timeOffset) {
		return Collections.emptyList();
	}

}
