package com.melmetec.lemeng.update;

/**
 * Declares the four operations an updater provides; TencentUpdater implements them.
 */
public interface UpdateController {

	/**
	 * 检查更新接口
	 */
	void checkUpdate();

	/**
	 * 取消注册检查更新接口
	 */
	void unregisterListener();

	/**
	 * 启动安装程序
	 */
	void install();

	/**
	 * 启动更新程序
	 */
	void start();

}
