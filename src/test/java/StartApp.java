/*
 * Drives the app under Robolectric from its launcher activity through each screen it opens, as a
 * device host would. The test starts StandInServer and resolves the launcher activity from the
 * manifest. It then loops: the current Intent is built into an activity, the screen below is
 * paused and, once the new one is set up, the earlier ones are stopped and any that are finishing
 * are destroyed. Each screen is idled, dumped by show, and waitForNextActivity polls the app's
 * started-activity queue for the next Intent. The main looper only moves through idle, which pairs
 * each 50 ms of device time with a real sleep.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.lemeng.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README: mvn -q test -Dtest=StartApp). Does the host's part: starts the stand-in
 * backend, lets Robolectric build the Application, starts the manifest's launcher activity and
 * follows every activity the app starts, idling the main looper as a device would. Each screen's
 * class and visible texts are printed and a PNG of it is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** How long a screen may stay before the app is taken to wait for the user. */
	private static final long QUIET_MS = 8000;
	/**
	 * Bounds the run: each screen can take about 8.3 s (300 ms of idling plus an 8 s quiet wait),
	 * so 12 screens end within roughly 100 s even if the app keeps starting activities.
	 */
	private static final int MAX_SCREENS = 12;

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
		if (found.isEmpty()) {
			throw new AssertionError("the manifest names no launcher activity");
		}
		// The first resolved launcher is used, and setClassName fixes the component so that
		// Class.forName in the loop can read its class name.
		Intent intent = new Intent(launcher).setClassName(app, found.get(0).activityInfo.name);
		File dir = new File("target/screens");
		dir.mkdirs();
		List<ActivityController<? extends Activity>> open = new ArrayList<>();
		// The loop ends when no activity started within QUIET_MS (intent is null) or after
		// MAX_SCREENS screens.
		for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			// The screen on top is paused before the new one is set up, in the order a device
			// pauses the old activity before resuming the new one.
			if (!open.isEmpty()) {
				open.get(open.size() - 1).pause();
			}
			controller.setup();
			open.add(controller);
			// Iterates over a copy because finished controllers are removed from open inside the
			// loop.
			for (ActivityController<? extends Activity> earlier : new ArrayList<>(open)) {
				if (earlier != controller) {
					earlier.stop();
					if (earlier.get().isFinishing()) {
						earlier.destroy();
						open.remove(earlier);
					}
				}
			}
			// 300 ms lets first network answers and posted layout work land before the screen is
			// captured.
			idle(300);
			show(screen, controller.get(), dir);
			intent = waitForNextActivity();
		}
	}

	/** Idles the main looper, in steps of device time, while real time passes for the network. */
	private static void idle(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			// idleFor advances Robolectric's clock so delayed messages run, while the real sleep
			// gives background network threads time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static Intent waitForNextActivity() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (long t = 0; t < QUIET_MS; t += 50) {
			// getNextStartedActivity takes the intent off the shadow's queue, so each started
			// activity is returned once.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			idle(50);
		}
		return null;
	}

	private static void show(int screen, Activity activity, File dir) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("[screen " + screen + "] " + activity.getClass().getName());
		System.out.println(texts);
		// A view not yet laid out has width or height 0, which Bitmap.createBitmap rejects; the
		// floor of 1 keeps the capture going.
		int width = Math.max(root.getWidth(), 1);
		int height = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Erasing to white first keeps transparent areas from being saved as transparent pixels in
		// the PNG.
		bitmap.eraseColor(Color.WHITE);
		root.draw(new Canvas(bitmap));
		// Names look like "01-SplashActivity.png"; the two-digit screen number keeps the files in
		// visiting order.
		File file = new File(dir, String.format("%02d-%s.png", screen,
				activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file.getPath());
	}

	private static void collectTexts(View view, StringBuilder out) {
		// isShown is false when the view or any ancestor is not visible, so a hidden subtree is
		// skipped as a whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty TextView prints nothing, while an empty EditText prints its hint in
			// brackets so it can't be taken for typed text.
			if (text.getText().length() > 0) {
				out.append("  ").append(text.getText()).append('\n');
			} else if (view instanceof EditText && text.getHint() != null) {
				out.append("  [").append(text.getHint()).append("]\n");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), out);
			}
		}
	}
}
