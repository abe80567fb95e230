/*
 * The start runner, not a test (the README's test command does not run it; `mvn test -Dtest=StartApp`
 * does): starts the data server on the api port, launches the launcher activity under Robolectric,
 * waits until the home and its first page have loaded, prints the texts on screen and writes
 * target/screenshot.png.
 */
package com.alsavo.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alsavo.ui.activity.DDMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		DataServer server = AppDriver.startServer();
		try {
			final View screen = Robolectric.setupActivity(DDMainActivity.class).getWindow().getDecorView();
			AppDriver.waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith("/img/")));
			Thread.sleep(500);
			AppDriver.waitFor(() -> true);
			System.out.println("On screen: " + AppDriver.texts(screen));
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/screenshot.png");
		} finally {
			server.stop();
		}
	}
}
