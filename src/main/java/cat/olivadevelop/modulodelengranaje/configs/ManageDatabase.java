package cat.olivadevelop.modulodelengranaje.configs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's SQLite database and holds the saved records.
 */
public class ManageDatabase extends SQLiteOpenHelper
{
    private SQLiteDatabase db;

    /**
     * Opens the database of that name for reading when readOnly is true, for writing otherwise.
     */
    public ManageDatabase(String name, Context context, boolean readOnly)
    {
        super(context, name, null, 1);
        db = readOnly ? getReadableDatabase() : getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // "_id" is the key that SimpleCursorAdapter needs.
        db.execSQL("CREATE TABLE records (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, diameter TEXT, teeth TEXT, result TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public void insert(String table, String[] columns, String[] values)
    {
        ContentValues row = new ContentValues();
        for (int i = 0; i < columns.length; i++)
        {
            row.put(columns[i], values[i]);
        }
        db.insert(table, null, row);
    }

    /**
     * All rows when where is null; otherwise those that match it with its arguments.
     */
    public Cursor select(String table, String[] columns, String where, String[] whereArgs)
    {
        return db.query(table, columns, where, whereArgs, null, null, null);
    }

    public void closeDB()
    {
        close();
    }
}
