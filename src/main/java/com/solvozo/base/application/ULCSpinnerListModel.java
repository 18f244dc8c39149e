/*
 * Holds the list that a spinner steps through, and reports it as the list state whenever it is set
 * or uploaded.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The values a spinner steps through.
 */
public class ULCSpinnerListModel extends ULCProxy {

    private static final long serialVersionUID = 1L;

    private List<Object> fList = new ArrayList<>();

    /**
     * Returns the live list, so edits made through it reach the state only at the next
     * uploadStateUI.
     */
    public List<Object> getList() {
        return fList;
    }

    public void setList(List<?> list) {
        // Copies the argument, so later changes to the caller's list stay out of this model. The
        // state gets a second copy of its own.
        fList = new ArrayList<>(list);
        setStateUI("list", new ArrayList<>(fList));
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("list", new ArrayList<>(fList));
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCSpinnerListModelDispatcher();
    }

    protected class ULCSpinnerListModelDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;
    }
}
