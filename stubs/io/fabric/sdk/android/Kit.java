/*
 * Plain stand-in for Fabric's Kit (io.fabric.sdk.android), written for this project from the way
 * its code calls it; not the maker's code. The type of what Fabric.with starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
