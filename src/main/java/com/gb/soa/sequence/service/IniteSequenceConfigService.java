/*
 * Prepares the static client state that SequenceCliActionService reads: a remote
 * SequenceActionService proxy built through DubboImpl, a list of 50 lock objects, emptied sequence
 * caches and a shared executor held in a static field. The Nacos variant first reads
 * env-config.yml to find the Dubbo registry address and parameters, and registers a listener on
 * sequence-time.yml that empties the caches on every change. Both entry points log any failure and
 * rethrow it as SequenceException.
 */
package com.gb.soa.sequence.service;

import com.alibaba.cloud.nacos.NacosConfigManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.nacos.api.config.listener.Listener;
import com.gb.soa.sequence.exception.SequenceException;
import com.gb.soa.sequence.util.DubboImpl;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.Yaml;

public class IniteSequenceConfigService {

	protected static Logger logger = LoggerFactory.getLogger(IniteSequenceConfigService.class);
	public static String seqFilePath;
	public static ExecutorService executor;
	
	
	/**
	 * Initializes the client without Nacos registry settings.
	 *
	 * @throws SequenceException if initialization fails
	 */
	@Deprecated
	public void initSequenceConfig() throws SequenceException{

		try {
			
			SequenceCliActionService.setSequenceActionService(
					(SequenceActionService) DubboImpl.initDubboForSpringcloud(null));
			
			// A new list replaces any earlier one, so running initialization again resets the
			// locks rather than adding to them.
			SequenceCliActionService.locklists=new ArrayList<Object>();
			for (int i = 0; i < 50; i++) {
				SequenceCliActionService.locklists.add(new Object());
			}

			clearSequenceMap();
			
			buildThreadPool();
			
		} catch (Throwable ex) {
			logger.error(ex.getMessage(), ex);
			throw new SequenceException(ex.getMessage());
		}
	}
	


	public void initSequenceConfig(NacosConfigManager nacosConfigManager) throws SequenceException{

		try {
			
			String nacosAddr = nacosConfigManager.getNacosConfigProperties().getServerAddr();
			
			String envConfigDataId = "env-config.yml";
			String groupName = "DEFAULT_GROUP";
			
		
			String envConfigInfo = nacosConfigManager.getConfigService().getConfig(
					envConfigDataId, 
					groupName,
					5000);
			
			Yaml yaml = new Yaml();
			
			// If env-config.yml lacks the dubbo or registry keys, the chained getJSONObject calls
			// fail here or below, and the outer catch turns that into SequenceException.
			JSONObject yamlEnvObj = yaml.loadAs(envConfigInfo, JSONObject.class);
			
			
		    String dubboRegistryAddr = yamlEnvObj.getJSONObject("dubbo").getJSONObject("registry").getString("address");
		    
		    // The YAML holds a Spring placeholder that Spring would not resolve here, so the
		    // configured Nacos server address is put in by hand.
		    dubboRegistryAddr = dubboRegistryAddr.replace("${spring.cloud.nacos.server-addr}", nacosAddr);
		    
		    Map<String,String> parameters = yamlEnvObj.getJSONObject("dubbo").getJSONObject("registry").getObject("parameters", new TypeReference<Map<String,String>>(){});
		    
		    
		    //cli set dubboService
			SequenceCliActionService.setSequenceActionService(
					(SequenceActionService) DubboImpl.initDubboForSpringcloud(dubboRegistryAddr,parameters));      
	    
			//add listener -- Dynamic change
			nacosConfigManager.getConfigService().addListener("sequence-time.yml", groupName,new Listener() {

					public void receiveConfigInfo(String configInfo) {
						System.out.println("recieve nacos sequence time change:"+configInfo);
						clearSequenceMap();
					}

					public Executor getExecutor() {
						// Returning null lets Nacos run the callback on its own notification
						// thread.
						return null;
					}
				});
			
			SequenceCliActionService.locklists=new ArrayList<Object>();
			for (int i = 0; i < 50; i++) {
				SequenceCliActionService.locklists.add(new Object());
			}

			clearSequenceMap();
			
			buildThreadPool();
			
		} catch (Throwable ex) {
			logger.error(ex.getMessage(), ex);
			throw new SequenceException(ex.getMessage());
		}
	}


	/**
	 * Static so the anonymous listener can call it; the next lookups then start from empty caches.
	 */
	public static void clearSequenceMap() {
		SequenceCliActionService.sequenceObjMap.clear();
		SequenceCliActionService.seqValueMap.clear();
		SequenceCliActionService.seqStoreStatusMap.clear();
	}
	
	private void buildThreadPool() {
		BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
		// Three fixed threads with an unbounded queue, so submitted tasks wait in the queue rather
		// than being rejected.
		executor = new ThreadPoolExecutor(3,3,0,TimeUnit.MILLISECONDS, queue);
	}

}
