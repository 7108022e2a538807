/*
 * Tests the store and skip purchases through IabHelper, whose static sell switch decides whether a
 * purchase is paid. The store is reached by taps; the inventory is read straight from IabHelper.
 */
package com.ixnovik.TitanRun.util;

import static com.ixnovik.Player.*;
import static org.junit.Assert.*;

import com.ixnovik.Player;
import com.ixnovik.States.Play;
import com.ixnovik.TitanRun.IabInterface;
import com.ixnovik.handlers.GameStateManager;
import com.ixnovik.handlers.Methods;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store's items and the purchases behind them, and skips on the fail screen. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@After
	public void stopSelling() {
		// The switch is static, so it is turned off after each test to keep it from leaking into
		// the next one.
		IabHelper.sell(false);
	}

	/** Taps every item of the store; the fourth is on the next page. */
	private static void tapEveryItem(Player p) {
		p.tap(STORE_WORLD);
		p.tap(STORE_3);
		p.tap(STORE_7);
		// The fourth item is on the second page, and the STORE_7 point there is the 10-skip pack.
		p.phone.drag(600, 230, 400, 230);
		p.phone.waitFor(0.5f);
		p.tap(STORE_7);
		p.phone.waitFor(0.5f);
	}

	private static Inventory inventory(Player p) {
		AtomicReference<Inventory> inventory = new AtomicReference<Inventory>();
		// The callback fills the reference; the query's answer is read only after the next frame.
		new IabHelper(p.phone.activity, "").queryInventoryAsync((result, inv) -> inventory.set(inv));
		p.phone.frame();
		return inventory.get();
	}

	@Test
	public void purchasesEndUnpaidByDefault() {
		Player p = new Player();
		p.tap(MENU_STORE);
		tapEveryItem(p);
		assertEquals(0, Methods.getSkips());
		assertNull(inventory(p).getPurchase(IabInterface.SKU_WORLD_1));
	}

	@Test
	public void eachStoreItemBuysItsPackWhenTheStoreSells() {
		IabHelper.sell(true);
		Player p = new Player();
		p.tap(MENU_STORE);
		tapEveryItem(p);
		// 3 + 7 + 10 gives 20 skips; the consumed packs drop out of the inventory, while the world
		// purchase stays.
		assertEquals("3 + 7 + 10 skips, each consumed", 20, Methods.getSkips());
		assertNull(inventory(p).getPurchase(IabInterface.SKU_SKIPS_10));
		assertNotNull("World 1 stays owned", inventory(p).getPurchase(IabInterface.SKU_WORLD_1));
	}

	@Test
	public void aPendingSkipPackIsConsumedAtTheNextStart() {
		IabHelper.sell(true);
		Player p = new Player();
		// The purchase is made on IabHelper directly, with a callback that does nothing, so no
		// skips are added yet.
		new IabHelper(p.phone.activity, "").launchPurchaseFlow(p.phone.activity, IabInterface.SKU_SKIPS_3,
				IabInterface.RC_REQUEST, (result, purchase) -> {}, "");
		p.phone.frame();
		assertEquals(0, Methods.getSkips());

		p = new Player();
		// Starting the game again consumes the pending pack: 0 + 3 skips, and it leaves the
		// inventory.
		assertEquals(3, Methods.getSkips());
		assertNull(inventory(p).getPurchase(IabInterface.SKU_SKIPS_3));
	}

	@Test
	public void skipSpendsASkipAndOpensTheNextLevel() {
		IabHelper.sell(true);
		Player p = new Player();
		p.tap(MENU_STORE);
		p.tap(STORE_3);
		p.tap(BACK);
		p.tap(MENU_PLAY);
		p.tap(levelButton(1));
		p.play(1);
		p.tap(SCORE_NEXT);
		// Level 2 is left without taps, so it ends on the fail screen.
		assertEquals("GameFail", p.waitForScreenChange(10));
		p.tap(FAIL_SKIP);
		assertEquals("LevelSelect", p.screen());
		assertTrue(Methods.isSkipped(1, 2));
		// The skip marks level 2 as skipped, takes 3 - 1 = 2 skips left and opens level 3; level 4
		// stays locked.
		assertEquals(2, Methods.getSkips());
		p.tap(levelButton(3));
		assertEquals("Play", p.screen());
		assertEquals(3, Play.level);
		p.phone.states().setState(GameStateManager.LEVEL_SELECT);
		p.tap(levelButton(4));
		assertEquals("LevelSelect", p.screen());
	}
}
