/*
 * Static catalogue of stickers. stickerSets names the sets in tab order, and stickerIds holds each
 * set's drawables in the same order. getStickerIds turns a set name into its row through the
 * name's index in stickerSets.
 */
package com.bramevia.multiplephotoblender.multiple.photo.blender.photoblender.mixer.maker.editor;

import java.util.Arrays;

/**
 * The sticker sets, one a tab of the sticker picker, and the searchable set, which is tab 9's, so
 * a result (tab, pos) always means getStickerIds(stickerSets[tab])[pos].
 */
public class StickerCatalog {

    public static final String[] stickerSets = {"Reds", "Oranges", "Yellows", "Limes", "Greens", "Teals",
            "Cyans", "Blues", "Indigos", "Dots", "Purples", "Pinks"};

    /**
     * Row i belongs to stickerSets[i]; reordering one array without the other pairs tabs with the
     * wrong drawables.
     */
    private static final Integer[][] stickerIds = {
            {R.drawable.sticker_reds_1, R.drawable.sticker_reds_2},
            {R.drawable.sticker_oranges_1, R.drawable.sticker_oranges_2},
            {R.drawable.sticker_yellows_1, R.drawable.sticker_yellows_2},
            {R.drawable.sticker_limes_1, R.drawable.sticker_limes_2},
            {R.drawable.sticker_greens_1, R.drawable.sticker_greens_2},
            {R.drawable.sticker_teals_1, R.drawable.sticker_teals_2},
            {R.drawable.sticker_cyans_1, R.drawable.sticker_cyans_2},
            {R.drawable.sticker_blues_1, R.drawable.sticker_blues_2},
            {R.drawable.sticker_indigos_1, R.drawable.sticker_indigos_2},
            {R.drawable.sticker_dots_1, R.drawable.sticker_dots_2, R.drawable.sticker_dots_3, R.drawable.sticker_dots_4},
            {R.drawable.sticker_purples_1, R.drawable.sticker_purples_2},
            {R.drawable.sticker_pinks_1, R.drawable.sticker_pinks_2}
    };

    /**
     * Matched to stickerIcons by index: name i goes with stickerIcons[i], the i-th "Dots" sticker.
     */
    public static final String[] stickerNames = {"Red Dot", "Blue Dot", "Green Dot", "Gold Dot"};

    /**
     * The same array object as row 9, not a copy, so a change through either reference shows in
     * both.
     */
    public static final Integer[] stickerIcons = stickerIds[9];

    public static Integer[] getStickerIds(String set) {
        // A name not in stickerSets gives index -1, and the lookup throws
        // ArrayIndexOutOfBoundsException. Matching uses equals, so it is exact and case-sensitive.
        return stickerIds[Arrays.asList(stickerSets).indexOf(set)];
    }
}
