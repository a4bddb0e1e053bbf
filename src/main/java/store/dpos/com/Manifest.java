/*
 * Exposes the app-specific C2D_MESSAGE permission name as a string constant.
 */
package store.dpos.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "store.dpos.com.hothouse.permission.C2D_MESSAGE";
    }
}
