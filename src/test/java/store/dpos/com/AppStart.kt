package store.dpos.com

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import store.dpos.com.v2.ui.activity.LaunchActivity
import store.dpos.com.v2.ui.activity.LoginActivity
import java.io.File

/**
 * The app's start (README): the host's part under Robolectric. Starts the backend stand-in, lets
 * Robolectric create OOApplication from the manifest, launches LaunchActivity, follows it to the
 * login screen, prints that screen's texts and writes target/login.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {

    @Test
    fun start() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // LaunchActivity's next started intent is the login screen, which is then built for real.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        // Runs queued main-thread work once, before the texts are read and the screen is drawn.
        waitFor { true }
        val root = login.window.decorView
        println("Login screen: " + texts(root).joinToString(" | "))
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw produce
        // real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run.
        val png = File("target/login.png")
        // PNG is lossless, so the quality of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote " + png.absolutePath)
    }
}
