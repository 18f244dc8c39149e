package com.solvozo.base.application.event;

/**
 * The listener interface for processing extended window events.
 * <p>
 * The listener object will be notified every time a new event is raised by the
 * associated window component.
 * 
 * @see WindowEvent
 */
public interface IWindowExtendedListener extends IEventListener {

	/**
	 * Triggered when the window is opened.
	 * 
	 * @param we
	 *            the window event
	 */
	void windowOpened(WindowEvent we);

	/**
	 * Triggered when the window is activated.
	 * 
	 * @param we
	 *            the window event
	 */
	void windowActivated(WindowEvent we);

	/**
	 * Triggered when the window is deactivated.
	 * 
	 * @param we
	 *            the window event
	 */
	void windowDeactivated(WindowEvent we);

	/**
	 * Triggered when the window is iconified.
	 * 
	 * @param we
	 *            the window event
	 */
	void windowIconified(WindowEvent we);

	/**
	 * Triggered when the window is restored from iconified state.
	 * 
	 * @param we
	 *            the window event
	 */
	void windowDeiconified(WindowEvent we);

}
