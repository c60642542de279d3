/* Stand-in for the Nacos server: publishes configs in nacos-client's failover folder. */
package com.gb.soa.sequence.service;

import com.alibaba.cloud.nacos.NacosConfigManager;
import com.alibaba.cloud.nacos.NacosConfigProperties;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.springframework.core.env.StandardEnvironment;

public class NacosServerStub {

	private static final String DIR = "target/nacos";

	public static void publish(String dataId, String content) throws Exception {
		// Writes a local file; no Nacos server receives it.
		Files.write(Files.createDirectories(Paths.get(DIR, "nacos/config/fixed-127.0.0.1_8848_nacos/data/config-data/DEFAULT_GROUP")).resolve(dataId), content.getBytes());
	}

	public static NacosConfigManager manager() {
		System.setProperty("JM.SNAPSHOT.PATH", DIR);
		NacosConfigProperties properties = new NacosConfigProperties();
		properties.setServerAddr("127.0.0.1:8848");
		properties.setEnvironment(new StandardEnvironment());
		return new NacosConfigManager(properties);
	}

}
