/*
 * Stand-in for the billing helper's inventory (stubs/, named in the README): the items owned when
 * it was queried.
 */
package com.ixnovik.TitanRun.util;

import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> purchases) {
		this.purchases = purchases;
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
