// Stand-in for dagger-android-support's HasSupportFragmentInjector (written for this project): the
// served AAR is built against the real support Fragment, so this one names the stand-in Fragment.
package dagger.android.support;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {

    AndroidInjector<Fragment> supportFragmentInjector();
}
