package com.solvozo.base.application;

/**
 * A column that the client shows, standing for one column of the model. The client names it in its requests.
 */
public abstract class AbstractColumn extends ULCProxy {

    private static final long serialVersionUID = 1L;

    private final int fModelIndex;

    protected AbstractColumn(int modelIndex) {
        fModelIndex = modelIndex;
    }

    public int getModelIndex() {
        return fModelIndex;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("modelIndex", fModelIndex);
    }
}
