/*
 * Stand-in for the in-app billing helper of the Play store (stubs/, named in the README). It keeps
 * only the members MainActivity calls. Like the store it answers later, on the main thread, never
 * inside the call. It answers unpaid: setup succeeds, nothing is owned and a purchase flow ends
 * without a purchase. Only a test's own call of sell(true) lets it sell; a bought item is then
 * owned until it is consumed.
 */
package com.ixnovik.TitanRun.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static boolean selling = false;
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	private final Handler mainThread = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	/** For tests only: lets the store sell (true) or go back to answering unpaid (false). */
	static void sell(boolean value) {
		selling = value;
		if (!value) owned.clear();
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mainThread.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		mainThread.post(new Runnable() {
			public void run() {
				if (!selling) {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED,
							"No purchase: " + sku), null);
				} else if (owned.containsKey(sku)) {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED,
							"Item already owned: " + sku), null);
				} else {
					Purchase purchase = new Purchase(sku);
					owned.put(sku, purchase);
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
				}
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mainThread.post(new Runnable() {
			public void run() {
				if (owned.remove(purchase.getSku()) != null) {
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
				} else {
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
				}
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mainThread.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
						new Inventory(new HashMap<String, Purchase>(owned)));
			}
		});
	}

	/** Purchases are answered by the helper itself, so no activity result is ever its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Nothing is bound to a service, so nothing is released. */
	public void dispose() {
	}
}
