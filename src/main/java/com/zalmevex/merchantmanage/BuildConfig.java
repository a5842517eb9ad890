package com.zalmevex.merchantmanage;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
