package cat.olivadevelop.modulodelengranaje;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cat.olivadevelop.modulodelengranaje.activities.Splash;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, which is its host here: `mvn test -Dtest=Launcher`.
 * It creates the launcher activity, lets the splash time pass, creates the activity that the
 * splash starts and prints which one is shown and its title.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
    @Test
    public void start() throws Exception
    {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = waitForNextActivity(splash);
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(shown.getMainLooper()).idle();
        System.out.println("Shown: " + shown.getClass().getName() + " \"" + shown.getTitle() + "\"");
    }

    /**
     * Waits, in real time, for the splash's own thread to start the next activity.
     */
    static Intent waitForNextActivity(Activity splash) throws InterruptedException
    {
        for (int waited = 0; waited < 10000; waited += 50)
        {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null)
            {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the splash started no activity");
    }
}
