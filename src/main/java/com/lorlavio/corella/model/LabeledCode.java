/*
 * Pairs an int code with a label; only the label is exposed through a getter.
 */
package com.lorlavio.corella.model;

public class LabeledCode {

    int code;
    String label;

    public LabeledCode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
