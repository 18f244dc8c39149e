package com.solvozo.base.application.event;

/**
 * The listener interface for receiving internal-frame extended events. When the
 * internal frame is activated, deactivated, opened, iconified or de-iconified,
 * the relevant method in the listener object is invoked, and the
 * <code>InternalFrameEvent</code> is passed to it.
 *
 * @see InternalFrameEvent
 **/
public interface IInternalFrameExtendedListener extends IEventListener {

  /**
   * The frame is activated (becomes the selected window). This means that the
   * frame, or one of its components, will receive the keyboard focus.
   **/
  void internalFrameActivated(InternalFrameEvent e);

  /**
   * The frame is no longer the selected window.
   */
  void internalFrameDeactivated(InternalFrameEvent e);

  /**
   * The Internal Frame was opened.
   */
  void internalFrameOpened(InternalFrameEvent e);

  /**
   * The Internal Frame is iconified.
   */
  void internalFrameIconified(InternalFrameEvent e);

  /**
   * The Internal Frame is de-iconified.
   */
  void internalFrameDeiconified(InternalFrameEvent e);
}
