/*
 * Stand-in for the AdColony adapter for Google Mobile Ads (an ad network no registry serves):
 * it only carries the network extras the request names it with.
 */
package com.jirbo.adcolony;

public class AdColonyAdapter {
}
