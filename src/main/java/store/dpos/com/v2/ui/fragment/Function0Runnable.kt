/*
 * Adapts a no-argument Kotlin function to Runnable and discards whatever the function returns.
 */
package store.dpos.com.v2.ui.fragment

private class Function0Runnable(private val function: () -> Any?) : Runnable {
    override fun run() {
        function()
    }
}
