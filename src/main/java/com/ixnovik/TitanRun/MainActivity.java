/*
 * Android entry point that hosts the libGDX game and runs in-app billing. onCreate builds the
 * public key, creates IabHelper and starts setup, whose callback queries inventory through
 * processPurchases; it then starts TitanRunGame with this activity as its purchase interface.
 * Purchase calls launch a flow that comes back through onActivityResult into
 * mPurchaseFinishedListener. The world SKU sets a flag in the "TitanRun" preferences, while skip
 * packs are consumed and only credited through Methods.buySkip once consumption succeeds.
 * Callbacks check mHelper for null because onDestroy disposes and clears it.
 */
package com.ixnovik.TitanRun;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixnovik.TitanRun.util.IabHelper;
import com.ixnovik.TitanRun.util.IabResult;
import com.ixnovik.TitanRun.util.Inventory;
import com.ixnovik.TitanRun.util.Purchase;
import com.ixnovik.handlers.Methods;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication implements IabInterface {

	/**
	 * Billing helper shared by the purchase methods and every callback; it is null after
	 * onDestroy, which the callbacks test before use.
	 */
	IabHelper mHelper;
	public boolean world1Purchased;
	private static final String k1 = "";
	private static final String k2 = "";
	private static final String k3 = "";
	private static final String k4 = "";
	private static final String k5 = "";
	private static final String k6 = "";
	private static final String k7 = "";
	private static final String k8 = "";
	private static final String k9 = "";
	private static final String k10 = "";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			// The key is rebuilt at runtime: the first seven pieces go through DCode with keys 1
			// to 7, and the last three are appended unchanged.
			String base64EncodedPublicKey = DCode(k1,1)+DCode(k2,2)+DCode(k3,3)+DCode(k4,4)+DCode(k5,5)+DCode(k6,6)+DCode(k7,7)+k8+k9+k10;

			mHelper = new IabHelper(this, base64EncodedPublicKey);
			
			// Setup is asynchronous, so the inventory query is issued from this callback and
			// starts only after setup has reported.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener(){
				public void onIabSetupFinished(IabResult result)
				{
					if (!result.isSuccess()){
						// Oh noes, there was a problem.
						Log.d(k1, "Problem setting up In-app Billing: " + result);
					}
					Log.d(k2, "Billing Success: "+result);
					
					processPurchases();
				}
			});
			
		} catch (Exception e) {
			
		}
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		// Passes this activity, which implements IabInterface, so the game can trigger purchases.
		initialize(new TitanRunGame(this), config);

	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Nulling the field after dispose makes pending billing callbacks return early.
		if (mHelper != null) mHelper.dispose();
		mHelper = null;
	}
	
	/**
	 * XORs each character with cipher, so applying it twice with the same cipher restores the
	 * input; for example 'A' (65) with cipher 1 becomes '@' (64).
	 */
	static String DCode(String string, int cipher)
	{
        char[] array = string.toCharArray();
        for (int i = 0; i < array.length; i++) {
              array[i] = (char)(array[i] ^ cipher);
        }
        return String.valueOf(array);
	}

	@Override
	public void purchaseWorld1() {
		// The result arrives through onActivityResult and then mPurchaseFinishedListener; the same
		// payload string is sent with every purchase.
		mHelper.launchPurchaseFlow(this, IabInterface.SKU_WORLD_1, IabInterface.RC_REQUEST, 
                mPurchaseFinishedListener, "HANDLE_PAYLOADS");
		
	}
	
	/**
	 * The world SKU is not consumed but recorded in preferences; the three skip SKUs are consumed
	 * first and credited only in mConsumeFinishedListener.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
	   = new IabHelper.OnIabPurchaseFinishedListener() {
	    public void onIabPurchaseFinished(IabResult result, Purchase purchase)   {
	    	
	    	// A null purchase ends handling before logging or the failure check.
	    	if (purchase == null) return;
	    	
	       Log.d(k1, "Purchase finished: " + result + ", purchase: " + purchase);
	       
	       if (mHelper == null) return;
	       
	       if (result.isFailure()) {
	         return;
	       }

	       Log.d(k2, "Purchase successful.");
	       
	       if (purchase.getSku().equals(SKU_WORLD_1)) {
	         
	    	   Log.d(k3, "Purchased World 1.");
	    	   
	    	   //Get Preferences
	    	   Preferences sdfs = Gdx.app.getPreferences("TitanRun");
	    	   
	    	   //Set Preference
	    	   sdfs.putBoolean(k4, true);

	    	   //Flush
	    	   sdfs.flush();
	       }
	       
	       else if (purchase.getSku().equals(SKU_SKIPS_3)) {
		         
		    	   Log.d(k5, "Purchased 3 Skips.");
		    	   
		    	   // Consuming lets the pack be bought again; skips are granted only when the
		    	   // consume callback reports success.
		    	   mHelper.consumeAsync(purchase, mConsumeFinishedListener);

		       }
	       
	       else if (purchase.getSku().equals(SKU_SKIPS_7)) {
	         
	    	   Log.d(k6, "Purchased 3 Skips.");
	    	   
	    	   mHelper.consumeAsync(purchase, mConsumeFinishedListener);

	       }
	       
	       else if (purchase.getSku().equals(SKU_SKIPS_10)) {
		         
		    	   Log.d(k7, "Purchased 3 Skips.");
		    	   
		    	   mHelper.consumeAsync(purchase, mConsumeFinishedListener);

		       }

	    }
	};
	
	/**
	 * After a successful consume, grants 3, 7 or 10 skips through Methods.buySkip according to the
	 * SKU; a failed consume grants nothing.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
	        new IabHelper.OnConsumeFinishedListener() {
	    public void onConsumeFinished(Purchase purchase, IabResult result) {

	    	// if we were disposed of in the meantime, quit.
	    	 if (mHelper == null) return;

	    	 if (result.isSuccess()) {
	    		 
	    		 if (purchase.getSku().equals(SKU_SKIPS_3)) {
	    			 
	    			 Methods.buySkip(3);
	    			 
	    		 }
	    		 
	    		 else if (purchase.getSku().equals(SKU_SKIPS_7)) {
	    			 
	    			 Methods.buySkip(7);
	    			 
		    	 }
	    		 
	    		 else if (purchase.getSku().equals(SKU_SKIPS_10)) {
	    			 
	    			 Methods.buySkip(10);
	    			 
		    	 }
	    		 
	    	 
	        }
	    }
	};
	
	@Override
	public void processPurchases() {
	    // Restores state on each start: the flag under k3 is set from whether the world SKU is in
	    // inventory, and a still-owned 3-skip purchase is consumed so its skips are granted.
	    IabHelper.QueryInventoryFinishedListener mGotInventoryListener
	       = new IabHelper.QueryInventoryFinishedListener() {
	    public void onQueryInventoryFinished(IabResult result,
	          Inventory inventory) {

	    	Log.d(k1, "Query inventory finished.");
	    	
	    	if (mHelper == null) return;
	    	
	    	if (result.isFailure()) {
	    		
	    		Log.d(k2, "Result is Failure.");
	    		
	    	}
	    	else
	    	{
	    		

	   		// World 1 purchase
		    Purchase removeAdPurchase = inventory.getPurchase(SKU_WORLD_1);
		    
		    //Get Preferences
		    Preferences sdfs = Gdx.app.getPreferences("TitanRun");
		    
		    //Set Preference
		    sdfs.putBoolean(k3, removeAdPurchase != null);
		    
		    //Flush
		    sdfs.flush();
		
		    Purchase skip3Purchase = inventory.getPurchase(SKU_SKIPS_3);
		    
		    if (skip3Purchase != null) {
		    
		       mHelper.consumeAsync(inventory.getPurchase(SKU_SKIPS_3), mConsumeFinishedListener);
		    
		    } 
	    
	    	}
	   }
	 };
	 // Called from the setup callback in onCreate, so the query runs after setup has finished.
	 mHelper.queryInventoryAsync(mGotInventoryListener);
	}

	 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);

	    // Pass on the activity result to the helper for handling
	    if (mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) {
	        Log.d(k1, "onActivityResult handled by IABUtil.");
	    }
	}
	
	@Override
	public void purchase3Skips() {
		// Every skip pack shares one request code and listener; the SKU in the returned purchase
		// decides which branch runs.
		mHelper.launchPurchaseFlow(this, IabInterface.SKU_SKIPS_3, IabInterface.RC_REQUEST, 
                mPurchaseFinishedListener, "HANDLE_PAYLOADS");
		
	}
	
	@Override
	public void purchase7Skips() {
		mHelper.launchPurchaseFlow(this, IabInterface.SKU_SKIPS_7, IabInterface.RC_REQUEST, 
                mPurchaseFinishedListener, "HANDLE_PAYLOADS");
		
	}
	
	@Override
	public void purchase10Skips() {
		mHelper.launchPurchaseFlow(this, IabInterface.SKU_SKIPS_10, IabInterface.RC_REQUEST, 
                mPurchaseFinishedListener, "HANDLE_PAYLOADS");
		
	}


}
