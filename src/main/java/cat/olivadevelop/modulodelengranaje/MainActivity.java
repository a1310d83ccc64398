/*
 * Hosts the calculator and records pages as fragments in the activity's content view. It starts on
 * the calculator and swaps pages through two action-bar items, building a new fragment on each
 * selection.
 */
package cat.olivadevelop.modulodelengranaje;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import cat.olivadevelop.modulodelengranaje.activities.MainPage;
import cat.olivadevelop.modulodelengranaje.activities.RecordPage;

/**
 * Main screen: shows the calculator and switches to the records from the action bar.
 */
public class MainActivity extends ActionBarActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A null bundle means a first start; on recreation the fragment manager restores the shown
        // page itself, and adding another would duplicate it.
        if (savedInstanceState == null)
        {
            show(new MainPage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The title string ids double as item ids, which onOptionsItemSelected compares against.
        menu.add(Menu.NONE, R.string.title_section1, 0, R.string.title_section1);
        menu.add(Menu.NONE, R.string.title_section2, 1, R.string.title_section2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any item other than title_section1 opens the records page.
        show(item.getItemId() == R.string.title_section1 ? new MainPage() : new RecordPage());
        return true;
    }

    private void show(Fragment page)
    {
        getFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
    }
}
