// Stand-in for an ad service: banner sizes.
package app.collage.grid;

public enum AdSize {
    BANNER
}
