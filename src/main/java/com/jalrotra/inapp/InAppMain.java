/*
 * Runs consumable in-app purchases through IabHelper. Construction starts setup, and once setup
 * succeeds the inventory is queried and each owned, payload-verified item from the coin list is
 * consumed, running that item's success runnable. onBuyCoin launches a purchase flow for one item.
 * Its result, which the host activity must forward through onActivityResultForInApp, is checked
 * against the payload key and consumed, and then onSuccess runs. listNameCoin and
 * listRunnableSuccess are parallel lists, and every callback is posted to the UI thread.
 */
package com.jalrotra.inapp;

import android.app.Activity;
import android.content.Intent;

import com.jalrotra.inapp.util.IabHelper;
import com.jalrotra.inapp.util.IabResult;
import com.jalrotra.inapp.util.Inventory;
import com.jalrotra.inapp.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class InAppMain {

	private ArrayList<String> listNameCoin = new ArrayList<String>();
	/**
	 * Indexed in step with listNameCoin; if this list is shorter, the extra items have no success
	 * runnable.
	 */
	private ArrayList<Runnable> listRunnableSuccess = new ArrayList<Runnable>();
	private Runnable onStart;
	private Runnable onCancel;
	private Runnable onError;
	private Runnable onSuccess;
	private IabHelper mHelper;
	private Activity act;
	private String base64 = "";
	/**
	 * Request code passed with every purchase-flow launch.
	 */
	private static int RC_REQUEST = 1991; // resquest for IabHelper
	/**
	 * Item of the purchase in progress; the purchase and consume callbacks report an error while
	 * it is empty.
	 */
	private String nameCoin = "";
	/**
	 * Developer payload sent with each purchase; a purchase must carry it back before it is
	 * consumed.
	 */
	private String keyPayload = "";

	public InAppMain(Activity act, ArrayList<String> listNomeCoin,
			ArrayList<Runnable> listRun, String base64, String key) {
		this.act = act;
		this.base64 = base64;
		this.listNameCoin = listNomeCoin;
		this.listRunnableSuccess = listRun;
		this.keyPayload = key;
		initInApp();
		
	}

	private void initNameCoin(String nameCoin) {
		this.nameCoin = "";
		this.nameCoin = nameCoin;
	}

	/**
	 * Parameter order is success, start, error, cancel; all four are replaced so callbacks from an
	 * earlier purchase cannot fire.
	 */
	private void initRunnable(Runnable onS, Runnable onSt, Runnable onE,
			Runnable onC) {
		onStart = null;
		onError = null;
		onCancel = null;
		onSuccess = null;

		onSuccess = onS;
		onCancel = onC;
		onError = onE;
		onStart = onSt;
	}

	private void runSuccess() {
		if (onSuccess != null) {
			act.runOnUiThread(onSuccess);
		}
	}
	/**
	 * Runs a per-item runnable from listRunnableSuccess rather than the current purchase's
	 * onSuccess.
	 */
	private void runSuccess(Runnable run) {
		if (run != null) {
			act.runOnUiThread(run);
		}
	}

	private void runStart() {
		if (onStart != null) {
			act.runOnUiThread(onStart);
		}
	}

	private void runCancel() {
		if (onCancel != null) {
			act.runOnUiThread(onCancel);
		}
	}

	private void runError() {
		if (onError != null) {
			act.runOnUiThread(onError);
		}
	}

	private void initInApp() {
		
		// Create the helper, passing it our context and the public key to
		// verify signatures with
		mHelper = new IabHelper(act, base64);
		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);
		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				// On setup failure no inventory query runs, so leftover purchases stay unconsumed
				// by this instance.
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.

					return;
				}
				if (mHelper == null)
					return;
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	/**
	 * Overwrites the item and callbacks of any unfinished purchase, so only the latest purchase
	 * gets its callbacks; cancel is always null here.
	 */
	public void onBuyCoin(String nameCoin, Runnable onStart, Runnable onError,
			Runnable onSuccess) {
		initNameCoin(nameCoin);
		initRunnable(onSuccess, onStart, onError, null);
		runStart();
		if (mHelper == null) {
			runError();
		}

		mHelper.launchPurchaseFlow(act, this.nameCoin, RC_REQUEST,
				mPurchaseFinishedListener, keyPayload);

	}

	// Listener that's called when we finish querying the items and subscriptions we
	// own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			
			// Consumes, as one batch, each owned coin whose payload matches. Example: with list
			// [a, b] and only b owned with the right payload, only b is consumed.
			if (mHelper == null || result.isFailure()) {
				return;
			}
			ArrayList<Purchase> listPurchase = new ArrayList<Purchase>();
			for (int i = 0; i < listNameCoin.size(); i++) {
				Purchase purchase = inventory.getPurchase(listNameCoin.get(i));
				if (purchase != null && verifyDeveloperPayload(purchase)) {
					listPurchase.add(purchase);
				}

			}
			if (listPurchase.size() > 0) {

				mHelper.consumeAsync(listPurchase, mConsumeMultiFinisedListener);
			}

		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// if we were disposed of in the meantime,
			// quit.
			if (mHelper == null || nameCoin.equals("")) {
				runError();
				return;
			}
			if (result.isFailure()) {
				runError();
			}else if (!verifyDeveloperPayload(purchase)) {
				runError();
			}else if (purchase.getSku().equals(nameCoin)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}

	};

	/**
	 * Accepts a purchase only when its payload equals keyPayload exactly.
	 */
	boolean verifyDeveloperPayload(Purchase p)

	{

		String payload = p.getDeveloperPayload();

		return payload.equals(keyPayload);

	}

	// Listener that's called when we finish consuming
	IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinisedListener = new IabHelper.OnConsumeMultiFinishedListener() {

		public void onConsumeMultiFinished(List<Purchase> purchases,
				List<IabResult> results) {

			if (mHelper == null) {
				runError();
			} else {
				// Results and purchases are paired by position. Each successful consume runs the
				// runnable at the index of its sku in listNameCoin, and a sku that is not in the
				// list or lies past the end of listRunnableSuccess runs nothing.
				for (int i = 0; i < results.size(); i++) {
					IabResult rs = results.get(i);
					Purchase p = purchases.get(i);
					// only owned coins were consumed, so find the coin by its sku
					int index = listNameCoin.indexOf(p.getSku());
					if (rs.isSuccess() && index >= 0
							&& index < listRunnableSuccess.size())
						runSuccess(listRunnableSuccess.get(index));
				}
			}

		}

	};
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			// Success needs both a successful consume and the sku started by onBuyCoin; anything
			// else runs onError.
			if (mHelper == null || nameCoin.equals(""))
				runError();
			else if (result.isSuccess() && purchase.getSku().equals(nameCoin)) {
				runSuccess();
			} else {
				runError();
			}

		}
	};

	/**
	 * Must be called from the host activity's onActivityResult; returns true when IabHelper
	 * handled the result, and false when it did not or the helper is gone.
	 */
	public boolean onActivityResultForInApp(int requestCode, int resultCode,
			Intent data) {
		if (mHelper == null)
			return false;

		boolean iresult = mHelper.handleActivityResult(requestCode, resultCode,
				data);
		return iresult;

	}
	
}
