package app.styles.core.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.base.util.common.CommonUtils;

/** The import status of each content type ("all" for M3U, "onestream_api"). */
public class ImportStatusDBHandler extends DatabaseHandler {
    public ImportStatusDBHandler(Context context) {
        super(context);
    }

    public void updateImportStatus(String type, String status) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("status", status);
        values.put("date", CommonUtils.getCurrentDate());
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insertWithOnConflict("import_status", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The status of a type, or null when it has none. */
    public ImportStatusModel getImportStatus(String type) {
        try (SQLiteDatabase db = getReadableDatabase(); Cursor c = db.rawQuery("SELECT status, date FROM import_status WHERE type = ?", new String[]{type})) {
            return c.moveToFirst() ? new ImportStatusModel(c.getString(0), c.getString(1)) : null;
        }
    }
}
