package store.dpos.com;

public final class BuildConfig {
	public static final boolean DEBUG = Boolean.parseBoolean("false");
	public static final String APPLICATION_ID = "store.dpos.com.hothouse";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "hothouse";
	public static final int VERSION_CODE = 224;
	public static final String VERSION_NAME = "2.2.4";
}
