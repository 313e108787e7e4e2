package com.allerix.tulatinotvbox.model.database;

/**
 * Import state of a playlist type: status "0" not imported, "1" imported on {@link #getDate()},
 * "2" failed, "3" to import again.
 */
public class ImportStatusModel {

    /**
     * Status is text, so compare it with "1", not with the number 1.
     */
    private final String status;
    /**
     * This is empty when the type was never imported.
     */
    private final String date;

    public ImportStatusModel(String status, String date) {
        this.status = status;
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    /** dd/MM/yyyy */
    public String getDate() {
        return date;
    }
}
