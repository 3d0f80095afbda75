/*
 * Holds one win record as four strings: a note, an amount, a date and a request number.
 * WinHistoryAdapter reads these to fill one row. Setters allow changes, and no value is checked,
 * so null or empty strings reach the views as they are.
 */
package com.bridavik.gamagamaapps.dissawargali;

public class WinHistoryModel {
    private String trNote;
    /**
     * Kept as text; the adapter appends " pts" without treating it as a number.
     */
    private String amount;
    private String winningDate;
    private String txReqNo;

    public WinHistoryModel(String trNote, String amount, String winningDate, String txReqNo) {
        this.trNote = trNote;
        this.amount = amount;
        this.winningDate = winningDate;
        this.txReqNo = txReqNo;
    }

    public String getTrNote() {
        return trNote;
    }

    public void setTrNote(String trNote) {
        this.trNote = trNote;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWinningDate() {
        return winningDate;
    }

    public void setWinningDate(String winningDate) {
        this.winningDate = winningDate;
    }

    public String getTxReqNo() {
        return txReqNo;
    }

    public void setTxReqNo(String txReqNo) {
        this.txReqNo = txReqNo;
    }
}
