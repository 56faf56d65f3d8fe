// Stand-in for an ad network's SDK (ad service): the error a failed load reports.
package com.facebook.ads;

public class AdError {
}
