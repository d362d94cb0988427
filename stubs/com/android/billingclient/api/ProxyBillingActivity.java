package com.android.billingclient.api;

import android.app.Activity;

/** Stand-in for Play Billing's purchase-flow activity; the stand-in's store never starts it. */
public class ProxyBillingActivity extends Activity {
}
