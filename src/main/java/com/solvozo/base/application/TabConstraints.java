/*
 * Collects the settings of one tab through chained setters and hands them to the client as one
 * Anything. Each setter only stores its value and returns the same object, so a call such as new
 * TabConstraints().title("Mail").index(2).enabled(false) builds the whole set in one expression.
 * The getters read the stored values back, and toAnything copies every field under its own key.
 * Nothing is checked or sent when a setter runs, so a change made after toAnything was called
 * reaches the client only through another call to toAnything.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.enabler.IEnabler;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.shared.internal.Anything;

import java.io.Serializable;

/**
 * The place and looks of one tab; each setter returns these constraints.
 */
public class TabConstraints implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fTitle;
    private String fToolTipText;
    private ULCIcon fIcon;
    private ULCIcon fDisabledIcon;
    /**
     * Zero unless set, so a tab whose constraints never call index gets index 0.
     */
    private int fIndex;
    /**
     * Tabs start enabled; only enabled(false) turns this off.
     */
    private boolean fEnabled = true;
    private String fAlignment;
    private IEnabler fEnabler;
    private Color fBackground;
    private Color fForeground;
    /**
     * -1 stands for no mnemonic; mnemonic and displayedMnemonicIndex both keep it until they are
     * set.
     */
    private int fMnemonic = -1;
    private int fDisplayedMnemonicIndex = -1;
    private ULCComponent fTabComponent;
    /**
     * Has no getter: toAnything is the only code shown that reads it, and it starts true.
     */
    private boolean fStripMouseEventsOnTabComponent = true;

    public TabConstraints title(String title) {
        fTitle = title;
        return this;
    }

    public TabConstraints toolTipText(String toolTipText) {
        fToolTipText = toolTipText;
        return this;
    }

    public TabConstraints icon(ULCIcon icon) {
        fIcon = icon;
        return this;
    }

    public TabConstraints disabledIcon(ULCIcon disabledIcon) {
        fDisabledIcon = disabledIcon;
        return this;
    }

    /**
     * Takes any int, negative ones included, because no range is checked here.
     */
    public TabConstraints index(int index) {
        fIndex = index;
        return this;
    }

    public TabConstraints enabled(boolean enabled) {
        fEnabled = enabled;
        return this;
    }

    public TabConstraints alignment(String alignment) {
        fAlignment = alignment;
        return this;
    }

    public TabConstraints enabler(IEnabler enabler) {
        fEnabler = enabler;
        return this;
    }

    public TabConstraints background(Color background) {
        fBackground = background;
        return this;
    }

    public TabConstraints foreground(Color foreground) {
        fForeground = foreground;
        return this;
    }

    public TabConstraints mnemonic(int mnemonic) {
        fMnemonic = mnemonic;
        return this;
    }

    public TabConstraints displayedMnemonicIndex(int displayedMnemonicIndex) {
        fDisplayedMnemonicIndex = displayedMnemonicIndex;
        return this;
    }

    public TabConstraints tabComponent(ULCComponent tabComponent) {
        fTabComponent = tabComponent;
        return this;
    }

    /**
     * The flag is only stored for toAnything and changes nothing on the server.
     */
    public TabConstraints stripMouseEventsOnTabComponent(boolean stripMouseEvents) {
        fStripMouseEventsOnTabComponent = stripMouseEvents;
        return this;
    }

    public String getTitle() {
        return fTitle;
    }

    public String getToolTipText() {
        return fToolTipText;
    }

    public ULCIcon getIcon() {
        return fIcon;
    }

    public ULCIcon getDisabledIcon() {
        return fDisabledIcon;
    }

    public int getIndex() {
        return fIndex;
    }

    public boolean isEnabled() {
        return fEnabled;
    }

    public String getAlignment() {
        return fAlignment;
    }

    public IEnabler getEnabler() {
        return fEnabler;
    }

    public Color getBackground() {
        return fBackground;
    }

    public Color getForeground() {
        return fForeground;
    }

    public int getMnemonic() {
        return fMnemonic;
    }

    public int getDisplayedMnemonicIndex() {
        return fDisplayedMnemonicIndex;
    }

    public ULCComponent getTabComponent() {
        return fTabComponent;
    }

    /**
     * @return the constraints as the client gets them
     */
    public Anything toAnything() {
        // Each of the fourteen fields is put under the name of its setter, whether it was set or
        // still holds its default, so an unset mnemonic goes to the client as -1.
        Anything result = new Anything();
        result.put("title", fTitle);
        result.put("toolTipText", fToolTipText);
        result.put("icon", fIcon);
        result.put("disabledIcon", fDisabledIcon);
        result.put("index", fIndex);
        result.put("enabled", fEnabled);
        result.put("alignment", fAlignment);
        result.put("enabler", fEnabler);
        result.put("background", fBackground);
        result.put("foreground", fForeground);
        result.put("mnemonic", fMnemonic);
        result.put("displayedMnemonicIndex", fDisplayedMnemonicIndex);
        result.put("tabComponent", fTabComponent);
        result.put("stripMouseEventsOnTabComponent", fStripMouseEventsOnTabComponent);
        return result;
    }
}
