package com.solvozo.base.application;

import com.solvozo.base.application.event.WindowEvent;
import com.solvozo.base.application.event.serializable.IWindowListener;
import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.RoundTripWeakHashMap;
import com.solvozo.base.shared.internal.Anything;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Map;
import java.util.Set;

/**
 * Server-side representation of a client-side frame. All frames created within the current
 * application context are registered and can be obtained with {@link #getFrames()}.
 */
public class ULCFrame extends ULCWindow {
	private static final String REGISTRY_KEY;

	/**
	 * Close operation that terminates the application when the frame is closing.
	 */
	public static final int TERMINATE_ON_CLOSE =  3;
	/**
	 * <code>extendedState</code> integer constant (0) for the default state.
	 */
	public static final int NORMAL = 0;
	
	/**
	 * <code>extendedState</code> integer constant (1&nbsp;&lt;&lt;&nbsp;0)
	 * for the minimized state.
	 */
	public static final int ICONIFIED = 1;
	
	/**
	 * <code>extendedState</code> integer constant (1&nbsp;&lt;&lt;&nbsp;1)
	 * for the horizontally maximized state.
	 */
	public static final int MAXIMIZED_HORIZONTAL = ICONIFIED<<1;

	/**
	 * <code>extendedState</code> integer constant (1&nbsp;&lt;&lt;&nbsp;2)
	 * for the vertically maximized state.
	 */
	public static final int MAXIMIZED_VERTICAL = MAXIMIZED_HORIZONTAL<<1;

	/**
	 * <code>extendedState</code> integer constant (1&nbsp;&lt;&lt;&nbsp;1)|(1&nbsp;&lt;&lt;&nbsp;2)
	 * for the fully maximized state.
	 */
	public static final int MAXIMIZED_BOTH = MAXIMIZED_HORIZONTAL|MAXIMIZED_VERTICAL;

	private String title;
	private int    defaultCloseOperation;
	private int    closeOperationState;
	private int    extendedState;
	private ULCIcon iconImage;
	private ULCFrame.WindowCloseListener closeListener;
	private boolean resizable;
	private boolean undecorated;
	private boolean rootFrame;

	private static final String[] STRINGS;
	static {
		REGISTRY_KEY = decode("");
		final String[] strings = new String[9];
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		strings[4] = decode("");
		strings[5] = decode("");
		strings[6] = decode("");
		strings[7] = decode("");
		strings[8] = decode("");
		STRINGS = strings;
	}

	// XORs each character with a repeating five-value key and interns the result
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 77;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 105;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 54;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Creates a new frame with the title <code>""</code>.
	 */
	public ULCFrame() { this( "" ); }
	
	/**
	 * Creates a new frame with the specified title.
	 *
	 * @param title the title for the frame
	 */
	public ULCFrame( String title ) {
	    this.title = title;
		defaultCloseOperation = 1;
		closeOperationState = 1;
		closeListener = new WindowCloseListener();
		iconImage = null;
		resizable = true;
		extendedState = NORMAL;
		undecorated = false;
		frameRegistry().put(this, null);
	}

	/**
	 * Registry of all frames created within the current application context.
	 */
	private static Map frameRegistry() {
		Object map = ApplicationContext.getAttribute(REGISTRY_KEY);
		if (map == null) {
			ApplicationContext.setAttribute(REGISTRY_KEY, new RoundTripWeakHashMap(), true);
		}
		map = ApplicationContext.getAttribute(REGISTRY_KEY);
		return (Map)map;
	 }

	public static ULCFrame[] getFrames() {
		final Set set = frameRegistry().keySet();
		return (ULCFrame[]) set.toArray(new ULCFrame[set.size()]);
	}

	/**
	 * Returns the custom icon of this frame.
	 *
	 * @return the custom icon for this frame or <code>null</code> for a default frame icon
	 */
	public ULCIcon getIconImage() {
		return iconImage;
	}

	/**
	 * Gets the value indicating whether this frame is resizable by the user.
	 * @return True to indicate this frame is resizable; or false to make it remain at
	 *         the same size; the default is true.
	 */
	public boolean isResizable() { return resizable; }

	/**
	 * Sets whether or not this frame is resizable by the user.
	 * @param b true makes the frame resizable, false makes the frame remain at a fixed size.
	 */
	public void setResizable(boolean b) {
		resizable = setStateUI(STRINGS[6], resizable, b);
	}

	/**
	 * Returns the extended state as defined in the class description.
	 * @return  an integer bitmask that represents this frame's state
	 * @see ULCFrame
	 */
	public int getExtendedState() {
		return extendedState;
	}

	/**
	 * Sets the state of what this {@code Frame} should be when it is displayed.
	 *
	 * @param state  either {@code NORMAL} or a bitwise mask of {@code ICONIFIED},
	 *               {@code MAXIMIZED_HORIZONTAL}, {@code MAXIMIZED_VERTICAL}
	 */
	public void setExtendedState(int state) {
		extendedState = setStateUI(STRINGS[3], extendedState, state);
	}

	protected void updateExtendedState(int extendedState) {
		this.extendedState = extendedState;
	}

	/**
	 * Returns whether this frame is undecorated.
	 * @return <code>true</code> if this frame is undecorated; <code>false</code> otherwise.
	 */
	public boolean isUndecorated() {
		return undecorated;
	}

	/**
	 * Disables or enables decorations for this frame.
	 *
	 * @param undecorated <code>true</code> - no frame decorations are to be enabled;
	 *                    <code>false</code> - frame decorations are to be enabled.
	 * @throws IllegalStateException
	 *           if the frame is displayable.
	 */
	public void setUndecorated(boolean undecorated) {
	    if (isDisplayable()) {
	        throw new IllegalStateException(STRINGS[0]);
        }
		this.undecorated = setStateUI(STRINGS[1], this.undecorated, undecorated);
	}

	/**
	 * {@inheritDoc}
	 */
	protected String typeString() {
	    return STRINGS[4];
	}

	/**
	 * {@inheritDoc}
	 */
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI(STRINGS[8], "", title);
		setStateUI(STRINGS[7], null, iconImage);
		setStateUI(STRINGS[6], true, resizable);
		setStateUI(STRINGS[5], 1, closeOperationState);
		setStateUI(STRINGS[3], NORMAL, extendedState);
		setStateUI(STRINGS[1], false, undecorated);
		if (rootFrame) {
		    invokeUI(STRINGS[2]);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void saveState( Anything result ) {
		super.saveState( result );
		saveState(result, STRINGS[8], title, "");
	} //saveState

	public void setIconImage( ULCIcon iconImage ) {
		this.iconImage = (ULCIcon) setStateUI(STRINGS[7], this.iconImage, iconImage);
	}

	/**
	 * Sets the operation that will happen by default when the user initiates a "close" on this frame.
	 * With <code>TERMINATE_ON_CLOSE</code> the application is terminated when the frame is closing;
	 * any other operation is passed on to the client.
	 *
	 * @param newOperation the close operation
	 */
	public void setDefaultCloseOperation( int newOperation ) {
		if(newOperation == defaultCloseOperation) return;
		defaultCloseOperation = newOperation;
		if (newOperation == TERMINATE_ON_CLOSE) {
			addWindowListener( closeListener );
			closeOperationState = setStateUI(STRINGS[5], closeOperationState, 1);
		} else {
			removeWindowListener( closeListener );
			closeOperationState = setStateUI(STRINGS[5], closeOperationState, newOperation);
		}
	}

	/**
	 * Returns the operation that occurs by default when the user initiates a "close" on this frame.
	 *
	 * @return the default operation
	 */
	public int getDefaultCloseOperation() {
		return defaultCloseOperation;
	}

	/**
	 * Returns the custom text of the frame.
	 *
	 * @return the frame title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title of this frame.
	 *
	 * @param title the desired custom frame title;
	 *              <code>""</code> for no custom title
	 */
	public void setTitle(String title) {
		this.title = setStateUI(STRINGS[8], this.title, title);
	}

	/**
	 * Registers this frame as a root frame on the client.
	 */
	public void setRootFrame() {
		invokeUI(STRINGS[2]);
		rootFrame = true;
	}

	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException{
		in.defaultReadObject();
		frameRegistry().put(this, null);
	}

	/**
	 * This listener terminates the application when the window is closing.
	 */
	private static class WindowCloseListener implements IWindowListener {
		public WindowCloseListener() {
		}

		/**
		 * Sent on attempt to close this window.
		 *
		 * @param evt the event
		 */
		public void windowClosing(WindowEvent evt) {
			ApplicationContext.terminate();
		}
	}

	protected IDispatcher createDispatcher() {
		return new ULCFrameDispatcher();
	}

	public class ULCFrameDispatcher extends ULCWindowDispatcher {
		protected ULCFrameDispatcher() {
			super();
		}

		public final void updateExtendedState( int extendedState) {
			ULCFrame.this.updateExtendedState( extendedState);
		}
	}
}
