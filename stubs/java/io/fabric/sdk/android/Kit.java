// Stands in for io.fabric.sdk.android.Kit of the Fabric SDK.
// Local stand-in: Fabric and Crashlytics are not served here.
package io.fabric.sdk.android;

public abstract class Kit {
}
