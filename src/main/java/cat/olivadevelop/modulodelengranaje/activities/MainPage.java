/*
 * Builds the input screen for one calculation: it inflates the layout, hands the diameter, teeth
 * and result views to the static fields of Operations, and sends each click to a calculation, a
 * reset, a keyboard dismissal or a save. Operations reads and writes those same static views, so
 * they must be assigned in onCreateView before any click arrives. Saving asks for a name and
 * inserts it, with the current text of the three views, as one row of the records table that
 * RecordPage lists.
 */
package cat.olivadevelop.modulodelengranaje.activities;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cat.olivadevelop.modulodelengranaje.R;
import cat.olivadevelop.modulodelengranaje.configs.ManageDatabase;
import cat.olivadevelop.modulodelengranaje.operations.Operations;

/**
 * The fragment is its own click listener, so onClick tells the four clickable views apart by
 * reference.
 */
public class MainPage extends Fragment implements View.OnClickListener
{
    private TextView tvCalc;
    private TextView tvReset;
    private TextView tvSave;

    private TextView tvResult;
    private EditText etDiameter, etTeeth;
    private ImageView ivBg;
    private Operations operations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        getActivity().setTitle(getString(R.string.title_section1));

        // Each new instance also replaces the static context in Operations, so the result text
        // uses the separator string from the activity of the latest MainPage.
        operations=new Operations(getActivity());

        etDiameter = (EditText) rootView.findViewById(R.id.etDiameter);
        etTeeth = (EditText) rootView.findViewById(R.id.etTeeth);

        tvResult = (TextView) rootView.findViewById(R.id.tvResult);
        tvCalc = (TextView) rootView.findViewById(R.id.tvCalc);
        tvReset = (TextView) rootView.findViewById(R.id.tvReset);
        tvSave = (TextView) rootView.findViewById(R.id.tvSave);

        ivBg = (ImageView) rootView.findViewById(R.id.ivBg);

        // Rebinding on every onCreateView keeps the static fields pointing at the current widgets
        // rather than those of an earlier view.
        Operations.etDiameter=etDiameter;
        Operations.etTeeth=etTeeth;
        Operations.tvResult=tvResult;

        // If any lookup above returned null, setOnClickListener throws here; the exception is only
        // logged and the listeners after it in the block stay unset.
        try
        {
            tvCalc.setOnClickListener(this);
            tvReset.setOnClickListener(this);
            tvSave.setOnClickListener(this);
            ivBg.setOnClickListener(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        //cridem metode de calcul del modul o de resetejar camps
        if(v==tvCalc)
        {
            // The keyboard is hidden through the window tokens of the two EditTexts held by
            // Operations, not through v.
            Operations.ocultarTeclado(v, (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            operations.newCalc();
        }
        else if(v==tvReset)
        {
            Operations.ocultarTeclado(v, (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            Operations.resetFields();
        }
        else if(v==ivBg)
        {
            Operations.ocultarTeclado(v, (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        }
        else if(v==tvSave)
        {
            saveDialog(v);
        }
    }

    private void saveDialog(View v)
    {
        final EditText input = new EditText(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        input.setPadding(14, 14, 14, 14);
        input.setId(R.id.etAlertDialog);
        input.setShowSoftInputOnFocus(true);
        AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
        alert.setTitle(getString(R.string.title_dialog_main));
        alert.setMessage(getString(R.string.quest_dialog_main));
        alert.setView(input);
        // Not cancelable, so back or a tap outside does not close it; only the two buttons do.
        alert.setCancelable(false);
        alert.setPositiveButton(getString(R.string.true_dialog_main), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                // An empty name saves nothing and shows two long toasts one after the other; a
                // name of only spaces still passes.
                if (input.getText().toString().length() != 0)
                {
                    // The database is opened for this one insert and closed right after it.
                    ManageDatabase mgDB = new ManageDatabase("module_database.db", getActivity(), false);

                    // Values are stored as displayed text, so the fields may be empty strings and
                    // the result may be the "0.0" left by a reset or a value written with the
                    // resource separator.
                    mgDB.insert("records", new String[]{"name", "diameter", "teeth", "result"},
                                new String[]{input.getText().toString(), Operations.etDiameter.getText().toString(),
                                Operations.etTeeth.getText().toString(), Operations.tvResult.getText().toString()});

                    mgDB.closeDB();
                }
                else
                {
                    Toast.makeText(getActivity(), getString(R.string.no_save_data_1), Toast.LENGTH_LONG).show();
                    Toast.makeText(getActivity(), getString(R.string.no_save_data_2), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The empty listener still lets the button dismiss the dialog, closing it without saving.
        alert.setNegativeButton(getString(R.string.false_dialog_main), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
            }
        });

        alert.show();
    }
}
