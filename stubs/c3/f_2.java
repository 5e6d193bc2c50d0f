/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry): the extra value a mediation
 * configuration is built with; nothing reads it in this app.
 */
package c3;

public class f_2 {
}
