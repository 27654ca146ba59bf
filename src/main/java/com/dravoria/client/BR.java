/*
 * Integer ids for data-binding variables; DataBinderMapperImpl's InnerBrLookup maps these same
 * numbers back to names, so the two lists must stay in step.
 */
package com.dravoria.client;

public class BR {
  public static final int _all = 0;

  public static final int appDownloadProgress = 1;

  public static final int appProgress = 2;

  public static final int checkAppWorking = 3;

  public static final int clickDeleteListener = 4;

  public static final int clickListener = 5;

  public static final int devApp = 6;

  public static final int devDownloadProgress = 7;

  public static final int devEnvProgress = 8;

  public static final int devEnvState = 9;

  public static final int devEnvWorking = 10;
}
