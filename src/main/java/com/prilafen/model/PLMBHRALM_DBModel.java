/*
 * Holds one history row as four strings (date, time, download and upload), each set and read
 * through its own accessor with no checks or conversion; PLMBHRALM_CustomAdapter reads all four to
 * fill a row.
 */
package com.prilafen.model;

/**
 * One stored speed-test result, as the history list shows it.
 */
public class PLMBHRALM_DBModel {
    private String date;
    private String time;
    private String download;
    private String upload;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }
}
