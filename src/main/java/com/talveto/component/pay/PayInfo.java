package com.talveto.component.pay;

/**
 * The product the game asks to pay for. getPrice() throws NumberFormatException for a price that
 * is missing or not a number.
 */
public class PayInfo {
	private final String productId;
	private final String productName;
	private final String price;

	public PayInfo(String productId, String productName, String price) {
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
		return Double.parseDouble(price);
	}
}
