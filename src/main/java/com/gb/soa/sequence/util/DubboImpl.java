/*
 * Builds a Dubbo consumer proxy for SequenceActionService, optionally bound to one registry
 * address with extra registry parameters. The result is returned as Object, so callers cast it.
 */
package com.gb.soa.sequence.util;

import com.gb.soa.sequence.service.SequenceActionService;

import java.util.Map;

import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.RegistryConfig;

public class DubboImpl {

	public static Object initDubboForSpringcloud(String address) {
		// Passes null parameters, so the registry gets no extra settings.
		return initDubboForSpringcloud(address, null);
	}

	public static Object initDubboForSpringcloud(String address, Map<String,String> parameters) {
		ReferenceConfig<SequenceActionService> reference = new ReferenceConfig<SequenceActionService>();
		reference.setInterface(SequenceActionService.class);
		// With check off, the proxy is built even if no provider is reachable yet.
		reference.setCheck(false);
		// With a null address no registry is set on the reference, leaving the choice to Dubbo's
		// global configuration.
		if (address != null) {
			reference.setRegistry(new RegistryConfig(address));
			reference.getRegistry().setParameters(parameters);
		}
		return reference.get();
	}

}
