// The start: runs the program on this machine. It starts the stand-in servers (their settings
// then point at them), launches the manifest's launcher activity under Robolectric, calls
// F_GameSdk.init() and Fs_Purchase.init() as the engine does at start, and prints what the
// engine stand-in received. Run it with the README's start command.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bralaza.gamesdk.F_GameSdk;
import com.bralaza.paysdk.Fs_Purchase;
import com.solvalia.lib.Fs_Jni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		System.out.println("pay server:     " + PayServer.start());
		System.out.println("account server: " + AccountServer.start());
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		Robolectric.buildActivity(main, launcher).setup();
		F_GameSdk.init();
		Fs_Purchase.init();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("launched:       " + main.getName());
		System.out.println("engine env:     " + Fs_Jni.env);
		System.out.println("engine answers: " + Fs_Jni.answers);
	}
}
