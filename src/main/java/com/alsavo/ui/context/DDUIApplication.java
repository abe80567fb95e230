/*
 * Application that parses assets/dd_app.json once at start into a static Config, which activities
 * and fragments then read for the api base, the home URI and the modules.
 */
package com.alsavo.ui.context;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.commons.config.DDModule;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.List;

/**
 * 应用：启动时读取 assets/dd_app.json
 */
public class DDUIApplication extends Application {

	private static Config config;

	/** dd_app.json 的内容 */
	public static class Config {
		public String api;
		public String home;
		public List<DDModule> modules;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try (InputStreamReader reader = new InputStreamReader(getAssets().open("dd_app.json"), "UTF-8")) {
			config = new Gson().fromJson(reader, Config.class);
		} catch (Exception e) {
			// A missing or unreadable file stops the app at start rather than leaving config null.
			throw new IllegalStateException("dd_app.json", e);
		}
	}

	public static Config getConfig() {
		return config;
	}

	public static DDModule getModule(int id) {
		// Linear search; the first module with the id wins, and null is returned if none matches.
		for (DDModule module : config.modules) {
			if (module.id == id) {
				return module;
			}
		}
		return null;
	}

	public static View getView(Context context, int layoutId) {
		// With no parent, the root's layout_ attributes from the XML are not applied.
		return LayoutInflater.from(context).inflate(layoutId, null);
	}
}
