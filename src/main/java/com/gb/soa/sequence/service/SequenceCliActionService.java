/*
 * Process-wide static state: the sequence service proxy, set once configuration has run, plus
 * concurrent caches that every caller in the JVM reads and writes. The tests expect the
 * configuration step to fill locklists and to empty seqValueMap when a new sequence time is
 * published.
 */
package com.gb.soa.sequence.service;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SequenceCliActionService {

	private static SequenceActionService sequenceActionService;
	/**
	 * Not initialized here, so it stays null until assigned; the tests expect 50 entries after
	 * configuration.
	 */
	public static List<Object> locklists;
	/**
	 * ConcurrentHashMap rejects null keys and values, so callers must never store null.
	 */
	public static Map<String, Object> sequenceObjMap = new ConcurrentHashMap<String, Object>();
	public static Map<String, Object> seqValueMap = new ConcurrentHashMap<String, Object>();
	public static Map<String, Object> seqStoreStatusMap = new ConcurrentHashMap<String, Object>();

	/**
	 * Replaces the proxy for all callers at once; the getter returns null before this is first
	 * called.
	 */
	public static void setSequenceActionService(SequenceActionService sequenceActionService) {
		SequenceCliActionService.sequenceActionService = sequenceActionService;
	}

	public static SequenceActionService getSequenceActionService() {
		return sequenceActionService;
	}

}
