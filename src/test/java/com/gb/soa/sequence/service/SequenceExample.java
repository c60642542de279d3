/*
 * Manual demo that points configuration at the stub server and prints one sequence value per
 * command-line key. A key repeated in args gives 1, then 2.
 */
package com.gb.soa.sequence.service;

public class SequenceExample {

	public static void main(String[] args) throws Exception {
		NacosServerStub.publish("env-config.yml", "dubbo: {registry: {address: '" + SequenceServerStub.start() + "'}}");
		new IniteSequenceConfigService().initSequenceConfig(NacosServerStub.manager());
		for (String key : args) {
			System.out.println(key + " " + SequenceCliActionService.getSequenceActionService().getAutomicSeq(key, 1, 99L, 1L));
		}
		// Ends the JVM explicitly once all keys are printed.
		System.exit(0);
	}

}
