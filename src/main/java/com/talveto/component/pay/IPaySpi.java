package com.talveto.component.pay;

/**
 * A pay service: pays for one product and answers through the callback.
 */
public interface IPaySpi {
	String getName();

	void pay(PayInfo payInfo, IPayCallback cb);
}
