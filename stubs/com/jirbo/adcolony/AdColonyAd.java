// Stand-in for AdColony's ad type, which its ad listeners are given.
package com.jirbo.adcolony;

public class AdColonyAd {
}
