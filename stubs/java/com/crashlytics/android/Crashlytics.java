// Stands in for com.crashlytics.android.Crashlytics of the Crashlytics SDK.
// Local stand-in: Fabric and Crashlytics are not served here; no crash is reported anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
