/*
 * Holds one weight record as read from the history table: its row id, Unix timestamp, weight and
 * free-text notes. HistoryFragment builds one per cursor row, and HistoryAdapter reads the getters
 * to render a list row and treats the weight as kilograms. The constructor routes every argument
 * through its setter.
 */
package com.miberio.myweight;

public class History {
    private int iHistoryId;
    private long lHistoryUnixTimestamp;
    private double dHistoryWeight;
    private String sHistoryNotes;

    public History(int iHistoryId, long lHistoryUnixTimestamp, double dHistoryWeight, String sHistoryNotes) {
        this.setHistoryId(iHistoryId);
        this.setHistoryUnixTimestamp(lHistoryUnixTimestamp);
        this.setHistoryWeight(dHistoryWeight);
        this.setHistoryNotes(sHistoryNotes);
    }

    public int getHistoryId() {
        return iHistoryId;
    }

    public void setHistoryId(int iHistoryId) {
        this.iHistoryId = iHistoryId;
    }

    public long getHistoryUnixTimestamp() {
        return lHistoryUnixTimestamp;
    }

    public void setHistoryUnixTimestamp(long lHistoryUnixTimestamp) {
        this.lHistoryUnixTimestamp = lHistoryUnixTimestamp;
    }

    public double getHistoryWeight() {
        return dHistoryWeight;
    }

    public void setHistoryWeight(double dHistoryWeight) {
        this.dHistoryWeight = dHistoryWeight;
    }

    public String getHistoryNotes() {
        return sHistoryNotes;
    }

    public void setHistoryNotes(String sHistoryNotes) {
        this.sHistoryNotes = sHistoryNotes;
    }
}
