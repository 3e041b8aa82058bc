package com.android.vending.billing;

import android.app.Activity;

/**
 * Stand-in for the store's in-app billing service, which is not rebuilt here: every purchase is
 * answered unpaid.
 */
public class BillingService {
	public interface OnPurchaseListener {
		void onPurchase(String strProductId, boolean bPaid);
	}

	public void requestPurchase(Activity activity, String strProductId, int nRequestCode,
			OnPurchaseListener listener) {
		listener.onPurchase(strProductId, false);
	}
}
