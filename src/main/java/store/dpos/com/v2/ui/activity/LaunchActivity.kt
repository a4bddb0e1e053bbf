package store.dpos.com.v2.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import store.dpos.com.v2.OOApplication

/**
 * The launcher, also opened by a push notification; it leads straight to the login screen.
 */
class LaunchActivity : AppCompatActivity() {

    val TAG = "LaunchVw"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OOApplication.logToCrashlytics(TAG, "Launching login")
        startActivity(Intent(this, LoginActivity::class.java))
        // Finished at once, so Back from the login screen doesn't return to this launcher.
        finish()
    }
}
