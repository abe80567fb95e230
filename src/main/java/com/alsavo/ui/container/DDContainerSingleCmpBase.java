/*
 * Container for one component: after the base onCreate, the list style is replaced by the module's
 * listConfigs entry named by getSingleComponentName, which is null when no entry has that name.
 */
package com.alsavo.ui.container;

import android.os.Bundle;

/**
 * 单组件容器：列表样式取模块中该组件名的样式
 */
public abstract class DDContainerSingleCmpBase extends DDContainerBase {

	protected abstract String getSingleComponentName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listConfig = module.listConfigs.get(getSingleComponentName());
	}
}
