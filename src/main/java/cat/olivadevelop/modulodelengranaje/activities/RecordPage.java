/*
 * Lists the saved calculations: it opens the database, puts a centered placeholder text into the
 * base layout, then queries every row of the records table and binds name, diameter, teeth and
 * result to list rows through a SimpleCursorAdapter. The placeholder is removed and the adapter
 * attached only when the query returns at least one row.
 */
package cat.olivadevelop.modulodelengranaje.activities;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cat.olivadevelop.modulodelengranaje.R;
import cat.olivadevelop.modulodelengranaje.configs.ManageDatabase;

public class RecordPage extends Fragment
{
    private ListView listView;
    private LinearLayout linearLayout;
    private ManageDatabase mgDB;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_record, container, false);
        getActivity().setTitle(getString(R.string.title_section2));

        mgDB = new ManageDatabase("module_database.db", getActivity(), true);
        listView = (ListView) rootView.findViewById(R.id.listContent);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.linearBase);
        linearLayout.setGravity(Gravity.CENTER);
        // The placeholder is built in code each time the view is created and sits in linearBase
        // until mostrarData finds rows.
        TextView textView = new TextView(getActivity());
        textView.setText(getString(R.string.no_results));
        textView.setAllCaps(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        textView.setPadding(20, 40, 20, 40);
        textView.setGravity(Gravity.CENTER);

        textView.setBackgroundResource(R.drawable.main_boxes);
        linearLayout.addView(textView);

        mostrarData();
        return rootView;
    }

    public void mostrarData()
    {
        // _id is selected because CursorAdapter needs a column of that name; the target array
        // holds four ids, so only the first four columns are bound to views.
        String[] campos=new String[] {"name",
                "diameter", "teeth", "result", "_id"};

        Cursor cursor = mgDB.select("records", campos, null, null);

        SimpleCursorAdapter adapter=new SimpleCursorAdapter(getActivity(),
                R.layout.files_list_view,
                cursor,
                campos,
                new int[] {R.id.tvNameList, R.id.tvDiameterList, R.id.tvTeethList, R.id.tvResultList},
                0);

        // moveToFirst is false on an empty result, so the placeholder stays and the list gets no
        // adapter.
        if(cursor.moveToFirst())
        {
            linearLayout.removeAllViewsInLayout();
            listView.setAdapter(adapter);
        }
        mgDB.closeDB();
    }
}
