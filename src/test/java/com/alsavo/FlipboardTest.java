/*
 * Runs the flip-book modules 2 and 3 against the stub server: the first page and swiping,
 * per-component config, cover sizing and rounding, layout fallback, paging with pull up and pull
 * down, and the failure, empty and offline covers. open launches a module and finds the
 * pull-to-refresh wrapper and the flip view inside it.
 */
package com.alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.flip.FlipViewController;
import com.handmark.pulltorefresh.library.PullToRefreshFlipViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The two flip-book containers with their item views. */
public class FlipboardTest extends AppTestBase {

	private PullToRefreshFlipViewPager ptr;
	private FlipViewController flip;

	/** Opens the module at uri; with loaded, waits until its items show. */
	private void open(String uri, boolean loaded) throws Exception {
		launch(uri);
		ptr = view(R.id.ptr_viewpager);
		flip = ptr.getRefreshableView();
		if (loaded) {
			// The cover layer hides once data has shown.
			waitFor(() -> !shown(R.id.coverlayer_layout));
		}
	}

	private String title() {
		return ((TextView) view(R.id.tv_title)).getText().toString();
	}

	private int count() {
		return flip.getAdapter().getCount();
	}

	@Test
	public void flipboardShowsFirstPageAndSwipeTurnsIt() throws Exception {
		open("dd://module/2", true);
		assertEquals("雪山日出", title());
		// Page 1 holds size 10 entries.
		assertEquals(10, count());
		// style 0: item_13_1, picture above the title
		assertEquals(R.id.indexpic_layout, ((ViewGroup) flip.getChildAt(0)).getChildAt(0).getId());
		// A 200 pixel upward swipe turns to the second item.
		swipe(ptr, -200);
		assertEquals("海边落日", title());
		swipe(ptr, 200);
		assertEquals("雪山日出", title());
	}

	@Test
	public void listui13FlipboardTakesItsItem13Config() throws Exception {
		open("dd://module/3", true);
		assertEquals("外滩夜景", title());
		// item13 config has style 1: item_13_2, title above the picture; whScale 0.5, paddings 12 + 12
		assertEquals(R.id.tv_title, ((ViewGroup) flip.getChildAt(0)).getChildAt(0).getId());
		assertEquals(Color.parseColor("#0D47A1"), ((TextView) view(R.id.tv_title)).getCurrentTextColor());
		// 296 pixels wide, so half of that is 148 high.
		assertEquals(148, view(R.id.indexpic_layout).getLayoutParams().height);
		// Picture width and height travel as w and h query parameters, built by
		// DDImage.getImageUrl.
		waitFor(() -> server.requests.contains("/img/city1.png?w=296&h=148"));
	}

	@Test
	public void itemSizesPictureAndRequestsRoundedCoverAtThatSize() throws Exception {
		open("dd://module/2", true);
		// 320 wide, margins 10 + 10, item paddings 5 + 5: 290 wide, whScale 0.75: 217 high
		assertEquals(290, view(R.id.iv_indexpic).getWidth());
		assertEquals(217, view(R.id.iv_indexpic).getHeight());
		waitFor(() -> ((ImageView) view(R.id.iv_indexpic)).getDrawable() instanceof BitmapDrawable);
		assertTrue(server.requests.contains("/img/land1.png?w=290&h=217"));
		Bitmap cover = ((BitmapDrawable) ((ImageView) view(R.id.iv_indexpic)).getDrawable()).getBitmap();
		// Alpha 0 at the corner and 255 in the middle show that the rounded corner transform took
		// effect.
		assertEquals(0, cover.getPixel(0, 0) >>> 24); // rounded corner
		assertEquals(255, cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2) >>> 24);
	}

	@Test
	public void outOfRangeStyleFallsBackToFirstLayout() throws Exception {
		// style has no setter, so reflection sets it on the shared config before the container
		// reads it.
		Field style = DDListConfig.class.getDeclaredField("style");
		style.setAccessible(true);
		style.setInt(DDUIApplication.getModule(3).listConfigs.get("item13"), 7);
		open("dd://module/3", true);
		assertEquals(R.id.indexpic_layout, ((ViewGroup) flip.getChildAt(0)).getChildAt(0).getId());
	}

	@Test
	public void pullUpAppendsNextPagesAndPullDownStartsOver() throws Exception {
		open("dd://module/2", true);
		// Selects the tenth and last item of page 1 so that an upward pull loads more.
		flip.setSelection(9);
		swipe(ptr, -100); // pull up on the last page: page 2 holds the last 2 items
		waitFor(() -> count() == 12 && !ptr.isRefreshing());
		flip.setSelection(11);
		assertEquals("秋日枫林", title());
		swipe(ptr, -100); // page 3 is empty
		// An empty page keeps the count at 12 and ends the refresh with a toast.
		waitFor(() -> "没有更多数据".equals(toast()) && !ptr.isRefreshing());
		assertEquals(12, count());
		flip.setSelection(0);
		swipe(ptr, 100); // pull down on page 1 reloads page 1; the indicator shows until the reply
		assertTrue(ptr.isRefreshing());
		// The refresh replaces the 12 entries with page 1's 10.
		waitFor(() -> count() == 10 && !ptr.isRefreshing());
		flip.setSelection(9);
		swipe(ptr, -100);
		waitFor(() -> count() == 12);
		// paging started over: the pull up after the refresh asked for page 2
		assertEquals("/component?id=2&page=2&size=10", server.requests.stream().filter(r -> r.startsWith("/component")).reduce((a, b) -> b).get());
	}

	@Test
	public void failedPullUpEndsTheRefreshAndKeepsThePagesShown() throws Exception {
		for (String uri : new String[] { "dd://module/2", "dd://module/3" }) {
			open(uri, true);
			// Stopping the server makes the next request fail with a refused connection.
			server.stop();
			ShadowToast.reset();
			flip.setSelection(9);
			swipe(ptr, -100);
			waitFor(() -> toast() != null && toast().contains("Connection refused"));
			assertFalse(ptr.isRefreshing());
			assertFalse(shown(R.id.coverlayer_layout));
			assertEquals(10, count());
			// Restarted for the next module and for the stop after the test.
			startServer();
		}
	}

	@Test
	public void failureCoverShowsTheErrorAndATapLoadsAgain() throws Exception {
		server.stop();
		// With loaded false, open does not wait for the cover to hide, since here it stays up.
		open("dd://module/2", false);
		waitFor(() -> toast() != null);
		assertTrue(toast(), toast().contains("Connection refused"));
		assertTrue(shown(R.id.coverlayer_layout));
		startServer();
		// Index 1 of the cover layer is its failure text.
		TextView failure = (TextView) ((ViewGroup) view(R.id.coverlayer_layout)).getChildAt(1);
		assertTrue(failure.isShown());
		failure.performClick();
		waitFor(() -> !shown(R.id.coverlayer_layout));
		assertEquals("雪山日出", title());
	}

	@Test
	public void emptyComponentShowsEmptyCoverAndATapLoadsAgain() throws Exception {
		// Component 4 returns no entries; the id is restored before the tap so the reload
		// succeeds.
		DDUIApplication.getModule(2).component.id = 4;
		open("dd://module/2", false);
		ViewGroup cover = view(R.id.coverlayer_layout);
		// Index 2 is the empty text.
		waitFor(() -> cover.getChildAt(2).isShown());
		assertEquals(0, count());
		DDUIApplication.getModule(2).component.id = 2;
		cover.getChildAt(2).performClick();
		waitFor(() -> !cover.isShown());
	}

	@Test
	public void offlineAfterAGoodLoadShowsTheStoredReply() throws Exception {
		open("dd://module/2", true);
		server.stop();
		// The first open stored page 1 under the same address, so the second open shows that reply
		// after the failure.
		open("dd://module/2", true); // the cover hides when the stored reply shows
		assertEquals("雪山日出", title());
		assertEquals(10, count());
		// Both the error toast and the stored reply appear.
		assertTrue(toast().contains("Connection refused"));
	}
}
