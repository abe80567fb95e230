package com.alsavo;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.alsavo.stubs.AppDriver;
import com.alsavo.stubs.DataServer;
import com.alsavo.ui.R;
import com.alsavo.ui.activity.DDMainActivity;
import com.alsavo.ui.context.DDUIApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Runs the app as a user starts it, against the data server of stubs/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

	protected DataServer server;
	protected DDMainActivity activity;

	@Before
	public void startServer() throws Exception {
		server = AppDriver.startServer();
	}

	/** Glide keeps itself and its disk cache in statics: each test starts with neither, so no picture is cached. */
	@Before
	public void resetGlide() throws Exception {
		// Nulling these private statics makes Glide build itself and its disk cache anew.
		for (Field field : new Field[] { Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the launcher activity with the module at homeUri as its home; returns that fragment. */
	@SuppressWarnings("unchecked")
	protected <F extends Fragment> F launch(String homeUri) {
		// Set before the activity starts, because DDMainActivity reads home in onCreate.
		DDUIApplication.getConfig().home = homeUri;
		activity = Robolectric.setupActivity(DDMainActivity.class);
		// The home fragment sits in the v_dd_contain_sub container.
		return (F) activity.getSupportFragmentManager().findFragmentById(R.id.v_dd_contain_sub);
	}

	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		AppDriver.waitFor(condition);
	}

	protected <V extends View> V view(int id) {
		// Searches the whole activity; with repeated ids, the first match wins.
		return activity.findViewById(id);
	}

	protected boolean shown(int id) {
		// isShown needs the view and every ancestor visible.
		return view(id) != null && view(id).isShown();
	}

	/** A vertical finger swipe over view, dy pixels (negative: up). */
	protected void swipe(View view, float dy) {
		long time = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Events 20 ms apart: down at y=200, moves to 200+dy/2 and 200+dy, then up at 200+dy.
			// For example, dy -200 ends at 0.
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, actions[i], 100, 200 + dy * Math.min(i, 2) / 2, 0));
		}
	}

	protected String toast() {
		// Latest toast only; null when none has shown since the last reset.
		return ShadowToast.getTextOfLatestToast();
	}
}
