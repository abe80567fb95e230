/*
 * Holds a module's component id, read by Gson from the module config.
 */
package com.alsavo.commons.config;

/**
 * 组件配置
 */
public class DDComponentCfg {
	public int id;
}
