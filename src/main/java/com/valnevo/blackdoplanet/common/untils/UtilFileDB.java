package com.valnevo.blackdoplanet.common.untils;

/**
 * 文件处理相关工具类
 */
public class UtilFileDB {

	/**
	 * 把内容保存到 ACACHE DB
	 * 
	 * @param value
	 */
	public static final void ADDFile(ACache aCache, String key, String value) {
		// Thin wrapper around ACache: the key and value go straight to put.
		aCache.put(key, value);

	}

	/**
	 * 读取一个key 的内容
	 *
	 * @param key
	 * @return
	 */
	public static final String SELETEFile(ACache aCache, String key) {

		return aCache.getAsString(key);

	}

	/**
	 * 删除一个key 文件
	 * 
	 */
	public static final void DELETEFile(ACache aCache, String key) {
		aCache.remove(key);

	}

	/**
	 * 获取登录背景图
	 * 
	 * @param aCache
	 * @return
	 */
	public static final String LOGINIMGURL(ACache aCache) {

		// Reads the key "stscimage", which must match the key the image address was stored under.
		return aCache.getAsString("stscimage");
	}
}
