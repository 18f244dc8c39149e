/*
 * A label showing a text and an icon; each setter sends a change only when the value differs, and
 * upload sends the text only when it isn't empty and the icon only when one is set.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.util.ULCIcon;

public class ULCLabel extends ULCComponent {

    private static final long serialVersionUID = 1L;

    private String fText = "";
    private ULCIcon fIcon;

    public String getText() {
        return fText;
    }

    public void setText(String text) {
        fText = setStateUI("text", fText, text);
    }

    public ULCIcon getIcon() {
        return fIcon;
    }

    public void setIcon(ULCIcon icon) {
        fIcon = (ULCIcon) setStateUI("icon", fIcon, icon);
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("text", "", fText);
        setStateUI("icon", null, fIcon);
    }
}
