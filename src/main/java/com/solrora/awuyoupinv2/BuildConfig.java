package com.solrora.awuyoupinv2;

public final class BuildConfig {

	public static final boolean DEBUG = true;

}
