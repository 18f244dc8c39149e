package com.solvozo.base.application;

/**
 * Every button of a {@link ULCButtonGroup} must implement this interface.
 */
public interface IButtonGroupMember {

    @Deprecated
    public void setGroup(ULCButtonGroup group);

    public ULCButtonGroup getGroup();

    public boolean isInButtonGroup();
}
