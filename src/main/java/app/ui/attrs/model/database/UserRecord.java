package app.ui.attrs.model.database;

/** Import status of a login type: "0" never imported, "1" imported on the date kept, "2" failed, "3" to redo. */
public class UserRecord {

    /**
     * Both are the strings stored in import_status; date is "" until an import is recorded.
     */
    private final String status, date;

    public UserRecord(String status, String date) {
        this.status = status;
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    /** The date of the last import, dd/MM/yyyy. */
    public String getDate() {
        return date;
    }
}
