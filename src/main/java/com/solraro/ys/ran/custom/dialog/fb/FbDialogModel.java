package com.solraro.ys.ran.custom.dialog.fb;

/**
 * Content of the feedback dialog: the title, the explanation field, and either a text field
 * (dialogType 0) or an image field (dialogType 1) with its label, hint and value.
 */
public class FbDialogModel {
    /**
     * Only explainValue and conValue have setters here; the title, hints, label and dialogType
     * have none.
     */
    private String title;
    private String explainHint;
    private String explainValue;
    private int dialogType;
    private String conLabel;
    private String conHint;
    private String conValue;

    public String getTitle() {
        return title;
    }

    public String getExplainHint() {
        return explainHint;
    }

    public String getExplainValue() {
        return explainValue;
    }

    /**
     * Holds the explanation the user types.
     */
    public void setExplainValue(String explainValue) {
        this.explainValue = explainValue;
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getConLabel() {
        return conLabel;
    }

    public String getConHint() {
        return conHint;
    }

    public String getConValue() {
        return conValue;
    }

    /**
     * Holds the content value the user enters.
     */
    public void setConValue(String conValue) {
        this.conValue = conValue;
    }
}
