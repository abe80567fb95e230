package com.alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.flip.FlipViewController;
import com.handmark.pulltorefresh.library.PullToRefreshFlipViewPager;

import org.junit.Test;

import java.lang.reflect.Field;

/** Jobs 4 and 5: the two flip-book containers with their item views. */
public class FlipboardTest extends AppTestBase {

	private PullToRefreshFlipViewPager ptr;
	private FlipViewController flip;

	private void open(String uri) throws Exception {
		launch(uri);
		ptr = view(R.id.ptr_viewpager);
		flip = ptr.getRefreshableView();
		waitFor(() -> !shown(R.id.coverlayer_layout));
	}

	private String title() {
		return ((TextView) view(R.id.tv_title)).getText().toString();
	}

	private int count() {
		return flip.getAdapter().getCount();
	}

	@Test
	public void flipboardShowsFirstPageAndSwipeTurnsIt() throws Exception {
		open("dd://module/2");
		assertEquals("雪山日出", title());
		assertEquals(10, count());
		// style 0: item_13_1, picture above the title
		assertEquals(R.id.indexpic_layout, ((ViewGroup) flip.getChildAt(0)).getChildAt(0).getId());
		swipe(ptr, -200);
		assertEquals("海边落日", title());
		swipe(ptr, 200);
		assertEquals("雪山日出", title());
	}

	@Test
	public void listui13FlipboardTakesItsItem13Config() throws Exception {
		open("dd://module/3");
		assertEquals("外滩夜景", title());
		// item13 config has style 1: item_13_2, title above the picture; whScale 0.5, paddings 12 + 12
		assertEquals(R.id.tv_title, ((ViewGroup) flip.getChildAt(0)).getChildAt(0).getId());
		assertEquals(148, view(R.id.indexpic_layout).getLayoutParams().height);
		waitFor(() -> server.requests.contains("/img/city1.png?w=296&h=148"));
	}

	@Test
	public void itemSizesPictureAndRequestsRoundedCoverAtThatSize() throws Exception {
		open("dd://module/2");
		// 320 wide, margins 10 + 10, item paddings 5 + 5: 290 wide, whScale 0.75: 217 high
		assertEquals(290, view(R.id.iv_indexpic).getWidth());
		assertEquals(217, view(R.id.iv_indexpic).getHeight());
		waitFor(() -> ((ImageView) view(R.id.iv_indexpic)).getDrawable() instanceof BitmapDrawable);
		assertTrue(server.requests.contains("/img/land1.png?w=290&h=217"));
		Bitmap cover = ((BitmapDrawable) ((ImageView) view(R.id.iv_indexpic)).getDrawable()).getBitmap();
		assertEquals(0, cover.getPixel(0, 0) >>> 24); // rounded corner
		assertEquals(255, cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2) >>> 24);
	}

	@Test
	public void outOfRangeStyleFallsBackToFirstLayout() throws Exception {
		Field style = com.alsavo.commons.config.DDListConfig.class.getDeclaredField("style");
		style.setAccessible(true);
		style.setInt(DDUIApplication.getModule(3).listConfigs.get("item13"), 7);
		open("dd://module/3");
		assertEquals(R.id.indexpic_layout, ((ViewGroup) flip.getChildAt(0)).getChildAt(0).getId());
	}

	@Test
	public void pullUpAppendsNextPagesAndPullDownStartsOver() throws Exception {
		open("dd://module/2");
		swipe(ptr, 100); // pull down on page 1 reloads page 1
		assertTrue(ptr.isRefreshing());
		waitFor(() -> !ptr.isRefreshing());
		assertEquals(10, count());
		flip.setSelection(9);
		swipe(ptr, -100); // pull up on the last page: page 2 holds the last 2 items
		waitFor(() -> count() == 12 && !ptr.isRefreshing());
		assertEquals("秋日枫林", ((com.alsavo.commons.v2.bean.DDComponentBean) flip.getAdapter().getItem(11)).getItem().getValue("title"));
		flip.setSelection(11);
		swipe(ptr, -100); // page 3 is empty
		waitFor(() -> "没有更多数据".equals(toast()) && !ptr.isRefreshing());
		assertEquals(12, count());
		flip.setSelection(0);
		swipe(ptr, 100);
		waitFor(() -> count() == 10);
		flip.setSelection(9);
		swipe(ptr, -100);
		waitFor(() -> count() == 12);
		assertTrue(server.requests.get(server.requests.size() - 1).contains("page=2&size=10"));
	}

	@Test
	public void failureCoverShowsTheErrorAndATapLoadsAgain() throws Exception {
		server.stop();
		launch("dd://module/2");
		waitFor(() -> toast() != null);
		assertTrue(toast(), toast().contains("Connection refused"));
		assertTrue(shown(R.id.coverlayer_layout));
		startServer();
		TextView failure = (TextView) ((ViewGroup) view(R.id.coverlayer_layout)).getChildAt(1);
		assertTrue(failure.isShown());
		failure.performClick();
		waitFor(() -> !shown(R.id.coverlayer_layout));
		assertEquals("雪山日出", ((TextView) view(R.id.tv_title)).getText().toString());
	}

	@Test
	public void emptyComponentShowsEmptyCoverAndATapLoadsAgain() throws Exception {
		DDUIApplication.getModule(2).component.id = 4;
		launch("dd://module/2");
		ViewGroup cover = view(R.id.coverlayer_layout);
		waitFor(() -> cover.getChildAt(2).isShown());
		assertEquals(0, ((PullToRefreshFlipViewPager) view(R.id.ptr_viewpager)).getRefreshableView().getAdapter().getCount());
		DDUIApplication.getModule(2).component.id = 2;
		cover.getChildAt(2).performClick();
		waitFor(() -> !cover.isShown());
	}

	@Test
	public void offlineAfterAGoodLoadShowsTheStoredReply() throws Exception {
		open("dd://module/2");
		server.stop();
		open("dd://module/2");
		assertEquals("雪山日出", title());
		assertEquals(10, count());
		assertTrue(toast().contains("Connection refused"));
	}
}
