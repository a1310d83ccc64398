/*
 * Drives the app end to end under Robolectric through view clicks, menu items and dialog buttons,
 * then checks the texts the views end up with. Each test starts from a freshly set-up MainActivity
 * kept in a field that all helpers share. After every action the helpers run the main looper, so
 * clicks, posts and fragment commits take effect before the views are read.
 */
package cat.olivadevelop.modulodelengranaje;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cat.olivadevelop.modulodelengranaje.activities.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    private MainActivity main;

    @Before
    public void openMainScreen()
    {
        // setup() runs the activity through its start-up callbacks, and idle() completes the
        // fragment commit from onCreate so the calculator views exist.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void splashOpensMainScreenAndLeavesTheBackStack() throws Exception
    {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The splash starts its successor from its own thread, so this waits in real time, failing
        // after 10 seconds.
        Intent next = Launcher.waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself so it does not stay below the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void computesTheModuleAndEmptyInputGivesTheSmallest() throws Exception
    {
        // 60 and 18 give 60 / (18 + 2) = 3, shown as "3,0". Empty fields must still produce a
        // value, here "0,1".
        assertEquals("3,0", calc("60", "18"));
        assertEquals("0,1", calc("", ""));
    }

    @Test
    public void snapsTheModuleToTheSeries() throws Exception
    {
        // Each noted value equals diameter / (teeth + 2); for example, 19.24 / 20 = 0.962 snaps to
        // 1,0. Results carry a comma and one decimal.
        assertEquals("1,0", calc("19.24", "18"));   // 0.962: below 1
        assertEquals("0,5", calc("10", "18"));      // 0.5: the tenths keep their place
        assertEquals("0,5", calc("9.5", "18"));     // 0.475: on a band edge
        assertEquals("1,5", calc("32.5", "18"));    // 1.625: from 1 to 2
        assertEquals("3,0", calc("57.5", "18"));    // 2.875: from 2 to 3
        assertEquals("3,5", calc("70", "18"));      // 3.5: from 3 to 6
        assertEquals("9,0", calc("190", "18"));     // 9.5: from 7 to 12
        // 12 and 16 have midpoint 14: 13 and 13.5 go down to 12, while 14 itself goes up to 16.
        assertEquals("12,0", calc("260", "18"));    // 13: below the midpoint of 12 and 16
        assertEquals("16,0", calc("280", "18"));    // 14: at the midpoint
        assertEquals("12,0", calc("270", "18"));    // 13.5: below the midpoint
        assertEquals("100,0", calc("2000", "18"));  // 100: from 80 up
    }

    @Test
    public void resetEmptiesTheFields() throws Exception
    {
        calc("60", "18");
        click(R.id.tvReset);
        assertEquals("", text(R.id.etDiameter));
        assertEquals("", text(R.id.etTeeth));
        // A reset result reads "0.0" with a dot, unlike computed results.
        assertEquals("0.0", text(R.id.tvResult));
    }

    @Test
    public void tappingTheBackgroundHidesTheKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that the false check after the tap proves the background
        // click hid it.
        imm.showSoftInput(main.findViewById(R.id.etDiameter), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        click(R.id.ivBg);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void savedRecordsAreListed() throws Exception
    {
        calc("60", "18");
        save("Piñón", AlertDialog.BUTTON_POSITIVE);
        // 280 / 20 = 14 snaps to 16,0, which row 1 of the list must show.
        calc("280", "18");
        save("Corona", AlertDialog.BUTTON_POSITIVE);

        shadowOf(main).clickMenuItem(R.string.title_section2);
        idle();
        ListView list = (ListView) main.findViewById(R.id.listContent);
        assertEquals(2, list.getAdapter().getCount());
        // getCount alone builds no row views; populateItems lays them out so getChildAt can return
        // them.
        shadowOf(list).populateItems();
        assertEquals("Piñón", ((TextView) list.getChildAt(0).findViewById(R.id.tvNameList)).getText().toString());
        assertEquals("280", ((TextView) list.getChildAt(1).findViewById(R.id.tvDiameterList)).getText().toString());
        assertEquals("18", ((TextView) list.getChildAt(1).findViewById(R.id.tvTeethList)).getText().toString());
        assertEquals("16,0", ((TextView) list.getChildAt(1).findViewById(R.id.tvResultList)).getText().toString());
        // When rows exist, linearBase holds no placeholder; compare the empty case below.
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.linearBase)).getChildCount());
    }

    @Test
    public void anEmptyNameOrCancelSavesNothing() throws Exception
    {
        calc("60", "18");
        save("", AlertDialog.BUTTON_POSITIVE);
        // The count covers every toast shown during the test, not only the empty-name warning.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Escribe un nombre para guardar", ShadowToast.getTextOfLatestToast());
        // Cancelling with a valid name must store nothing either.
        save("Piñón", AlertDialog.BUTTON_NEGATIVE);

        shadowOf(main).clickMenuItem(R.string.title_section2);
        idle();
        // With no stored rows, no adapter is set; base gets a text child instead.
        assertNull(((ListView) main.findViewById(R.id.listContent)).getAdapter());
        LinearLayout base = (LinearLayout) main.findViewById(R.id.linearBase);
        assertEquals("Sin resultados", ((TextView) base.getChildAt(0)).getText().toString());
    }

    @Test
    public void theActionBarSwitchesPages()
    {
        shadowOf(main).clickMenuItem(R.string.title_section2);
        idle();
        assertEquals("Registros", main.getTitle().toString());
        assertNull(main.findViewById(R.id.etDiameter));

        shadowOf(main).clickMenuItem(R.string.title_section1);
        idle();
        assertEquals("Calculadora", main.getTitle().toString());
        assertNull(main.findViewById(R.id.listContent));
        // Returning builds a new MainPage, so the result shows its initial "0.0".
        assertEquals("0.0", text(R.id.tvResult));
    }

    /**
     * Types the two values, clears the result and taps the calculate word. Operations posts the
     * result from another thread, so this waits for it while running the main looper; the cleared
     * result keeps a repeated value from passing without a new calculation.
     */
    private String calc(String diameter, String teeth) throws InterruptedException
    {
        ((EditText) main.findViewById(R.id.etDiameter)).setText(diameter);
        ((EditText) main.findViewById(R.id.etTeeth)).setText(teeth);
        ((TextView) main.findViewById(R.id.tvResult)).setText("");
        click(R.id.tvCalc);
        // Polls every 10 ms for up to 5000 ms, running the looper on each pass; on timeout the
        // empty text is returned and the caller's assertion fails.
        for (int waited = 0; waited < 5000 && text(R.id.tvResult).isEmpty(); waited += 10)
        {
            Thread.sleep(10);
            idle();
        }
        return text(R.id.tvResult);
    }

    private void save(String name, int button)
    {
        click(R.id.tvSave);
        // The latest dialog is the one the save tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etAlertDialog)).setText(name);
        dialog.getButton(button).performClick();
        idle();
    }

    private void click(int id)
    {
        main.findViewById(id).performClick();
        idle();
    }

    private String text(int id)
    {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void idle()
    {
        // Runs everything queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
