package com.alsavo.ui.utils;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.context.DDUIApplication;

/**
 * 模块协议 dd://module/&lt;id&gt;
 */
public class DDUri {

	public static final String MODULE_ID = "module_id";
	public static final String BY_MODULE_PROTOCOL = "is_by_module_protocol_open";

	/**
	 * 该模块的容器 Fragment，参数中带模块 id
	 */
	public static Fragment getFragmentByUri(Uri uri, boolean isByModuleProtocolOpen) {
		// A non-numeric last segment throws NumberFormatException here.
		int id = Integer.parseInt(uri.getLastPathSegment());
		DDModule module = DDUIApplication.getModule(id);
		if (!"module".equals(uri.getHost()) || module == null) {
			throw new IllegalArgumentException("no module: " + uri);
		}
		try {
			// container must name a class with a public no-argument constructor that extends
			// Fragment.
			Fragment fragment = (Fragment) Class.forName(module.container).newInstance();
			Bundle args = new Bundle();
			args.putInt(MODULE_ID, id);
			args.putBoolean(BY_MODULE_PROTOCOL, isByModuleProtocolOpen);
			fragment.setArguments(args);
			return fragment;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(module.container, e);
		}
	}
}
