/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry): the value a mediation
 * callback receives; nothing reads it in this app.
 */
package c3;

public class a_2 {
}
