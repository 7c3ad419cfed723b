/*
 * Stand-in for the billing/platform SDK's settings (a service that can't be had here).
 */
package com.duoku.platform.single;

public class DKPlatformSettings {

	public enum SdkMode {
		SDK_PAY
	}
}
