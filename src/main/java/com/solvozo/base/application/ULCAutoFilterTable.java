package com.solvozo.base.application;

import com.solvozo.base.application.table.ULCTableHeader;
import com.solvozo.base.application.table.autofilter.IAutoFilterConfiguration;
import com.solvozo.base.application.table.autofilter.ULCAutoFilterTableHeader;
import com.solvozo.base.application.util.ULCIcon;

/**
 * The ULCAutoFilterTable class is an enhancement of the ULCTable class that adds explicit support for filtering.
 * When this component is created, the 'auto create row sorter' is set to 'true' and an AutoFilterTableHeader
 * is created as the header of the table.
 * <p>
 * Use {@link ULCAutoFilterTable#setAutoFilterConfiguration} for further customization.
 * @see com.solvozo.base.application.table.autofilter.IAutoFilterConfiguration
 */
public class ULCAutoFilterTable extends ULCTable {

    private ULCIcon autoFilterIcon;
    private ULCIcon autoFilterAppliedIcon;

    private static final String[] lookupStrings;

    static {
        String[] strings = new String[7];
        int index = 0;
        String encoded = "";
        int state = -1;
        while (true) {
            char[] chars = encoded.toCharArray();
            int len = chars.length;
            for (int j = 0; len > j; j++) {
                char c = chars[j];
                int key;
                switch (j % 5) {
                    case 0:
                        key = 51;
                        break;
                    case 1:
                        key = 44;
                        break;
                    case 2:
                        key = 37;
                        break;
                    case 3:
                        key = 21;
                        break;
                    default:
                        key = 108;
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
                index = 3;
                encoded = "";
                state = 2;
                continue;
            case 2:
                strings[index] = decoded;
                index = 4;
                encoded = "";
                state = 3;
                continue;
            case 3:
                strings[index] = decoded;
                index = 5;
                encoded = "";
                state = 4;
                continue;
            case 4:
                strings[index] = decoded;
                index = 6;
                encoded = "";
                state = 5;
                continue;
            case 5:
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

    /**
     * Creates a ULCAutoFilterTable.
     */
    public ULCAutoFilterTable() {
        super();
        initialize();
    }

    private void initialize() {
        setAutoCreateRowSorter(true);
        autoFilterIcon = new ULCIcon(ULCAutoFilterTable.class.getResource(lookupStrings[1]));
        autoFilterAppliedIcon = new ULCIcon(ULCAutoFilterTable.class.getResource(lookupStrings[0]));
    }

    @Override
    protected ULCTableHeader createTableHeader(ULCTable table) {
        return new ULCAutoFilterTableHeader(table);
    }

    /**
     * Returns the icon for displaying the 'auto filter' feature on column headers.
     *
     * @return Icon the icon for displaying the 'auto filter' feature on column headers.
     */
    public ULCIcon getAutoFilterIcon() {
        return autoFilterIcon;
    }

    /**
     * Sets the icon for displaying the 'auto filter' feature on column headers.
     *
     * @param icon the icon used for displaying the ‘auto filter’ feature on column headers.
     */
    public void setAutoFilterIcon(ULCIcon icon) {
        if (icon == null) {
            throw new IllegalArgumentException(lookupStrings[2]);
        }
        this.autoFilterIcon = (ULCIcon) setStateUI(lookupStrings[4], icon);
    }

    /**
     * Returns the icon for displaying the 'auto filter applied' feature on column headers.
     *
     * @return Icon the icon for displaying the 'auto filter applied' feature on column headers.
     */
    public ULCIcon getAutoFilterAppliedIcon() {
        return autoFilterAppliedIcon;
    }

    /**
     * Sets the icon for displaying the 'auto filter applied' feature on column headers.
     *
     * @param icon the icon used for displaying the ‘auto filter applied’ feature on column headers.
     */
    public void setAutoFilterAppliedIcon(ULCIcon icon) {
        if (icon == null) {
            throw new IllegalArgumentException(lookupStrings[2]);
        }
        this.autoFilterAppliedIcon = (ULCIcon) setStateUI(lookupStrings[3], icon);
    }

    /**
     * Sets the configuration for filter editors.
     * 
     * @param configuration the configuration.
     * @see com.solvozo.base.application.table.autofilter.IAutoFilterConfiguration
     */
    public void setAutoFilterConfiguration(IAutoFilterConfiguration configuration) {
        ULCTableHeader tableHeader = getTableHeader();
        if (!(tableHeader instanceof ULCAutoFilterTableHeader)) {
            return;
        }
        ((ULCAutoFilterTableHeader) getTableHeader()).setAutoFilterConfiguration(configuration);
    }

    /**
     * Returns the configuration for the filter editors.
     * 
     * @return the configuration
     * @see com.solvozo.base.application.table.autofilter.IAutoFilterConfiguration
     */
    public IAutoFilterConfiguration getAutoFilterConfiguration() {
        ULCTableHeader tableHeader = getTableHeader();
        if (!(tableHeader instanceof ULCAutoFilterTableHeader)) {
            return null;
        }
        return ((ULCAutoFilterTableHeader) getTableHeader()).getAutoFilterConfiguration();
    }

    /**
     * Only instances of ULCAutoFilterTableHeader are allowed as table header (in contrast to the parent implementation).
     *  
     * {@inheritDoc}
     */
    @Override
    public void setTableHeader(ULCTableHeader tableHeader) {
        if ((tableHeader instanceof ULCAutoFilterTableHeader) && tableHeader != null) {
            super.setTableHeader(tableHeader);
        } else {
            throw new IllegalArgumentException(lookupStrings[5]);
        }
    }

    @Override
    protected String typeString() {
        return lookupStrings[6];
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        if (autoFilterIcon != null) {
            setStateUI(lookupStrings[4], autoFilterIcon);
        }
        if (autoFilterAppliedIcon != null) {
            setStateUI(lookupStrings[3], autoFilterAppliedIcon);
        }
    }

    protected class ULCAutoFilterTableDispatcher extends ULCTableDispatcher {
        private static final long serialVersionUID = 1L;

        protected ULCAutoFilterTableDispatcher() {
            super();
        }
    }
}
