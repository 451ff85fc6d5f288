/* Stand-in for Fabric (io.fabric.sdk.android:fabric): Kit. */
package io.fabric.sdk.android;

public abstract class Kit {
}
