/*
 * Sets menu and button texts with the first & that precedes a letter removed, and makes that
 * letter, upper-cased, the mnemonic. A text with no such marker is set unchanged and gets no
 * mnemonic.
 */
package com.solvozo.applicationframework.application;

import com.solvozo.base.application.ULCAbstractButton;
import com.solvozo.base.application.ULCMenu;

/**
 * Sets texts in which an {@code &} before a letter marks the mnemonic, e.g. {@code &File}.
 */
public final class MnemonicTextUtils {

    private MnemonicTextUtils() {
    }

    public static void setMnemonicText(ULCMenu menu, String text) {
        int index = mnemonicIndex(text);
        if (index < 0) {
            menu.setText(text);
        } else {
            menu.setText(text.substring(0, index) + text.substring(index + 1));
            menu.setMnemonic(Character.toUpperCase(text.charAt(index + 1)));
        }
    }

    public static void setMnemonicText(ULCAbstractButton button, String text) {
        int index = mnemonicIndex(text);
        if (index < 0) {
            button.setText(text);
        } else {
            button.setText(text.substring(0, index) + text.substring(index + 1));
            button.setMnemonic(Character.toUpperCase(text.charAt(index + 1)));
        }
    }

    /**
     * @return the index of the first {@code &} before a letter, or -1
     */
    private static int mnemonicIndex(String text) {
        // Stops before the last character, since a trailing & has no letter after it, and skips an
        // & before a non-letter. For "50& &Off" the & at 2 is skipped and 4 is returned, giving
        // the text "50& Off" with mnemonic O.
        for (int i = text.indexOf('&'); i >= 0 && i < text.length() - 1; i = text.indexOf('&', i + 1)) {
            if (Character.isLetter(text.charAt(i + 1))) {
                return i;
            }
        }
        return -1;
    }
}
