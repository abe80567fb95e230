package com.alsavo.commons.config;

import java.util.Map;

/**
 * 模块配置，由 Gson 从 dd_app.json 读出
 */
public class DDModule {
	public int id;
	public String name;
	// 容器 Fragment 的类名
	public String container;
	public int uiPaddingBottom;
	public int listPaddingTop;
	public DDColor themeColor;
	/**
	 * A single-component container replaces this with its entry from listConfigs.
	 */
	public DDListConfig listConfig;
	public DDComponentCfg component;
	// 单组件容器按组件名取的列表样式
	public Map<String, DDListConfig> listConfigs;
}
