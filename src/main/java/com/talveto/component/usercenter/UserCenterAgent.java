/*
 * A lazy singleton that holds the user center given to init; a later init replaces it, and the
 * service is only stored.
 */
package com.talveto.component.usercenter;

/**
 * Keeps the user center that a plugin offers.
 */
public class UserCenterAgent {
	private static UserCenterAgent INSTANCE = null;

	public static synchronized UserCenterAgent getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new UserCenterAgent();
		}
		return INSTANCE;
	}

	private IUserCenterSpi userCenterSpi;

	private UserCenterAgent() {
	}

	public void init(IUserCenterSpi spi) {
		this.userCenterSpi = spi;
	}
}
