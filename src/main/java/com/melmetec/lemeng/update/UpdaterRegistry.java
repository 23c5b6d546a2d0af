/*
 * Keeps one lazily created registry that caches one UpdateController per source name.
 */
package com.melmetec.lemeng.update;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新管理注册器
 */
public final class UpdaterRegistry {
	
	private Map<String, UpdateController> updaters = new HashMap<String, UpdateController>();
	
	private static UpdaterRegistry instance = null;
	
	private UpdaterRegistry() {
		
	}
	
	public static UpdaterRegistry getInstance(){
		if(UpdaterRegistry.instance == null){
			UpdaterRegistry.instance = new UpdaterRegistry();
		}
		return UpdaterRegistry.instance;
	}
	
	public final UpdateController getUpdater(String source){
		UpdateController retrivedUpdater = null;
		// A cached updater is returned, so repeated calls with the same source share one instance.
		if(updaters.containsKey(source)){
			retrivedUpdater = updaters.get(source);
		}else{
			// Only "tencent" yields an updater; null, empty or unknown sources return null and are
			// never cached, so the map never gets a null key or value.
			if(source != null && !"".equals(source)){
				if("tencent".equals(source)){
					retrivedUpdater = new TencentUpdater();
				}
			}
			if(retrivedUpdater != null){
				updaters.put(source, retrivedUpdater);
			}
		}
		return retrivedUpdater;
	}

	
}
