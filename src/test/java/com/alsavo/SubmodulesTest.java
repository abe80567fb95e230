/*
 * Drives the home sub-module container against the local data server. Each test launches the
 * configured home and waits on the main looper until its tab strip fills. It then checks the tab
 * texts and colours, where the strip sits for column styles 0 and 1, the two-way link between tabs
 * and pager, and the covers and toasts shown on a 404, an empty component and a refused
 * connection. Tests that change module 1's config do so before launching, so the container reads
 * the changed value.
 */
package com.alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.app.flip.container.DDContainerFlipboard;
import com.alsavo.stubs.AppDriver;
import com.alsavo.ui.R;
import com.alsavo.ui.actionbar.DDActionBar;
import com.alsavo.ui.container.DDContainerSubmodules1;
import com.alsavo.ui.context.DDUIApplication;

import org.junit.Test;

import java.util.Arrays;

/** The app starts on the home sub-module screen, whose tabs come from the server. */
public class SubmodulesTest extends AppTestBase {

	private DDContainerSubmodules1<?> home;
	private ViewGroup tabs;

	/**
	 * The tabs are not there yet when launch returns, so this waits until the strip has the two
	 * tabs the server data gives. Calling it again, as the offline test does, launches the home
	 * anew and rebinds both fields.
	 */
	private void start() throws Exception {
		home = launch(DDUIApplication.getConfig().home);
		tabs = view(R.id.submodule_view);
		waitFor(() -> tabs.getChildCount() == 2);
	}

	/**
	 * The cast assumes every strip child is a TextView, and i is the child position, so tab(0) is
	 * the leftmost tab.
	 */
	private TextView tab(int i) {
		return (TextView) tabs.getChildAt(i);
	}

	@Test
	public void startShowsTheHomeTabsFromTheServer() throws Exception {
		start();
		assertEquals(Arrays.asList("风景", "城市"), AppDriver.texts(tabs));
		assertTrue(tabs.getParent() instanceof DDActionBar); // style 0: tabs in the bar
		assertEquals(Color.parseColor("#C62828"), tab(0).getCurrentTextColor()); // tab 0 selected
		assertEquals(Color.parseColor("#FFCDD2"), tab(1).getCurrentTextColor());
		// page 0 is module 2, laid out below the bar, which it does not have itself
		waitFor(() -> home.getChildFragmentManager().getFragments() != null);
		Fragment page = home.getChildFragmentManager().getFragments().get(0);
		assertTrue(page instanceof DDContainerFlipboard);
		assertEquals(44, page.getArguments().getSerializable("father_fixed_view_height"));
		waitFor(() -> AppDriver.texts(page.getView()).equals(Arrays.asList("雪山日出")));
		// Both tops are read in window coordinates, so their difference is the pager's offset
		// inside the home view: 44 plus 4 gives 48.
		int[] pageTop = new int[2], homeTop = new int[2];
		page.getView().findViewById(R.id.ptr_viewpager).getLocationInWindow(pageTop);
		home.getView().getLocationInWindow(homeTop);
		assertEquals(44 + 4, pageTop[1] - homeTop[1]); // bar height, then module 2's listPaddingTop
	}

	@Test
	public void tappingATabTurnsThePagerAndTurningThePagerSelectsTheTab() throws Exception {
		start();
		ViewPager pager = view(R.id.pager_view);
		// No waitFor follows the click, so the pager must turn during the click itself.
		tab(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.parseColor("#C62828"), tab(1).getCurrentTextColor());
		assertEquals(Color.WHITE, ((android.graphics.drawable.ColorDrawable) tab(1).getBackground()).getColor());
		// This turns the pager directly rather than tapping, to check the link in the other
		// direction: tab 0 takes the selected colour back and tab 1 returns to the unselected one.
		pager.setCurrentItem(0);
		assertEquals(Color.parseColor("#C62828"), tab(0).getCurrentTextColor());
		assertEquals(Color.parseColor("#FFCDD2"), tab(1).getCurrentTextColor());
	}

	@Test
	public void style1PutsTheTabsInTheContent() throws Exception {
		// Set before start so the container reads style 1 while it builds the strip.
		DDUIApplication.getModule(1).listConfig.column.style = 1;
		start();
		assertSame(view(R.id.horizontal_scrollview), tabs.getParent());
		assertTrue(AppDriver.texts(home.getView()).contains("首页")); // the bar shows the module name
	}

	@Test
	public void serverErrorShowsTheFailureCoverAndATapLoadsAgain() throws Exception {
		// The data server has no component 99, so the component request answers 404.
		DDUIApplication.getModule(1).component.id = 99;
		home = launch(DDUIApplication.getConfig().home);
		waitFor(() -> "HTTP 404".equals(toast()));
		ViewGroup cover = view(R.id.coverlayer_layout);
		// Child 1 of the cover layer is the failure cover; the next test checks child 2 as the
		// empty cover.
		assertTrue(cover.getChildAt(1).isShown());
		// The id is restored before the tap, so the reload asks for a component the server knows
		// and the strip can fill.
		DDUIApplication.getModule(1).component.id = 1;
		cover.getChildAt(1).performClick();
		// start is not called in this test, so the field is looked up here before waiting on it.
		tabs = view(R.id.submodule_view);
		waitFor(() -> tabs.getChildCount() == 2);
	}

	@Test
	public void componentWithoutEntriesToastsAndShowsTheEmptyCover() throws Exception {
		DDUIApplication.getModule(1).component.id = 4;
		launch(DDUIApplication.getConfig().home);
		waitFor(() -> "没有更多数据".equals(toast()));
		assertTrue(((ViewGroup) view(R.id.coverlayer_layout)).getChildAt(2).isShown());
	}

	@Test
	public void offlineAfterAGoodLoadFillsTheTabsFromTheStoredReply() throws Exception {
		start();
		// With the server stopped, the second launch's request is refused, yet the tabs must still
		// show the first load's texts.
		server.stop();
		start();
		assertEquals(Arrays.asList("风景", "城市"), AppDriver.texts(tabs));
		assertTrue(toast().contains("Connection refused"));
	}
}
