package com.talveto.component.usercenter;

/**
 * A plugin's user center.
 */
public interface IUserCenterSpi {
}
