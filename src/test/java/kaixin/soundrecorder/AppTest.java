package kaixin.soundrecorder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.net.BindException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zuowen.ZuowenServer;

/** Starts the server stand-in on the setting's port and the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final Path FEEDBACK = Paths.get("target/feedback.txt");

    @Before
    public void startServer() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        try {
            ZuowenServer.start(port, Paths.get("stubs/server/zuowen.json"), FEEDBACK);
        } catch (BindException alreadyRunning) {
            // started by an earlier test class of this run
        }
    }

    static TUVaTabActivity startApp() {
        return Robolectric.buildActivity(TUVaTabActivity.class).setup().get();
    }

    /** Lets Volley's network thread answer until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
