// Stand-in for an ad network's SDK (ad service): banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
