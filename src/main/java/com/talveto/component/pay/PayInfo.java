package com.talveto.component.pay;

/**
 * The product the game asks to pay for.
 */
public class PayInfo {
	private final String productId;
	private final String productName;
	private final double price;

	public PayInfo(String productId, String productName, double price) {
		this.productId = productId;
		this.productName = productName;
		this.price = price;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public double getPrice() {
		return price;
	}
}
