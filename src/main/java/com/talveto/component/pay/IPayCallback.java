package com.talveto.component.pay;

/**
 * The answer of a pay service: whether it was paid, a message, and any data.
 */
public interface IPayCallback {
	void callback(boolean isSuccess, String msg, String data);
}
