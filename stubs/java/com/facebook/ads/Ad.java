// Stand-in for an ad network's SDK (ad service): an ad the listener callbacks name.
package com.facebook.ads;

public interface Ad {
}
