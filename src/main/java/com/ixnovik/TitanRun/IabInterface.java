/*
 * Product IDs and purchase calls that MainActivity implements by launching the billing flow for
 * the matching ID, with RC_REQUEST as request code.
 */
package com.ixnovik.TitanRun;

public interface IabInterface {
    static final String SKU_WORLD_1 = "titanrun_world1";
    static final String SKU_SKIPS_3 = "titanrun_skips";
    static final String SKU_SKIPS_7 = "titanrun_skips_med";
    static final String SKU_SKIPS_10 = "titanrun_skips_large";
    int RC_REQUEST = 10001;

    public void processPurchases();
    public void purchaseWorld1();
    public void purchase3Skips();
    public void purchase7Skips();
    public void purchase10Skips();

}
