/*
 * Checks that a DDContainerSub placed over the launched activity passes its fixed top height to
 * the module fragment, replaces that fragment when another URI loads, and reattaches the same
 * instance, with its tabs and pages, when the first URI loads again.
 */
package com.alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.alsavo.stubs.AppDriver;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDContainerSub;
import com.alsavo.ui.container.DDContainerSubmodules1;

import org.junit.Test;

/** DDContainerSub shows a module's container and keeps one fragment per URI. */
public class ContainerSubTest extends AppTestBase {

	@Test
	public void loadModelShowsTheModuleAndTheSameUriTheSameFragment() throws Exception {
		launch("dd://module/3");
		FragmentManager fm = activity.getSupportFragmentManager();
		// Fixed height 30 must reach the fragment as its father_fixed_view_height argument.
		DDContainerSub sub = new DDContainerSub(activity, fm, 30);
		activity.setContentView(sub.getView());

		sub.loadModel(Uri.parse("dd://module/1"));
		waitFor(() -> fm.findFragmentById(R.id.v_dd_contain_sub) instanceof DDContainerSubmodules1);
		Fragment home = fm.findFragmentById(R.id.v_dd_contain_sub);
		assertEquals(30, home.getArguments().getSerializable("father_fixed_view_height"));
		waitFor(() -> ((ViewGroup) view(R.id.submodule_view)).getChildCount() == 2);

		sub.loadModel(Uri.parse("dd://module/3"));
		waitFor(() -> AppDriver.texts(sub.getView()).contains("外滩夜景"));
		// Switching modules takes the first fragment off the manager.
		assertTrue(!home.isAdded());

		sub.loadModel(Uri.parse("dd://module/1"));
		// Its second showing needs a fresh child fragment manager, which DDContainerBase.onDetach
		// makes possible.
		waitFor(() -> home.isResumed());
		assertSame(home, fm.findFragmentById(R.id.v_dd_contain_sub));
		// shown again with its tabs and pages
		waitFor(() -> AppDriver.texts(sub.getView()).containsAll(java.util.Arrays.asList("风景", "城市", "雪山日出")));
	}
}
