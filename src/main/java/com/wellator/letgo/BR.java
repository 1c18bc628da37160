/*
 * Integer ids for the data-binding variables, numbered 0 to 10 in the same order as
 * InnerBrLookup.sKeys in DataBinderMapper, which turns an id back into its name.
 */
package com.wellator.letgo;

public class BR {
  public static final int _all = 0;

  public static final int avatar = 1;

  public static final int community = 2;

  public static final int data = 3;

  public static final int hasMessage = 4;

  public static final int hxName = 5;

  public static final int isSending = 6;

  public static final int item = 7;

  public static final int nickName = 8;

  public static final int presenter = 9;

  public static final int status = 10;
}
