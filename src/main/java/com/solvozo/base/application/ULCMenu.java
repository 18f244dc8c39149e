/*
 * A menu that holds its items as container children. Its text and mnemonic are mirrored like a
 * button's: sent on change, and on upload only when they aren't empty or zero.
 */
package com.solvozo.base.application;

/**
 * A menu of a menu bar: its items in order.
 */
public class ULCMenu extends ULCContainer {

    private static final long serialVersionUID = 1L;

    private String fText = "";
    private int fMnemonic;

    public String getText() {
        return fText;
    }

    public void setText(String text) {
        fText = setStateUI("text", fText, text);
    }

    public int getMnemonic() {
        return fMnemonic;
    }

    public void setMnemonic(int mnemonic) {
        fMnemonic = setStateUI("mnemonic", fMnemonic, mnemonic);
    }

    /**
     * Appends a new separator component after the current items.
     */
    public void addSeparator() {
        add(new ULCSeparator());
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("text", "", fText);
        setStateUI("mnemonic", 0, fMnemonic);
    }
}
