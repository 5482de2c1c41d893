/*
 * Declares an empty public class with no fields or methods.
 */
package tron.vpn.com.Activitys;

public class AdWhirlTargeting  {}
