/*
 * Launcher activity that puts a DDContainerSub with no fixed top height on screen and loads the
 * configured home module URI into it.
 */
package com.alsavo.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alsavo.ui.container.DDContainerSub;
import com.alsavo.ui.context.DDUIApplication;

/**
 * 启动页：显示首页模块
 */
public class DDMainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DDContainerSub sub = new DDContainerSub(this, getSupportFragmentManager(), 0);
		setContentView(sub.getView());
		// getConfig is filled by DDUIApplication.onCreate, which runs before any activity is
		// created.
		sub.loadModel(Uri.parse(DDUIApplication.getConfig().home));
	}
}
