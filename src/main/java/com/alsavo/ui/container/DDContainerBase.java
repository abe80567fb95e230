/*
 * Fragment base for a module's screen: onCreate reads the module chosen by the arguments,
 * onCreateView stacks the subclass's content under a title bar, and the load methods fetch
 * component data. A fetch builds the address from the configured api base, runs the request on a
 * new thread and delivers the parsed reply on the main thread, storing each good reply under its
 * address so a later failure can fall back to it. Nested in a parent fragment, the container has
 * no title bar of its own.
 */
package com.alsavo.ui.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.ui.actionbar.DDActionBar;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.utils.DDUri;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 模块容器：标题栏加上子类给出的内容，并加载组件数据
 */
public abstract class DDContainerBase extends Fragment {

	protected Context mContext;
	protected DDModule module;
	protected DDListConfig listConfig;
	protected DDComponentCfg component;
	/**
	 * Paging state for subclasses: page starts at 1, with 10 entries per page.
	 */
	protected int page = 1;
	protected int size = 10;
	protected DDActionBar actionBar;
	// 嵌在其他容器中（子模块的分页）时没有自己的标题栏
	protected boolean isNotHaveActionbar;
	protected boolean isByModuleProtocolOpen;
	// 父容器固定在顶部的 view 的高度，内容让出这段
	private int fatherFixedViewHeight;

	protected abstract View getContentView(LayoutInflater inflater);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle args = getArguments();
		// Arguments must hold MODULE_ID, as DDUri.getFragmentByUri sets it; an id with no module
		// makes getModule return null and the next line throw NullPointerException.
		module = DDUIApplication.getModule(args.getInt(DDUri.MODULE_ID));
		listConfig = module.listConfig;
		component = module.component;
		isByModuleProtocolOpen = args.getBoolean(DDUri.BY_MODULE_PROTOCOL);
		// Read as Serializable so an absent key gives null, which becomes 0.
		Integer fixedHeight = (Integer) args.getSerializable("father_fixed_view_height");
		fatherFixedViewHeight = fixedHeight == null ? 0 : fixedHeight;
		isNotHaveActionbar = getParentFragment() != null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(mContext);
		actionBar = new DDActionBar(mContext);
		initActionBar();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// For example, fixed height 30 with an own title bar and content below it on a 320 pixel
		// screen gives 30 + 44 = 74.
		params.topMargin = fatherFixedViewHeight
				+ (!isNotHaveActionbar && isBelowActionBar() ? actionBar.getBarHeight() : 0);
		root.addView(getContentView(inflater), params);
		if (!isNotHaveActionbar) {
			// Added after the content so the bar draws on top of it in the FrameLayout.
			root.addView(actionBar, FrameLayout.LayoutParams.MATCH_PARENT, actionBar.getBarHeight());
		}
		return root;
	}

	protected void initActionBar() {
		actionBar.setTitle(module.name);
		actionBar.setBackgroundColor(DDThemeColorUtils.getThemeColor(module));
	}

	/** 内容是否排在标题栏下方；否则从顶部排起，被标题栏盖住 */
	protected boolean isBelowActionBar() {
		return true;
	}

	protected boolean activityIsNULL() {
		return getActivity() == null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// 同一实例可再次显示；支持库不会重建已销毁的子 FragmentManager
		try {
			// Depends on the support library's private field name; if it differs, every detach
			// throws IllegalStateException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void loadComponentData(String id, DDComponentCfg component, Map<String, String> params,
			ObjectRCB<DDComponentBean> rcb) {
		load("component?id=" + id, params, rcb);
	}

	public void loadComponentData(String id, DDComponentCfg component, Map<String, String> params, int page,
			int size, ObjectRCB<DDComponentBean> rcb) {
		// For id 2, page 2 and size 10 the path is component?id=2&page=2&size=10.
		load("component?id=" + id + "&page=" + page + "&size=" + size, params, rcb);
	}

	/**
	 * 后台 GET，主线程回调：成功时按地址缓存回复；失败时先 onError，有该地址的缓存时再 onCache
	 */
	private void load(String path, Map<String, String> params, final ObjectRCB<DDComponentBean> rcb) {
		// The path already holds a query, so each extra parameter is joined with &; Uri.encode
		// escapes keys and values, so a value a b becomes a%20b.
		StringBuilder url = new StringBuilder(DDUIApplication.getConfig().api).append(path);
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				url.append('&').append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
			}
		}
		final String address = url.toString();
		// One preferences file holds every reply, keyed by the full address, so each page and
		// parameter set is stored apart.
		final SharedPreferences cache = mContext.getSharedPreferences("dd_cache", Context.MODE_PRIVATE);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				String error;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
					int status = connection.getResponseCode();
					// Kept as the message when the status is not 200, in which case reply stays
					// null.
					error = "HTTP " + status;
					if (status == HttpURLConnection.HTTP_OK) {
						reply = read(connection.getInputStream());
					}
					connection.disconnect();
				} catch (Exception e) {
					// Connect failures land here too; the text of a refused connection includes
					// Connection refused, which the tests match.
					error = e.toString();
				}
				final String body = reply, message = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						Gson gson = new Gson();
						if (body != null) {
							// The reply is stored before parsing and before the callbacks, all on
							// the main thread.
							cache.edit().putString(address, body).apply();
							rcb.onSuccess(gson.fromJson(body, DDComponentBean.class));
						} else {
							// onError always comes first; onCache follows only when an earlier
							// good reply for this exact address was stored.
							rcb.onError(new NetCode(message));
							String cached = cache.getString(address, null);
							if (cached != null) {
								rcb.onCache(gson.fromJson(cached, DDComponentBean.class));
							}
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Reads until read returns -1 at the end of the stream, then decodes the bytes as UTF-8.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
