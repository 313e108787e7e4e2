package app.styles.core.model.database;

/** Import state of one content type: status "0" not imported, "1" done (on date, dd/MM/yyyy), "2" failed, "3" interrupted. */
public class ImportStatusModel {
    private final String status, date;

    public ImportStatusModel(String status, String date) {
        this.status = status;
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
