package com.solvozo.base.application;

/**
 * A list of the elements of its model, with a selection.
 */
public class ULCList extends ULCComponent {

    private static final long serialVersionUID = 1L;

    private final ULCListModel fModel;
    private final ULCListSelectionModel fSelectionModel = new ULCListSelectionModel();

    public ULCList(ULCListModel model) {
        fModel = model;
    }

    public ULCListModel getModel() {
        return fModel;
    }

    public ULCListSelectionModel getSelectionModel() {
        return fSelectionModel;
    }

    /**
     * @return the first selected element, or null
     */
    public Object getSelectedValue() {
        int index = fSelectionModel.getMinSelectionIndex();
        return index < 0 ? null : fModel.getElementAt(index);
    }

    /**
     * Selects the element, or nothing when the model doesn't hold it.
     */
    public void setSelectedValue(Object value, boolean shouldScroll) {
        int index = fModel.indexOf(value);
        if (index < 0) {
            fSelectionModel.clearSelection();
        } else {
            fSelectionModel.setSelectionInterval(index, index);
            if (shouldScroll) {
                invokeUI("ensureIndexIsVisible", new Object[] {index});
            }
        }
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("model", fModel);
        setStateUI("selectionModel", fSelectionModel);
    }
}
