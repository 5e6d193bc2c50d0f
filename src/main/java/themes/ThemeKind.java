package themes;

/**
 * The kinds of item a theme grid can hold.
 */
public enum ThemeKind {
    /**
     * The only kind. A new value also needs handling wherever the kinds are switched on.
     */
    STICKERS
}
