/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.wellator.letgo;

public final class Manifest {
   public static final class permission {
     public static final String JPUSH_MESSAGE = "com.wellator.letgo.permission.JPUSH_MESSAGE";
   }
}
