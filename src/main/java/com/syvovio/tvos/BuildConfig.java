package com.syvovio.tvos;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
