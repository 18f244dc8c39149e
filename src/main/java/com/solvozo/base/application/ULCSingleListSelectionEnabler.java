/*
 * Holds a list selection model and passes it to the client side as an enabler. The constructor
 * rejects a null model, and uploadStateUI sends the model after the superclass state. typeString
 * and createDispatcher supply the type name and dispatcher, with keys and messages read from
 * lookupStrings, which the static initializer fills once when the class loads.
 */
package com.solvozo.base.application;

import com.canoo.common.AssertUtilities;
import com.solvozo.base.application.enabler.IEnabler;
import com.solvozo.base.server.IDispatcher;

/**
 * An enabler that is controlled by a list selection model.
 */
public class ULCSingleListSelectionEnabler extends ULCProxy implements IEnabler {
    private static final long serialVersionUID = 1L;
    /**
     * Set once in the constructor and read on every uploadStateUI call, so it is never null after
     * construction.
     */
    private final ULCListSelectionModel selectionModel;

    /**
     * Constructor ULCSingleListSelectionEnabler
     * 
     * @param selectionModel the listSelectionModel to control. Must not be null.
     */
    public ULCSingleListSelectionEnabler(ULCListSelectionModel selectionModel) {
        super();
        // Fails before the field is assigned, using lookupStrings[2] as the message.
        AssertUtilities.assertNotNull(selectionModel, lookupStrings[2]);
        this.selectionModel = selectionModel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI(lookupStrings[1], selectionModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String typeString() {
        return lookupStrings[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IDispatcher createDispatcher() {
        return new ULCSingleListSelectionEnablerDispatcher();
    }

    protected class ULCSingleListSelectionEnablerDispatcher extends ULCProxyDispatcher {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Index 0 is the type string, 1 the state key for the model, and 2 the null-model message.
     */
    private static final String[] lookupStrings;

    static {
        String[] strings = new String[3];
        int index = 0;
        String encoded = "";
        int state = -1;
        // Each pass XORs the current text with a key chosen by character position modulo 5,
        // interns the result and stores it at strings[index]. The state then picks the next slot:
        // -1 fills slot 0, 0 fills slot 1, and 1 fills slot 2 and breaks, so exactly three passes
        // run.
        while (true) {
            char[] chars = encoded.toCharArray();
            int len = chars.length;
            for (int j = 0; len > j; j++) {
                char c = chars[j];
                int key;
                switch (j % 5) {
                    case 0:
                        key = 63;
                        break;
                    case 1:
                        key = 5;
                        break;
                    case 2:
                        key = 34;
                        break;
                    case 3:
                        key = 51;
                        break;
                    default:
                        key = 19;
                        break;
                }
                chars[j] = (char)(c ^ key);
            }
            String decoded = new String(chars).intern();
            switch (state) {
            case 0:
                strings[index] = decoded;
                index = 2;
                encoded = "";
                state = 1;
                continue;
            case 1:
                strings[index] = decoded;
                break;
            default:
                strings[index] = decoded;
                index = 1;
                encoded = "";
                state = 0;
                continue;
            }
            break;
        }
        lookupStrings = strings;
    }
}
