/*
 * Remote sequence operations that the client reaches through the Dubbo proxy it casts to this
 * interface during initialization.
 */
package com.gb.soa.sequence.service;

import com.gb.soa.sequence.model.CreateSequence;

import java.util.List;
import java.util.Map;

public interface SequenceActionService {

	CreateSequence getSequenceToClient(CreateSequence cs);

	List<CreateSequence> getSequenceModelToClientCheck(CreateSequence seqObj);

	String getAutomicSeq(String key, Integer initSeqStart,Long maxVal,Long minVal);

	Integer getSeqStoreStatus(String storeName);

	List<Map<String, Object>> getOfflineSeqInfo(Long timeOffset);

}
