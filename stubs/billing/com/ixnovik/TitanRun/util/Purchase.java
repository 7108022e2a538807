/*
 * Stand-in for the billing helper's purchase (stubs/, named in the README): the item bought.
 */
package com.ixnovik.TitanRun.util;

public class Purchase {

	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public String toString() {
		return "Purchase: " + sku;
	}
}
