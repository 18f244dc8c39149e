package com.solvozo.base.application;

import com.canoo.common.AssertUtilities;
import com.solvozo.base.application.enabler.IEnabler;
import com.solvozo.base.application.event.ISelectionChangedListener;
import com.solvozo.base.application.event.SelectionChangedEvent;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.IDefaults;
import com.solvozo.base.shared.internal.Anything;

import java.util.Arrays;

public class ULCTabbedPane extends ULCLazyLoadingContainer implements IDefaults {

	private static final long serialVersionUID = 1L;

	private int selectedIndex;
	private int tabPlacement;
	private int tabLayoutPolicy;

	public static final int WRAP_TAB_LAYOUT = 0;
	public static final int SCROLL_TAB_LAYOUT = 1;

	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		STRINGS = decoded;
	}

	// XORs each character with a key cycling over five values
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 20;
				break;
			case 1:
				key = 84;
				break;
			case 2:
				key = 116;
				break;
			case 3:
				key = 60;
				break;
			default:
				key = 78;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public ULCTabbedPane() {
		this(1, WRAP_TAB_LAYOUT);
	}

	public ULCTabbedPane(int tabPlacement) {
		this(tabPlacement, WRAP_TAB_LAYOUT);
	}

	public ULCTabbedPane(int tabPlacement, int tabLayoutPolicy) {
		internalSetTabPlacement(tabPlacement);
		internalSetTabLayoutPolicy(tabLayoutPolicy);
		selectedIndex = -1;
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI(STRINGS[8], 1, tabPlacement);
		setStateUI(STRINGS[7], -1, selectedIndex);
		setStateUI(STRINGS[3], WRAP_TAB_LAYOUT, tabLayoutPolicy);
	}

	protected void updateSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public ULCComponent add(ULCComponent component) {
		addTab("", component);
		return component;
	}

	public void addTab(String title, ULCComponent component) {
		addTab(title, null, component);
	}

	public void addTab(String title, ULCIcon icon, ULCComponent component) {
		addTab(title, icon, component, null);
	}

	public void addTab(String title, ULCIcon icon, ULCComponent component,
			String tip) {
		addTab(STRINGS[1], title, icon, component, tip, true);
	}

	public void addTab(String alignment, String title, ULCIcon icon,
			ULCComponent component, String tip, boolean preload) {
		AssertUtilities.assertNotNull(component, STRINGS[9]);
		insertTab(alignment, title, icon, component, tip, getComponents().length, preload);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		addListener(STRINGS[2], listener);
	}

	public ULCComponent getSelectedComponent() {
		int selectedIndex = getSelectedIndex();
		if (selectedIndex == -1) {
			return null;
		}
		return getComponentAt(selectedIndex);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public ISelectionChangedListener[] getSelectionChangedListeners() {
		return (ISelectionChangedListener[]) getListeners(STRINGS[2],
				ISelectionChangedListener.class);
	}

	public int getTabPlacement() {
		return tabPlacement;
	}

	public void setTabPlacement(int tabPlacement) {
		internalSetTabPlacement(tabPlacement);
	}

	protected final void internalSetTabPlacement(int tabPlacement) {
		// valid placements are 1 to 4
		if (tabPlacement != 1 && tabPlacement != 2
				&& tabPlacement != 3 && tabPlacement != 4) {
			throw new IllegalArgumentException(STRINGS[10]);
		}
		this.tabPlacement = setStateUI(STRINGS[8], this.tabPlacement,
				tabPlacement);
	}

	public void insertTab(String alignment, String title, ULCIcon icon,
			ULCComponent component, String tip, int index, boolean preload) {
		int compIndex = Arrays.asList(getComponents()).indexOf(component);
		if (compIndex >= 0) {
			removeTabAt(compIndex);
			if (index > compIndex) {
				index--;
			}
		}

		addImpl(component, new TabConstraints().title(title).toolTipText(tip).icon(icon)
				.index(index).enabled(true).alignment(alignment), preload);
		if (getComponentCount() == 1) {
			setSelectedIndex(0);
		} else if (getSelectedIndex() >= index) {
			setSelectedIndex(getSelectedIndex() + 1);
		}
	}

	public void insertTab(String title, ULCIcon icon, ULCComponent component,
			String tip, int tabIndex) {
		insertTab(STRINGS[1], title, icon, component, tip, tabIndex, true);
	}

	private TabConstraints getTabConstraints(int tabIndex) {
		return (TabConstraints) getConstraintsImpl(getComponentAt(tabIndex));
	}

	public void removeTabAt(int index) {
		remove(getComponentAt(index));
	}

	/** 
	 * Removes the tabs.
	 */
	@Override
	public void removeAll() {
		ULCComponent[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			remove(components[i]);
		}
	}

	/** 
	 * Removes the tab.
	 */
	@Override
	public void remove(ULCComponent component) {
		int index = indexOfComponent(component);
		if (getSelectedIndex() == getTabCount() - 1 || (index >= 0 && index < getSelectedIndex())) {
			setSelectedIndex(getSelectedIndex() - 1);
		}
		super.remove(component);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener l) {
		removeListener(STRINGS[2], l);
	}

	@Override
	protected String typeString() {
		return STRINGS[6];
	}

	public int getTabCount() {
		return getComponentCount();
	}

	public boolean isPreloadAt(int index) {
		return isPreloadSetFor(getComponentAt(index));
	}

	public String getTitleAt(int index) {
		return getTabConstraints(index).getTitle();
	}

	public void setTitleAt(int index, String title) {
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.title(title));
	}

	public String getToolTipTextAt(int index) {
		return getTabConstraints(index).getToolTipText();
	}

	public void setToolTipTextAt(int index, String toolTipText) {
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.toolTipText(toolTipText));
	}

	public ULCIcon getIconAt(int index) {
		return getTabConstraints(index).getIcon();
	}

	public void setIconAt(int index, ULCIcon icon) {
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.icon(icon));
	}

	public ULCIcon getDisabledIconAt(int index) {
		return getTabConstraints(index).getDisabledIcon();
	}

	public void setDisabledIconAt(int index, ULCIcon disabledIcon) {
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.disabledIcon(disabledIcon));
	}

	public String getAlignmentAt(int index) {
		return getTabConstraints(index).getAlignment();
	}

	public void setAlignmentAt(int index, String alignment) {
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.alignment(alignment));
	}

	public IEnabler getEnablerAt(int index) {
		return getTabConstraints(index).getEnabler();
	}

	public void setEnablerAt(int index, IEnabler enabler) {
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.enabler(enabler));
	}

	/**
	 * @return the background of the tab label or <code>null</code> if not set.
	 */
	public Color getBackgroundAt(int index) {
		return getTabConstraints(index).getBackground();
	}

	/**
	 * sets the background of the tab label.
	 * @param background a {@link Color} value.
	 */
	public void setBackgroundAt(int index, Color background) {
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.background(background));
	}

	/**
	 * @return the foreground of the tab label or <code>null</code> if not set.
	 */
	public Color getForegroundAt(int index) {
		return getTabConstraints(index).getForeground();
	}

	/**
	 * sets the foreground of the tab label.
	 * @param foreground a {@link Color} value.
	 */
	public void setForegroundAt(int index, Color foreground) {
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.foreground(foreground));
	}

	public boolean isEnabledAt(int index) {
		return getTabConstraints(index).isEnabled();
	}

	public void setEnabledAt(int index, boolean enabled) {
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.enabled(enabled));
	}

	public ULCComponent getComponentAt(int index) {
		return getComponents()[index];
	}

	/** Replaces an existing tab. 
	 * @see #setComponentAt(int,ULCComponent,boolean)
	 */
	public void setComponentAt(int index, ULCComponent component) {
		setComponentAt(index, component, true);
	}

	/**
	 * Replaces an existing tab.
	 * @param index the tab index.
	 * @param component the new tab. Must not be <code>null</code>.
	 * @param preload the preload flag passed on when adding the new tab.
	 */
	public void setComponentAt(int index, ULCComponent component,
			boolean preload) {
		AssertUtilities.assertNotNull(component, STRINGS[9]);
		ULCComponent oldComponent = getComponentAt(index);
		TabConstraints tabConstraints = getTabConstraints(index);
		super.remove(oldComponent);
		boolean contains = Arrays.asList(getComponents()).contains(component);
		if (contains) {
			super.remove(component);
			component.setParent(null);
		}
		if (index > getComponentCount()) {
			index = getComponentCount();
		}
		tabConstraints.index(index);
		addImpl(component, tabConstraints, preload);

		setStateUI(STRINGS[7], getSelectedIndex());
	}

	public void setSelectedIndex(int index) {
		if (selectedIndex != index) {
			// fire selection changed event only when the value is changing
			selectedIndex = setStateUI(STRINGS[7], index);
			fireSelectionChanged(new SelectionChangedEvent(this));
		}
	}

	public void setSelectedComponent(ULCComponent component) {
		for (int i = 0; i < getTabCount(); i++) {
			if (getComponentAt(i) == component) {
				setSelectedIndex(i);
				return;
			}
		}
		throw new IllegalArgumentException(STRINGS[11]);
	}

	public int getTabLayoutPolicy() {
		return tabLayoutPolicy;
	}

	public void setTabLayoutPolicy(int tabLayoutPolicy) {
		internalSetTabLayoutPolicy(tabLayoutPolicy);
	}

	protected final void internalSetTabLayoutPolicy(int tabLayoutPolicy) {
		if (tabLayoutPolicy == WRAP_TAB_LAYOUT
				|| tabLayoutPolicy == SCROLL_TAB_LAYOUT) {
			this.tabLayoutPolicy = setStateUI(STRINGS[3], this.tabLayoutPolicy,
					tabLayoutPolicy);
		} else {
			throw new IllegalArgumentException(STRINGS[4]);
		}
	}

	/**
	 *  Returns the mnemonic value of the given tab.
	 *  @see java.awt.event.KeyEvent
	 */
	public int getMnemonicAt(int tabIndex) {
		return getTabConstraints(tabIndex).getMnemonic();
	}

	/**
	 *  Sets the mnemonic for the tab denoted by <code>tabIndex</code>.
	 *  @see java.awt.event.KeyEvent 
	 */
	public void setMnemonicAt(int tabIndex, int value) {
		setConstraintsImpl(getComponentAt(tabIndex), getTabConstraints(
				tabIndex).mnemonic(value));
	}

	/**
	 * Returns the character index of the displayed mnemonic for the tab with the given index.
	 */
	public int getDisplayedMnemonicIndexAt(int tabIndex) {
		return getTabConstraints(tabIndex).getDisplayedMnemonicIndex();
	}

	/**
	 * Sets the character index of the displayed mnemonic for the tab denoted by the given index.
	 */
	public void setDisplayedMnemonicIndexAt(int tabIndex, int value) {
		if (value != -1) {
			String title = getTitleAt(tabIndex);
			int length = title == null ? 0 : title.length();
			if (value < -1 || value >= length) {
				throw new IllegalArgumentException(STRINGS[5]);
			}
		}
		setConstraintsImpl(getComponentAt(tabIndex), getTabConstraints(
				tabIndex).displayedMnemonicIndex(value));
	}

	/**
	 * Returns the first tab index with a given <code>title</code>, or -1 if no tab has this title.
	 */
	public int indexOfTab(String title) {
		for (int i = 0, c = getTabCount(); i < c; i++) {
			String tabTitle = getTitleAt(i);
			if (tabTitle != null && tabTitle.equals(title)) {
				return i;
			} else if ((tabTitle == null ? title == null : tabTitle
					.equals(title))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first tab index with a given <code>icon</code>, or -1 if no tab has this icon.
	 */
	public int indexOfTab(ULCIcon icon) {
		for (int i = 0, c = getTabCount(); i < c; i++) {
			if (getIconAt(i) == icon) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first tab index which corresponds to the given <code>component</code>, or -1 if no tab has this component.
	 */
	public int indexOfComponent(ULCComponent component) {
		for (int i = 0, c = getTabCount(); i < c; i++) {
			if (getComponentAt(i) == component) {
				return i;
			}
		}
		return -1;
	}

	@Override
	@Deprecated
	protected Anything internalConvertFromConstraints(
			ULCComponent pluggableComponent, Object constraints) {
		return ((TabConstraints) constraints).toAnything();
	}

	@Override
	protected int convertToIndex(Object constraints) {
		return ((TabConstraints) constraints).getIndex();
	}

	@Override
	protected String getPropertyPrefix() {
		return STRINGS[0];
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCTabbedPaneDispatcher();
	}

	/**
	 * Sets the component displayed as the tab's label.
	 * @param component a {@link ULCComponent} value.
	 */
	public void setTabComponentAt(int index, ULCComponent component) {
		setTabComponentAt(index, component, true);
	}

	/**
	 * Sets the component displayed as the tab's label.
	 * @param component a {@link ULCComponent} value.
	 */
	public void setTabComponentAt(int index, ULCComponent component,
			boolean stripMouseEvents) {
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.tabComponent(component));
		setConstraintsImpl(getComponentAt(index), getTabConstraints(index)
				.stripMouseEventsOnTabComponent(stripMouseEvents));
	}

	/**
	 * Returns the first tab index which corresponds to the given tab <code>component</code>, or -1 if no tab has this component.
	 * @param tabComponent a {@link ULCComponent} value.
	 * @return an <code>int</code> value.
	 */
	public int indexOfTabComponent(ULCComponent tabComponent) {
		for (int i = 0, c = getTabCount(); i < c; i++) {
			ULCComponent tc = getTabComponentAt(i);
			if (tc == tabComponent) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns tab component at <code>index</code>.
	 * @param index an <code>int</code> value.
	 * @return a {@link ULCComponent} value.
	 */
	public ULCComponent getTabComponentAt(int index) {
		return getTabConstraints(index).getTabComponent();
	}

	protected class ULCTabbedPaneDispatcher extends
			ULCLazyLoadingContainerDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCTabbedPaneDispatcher() {
			super();
		}

		public final void updateSelectedIndex(int selectedIndex) {
			ULCTabbedPane.this.updateSelectedIndex(selectedIndex);
		}
	}
}
