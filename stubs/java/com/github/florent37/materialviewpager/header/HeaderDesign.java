// Small local stand-in for MaterialViewPager (not the real library): the colour a page gives the header.
package com.github.florent37.materialviewpager.header;

public class HeaderDesign {
    private final int colorRes;

    private HeaderDesign(int colorRes) {
        this.colorRes = colorRes;
    }

    // The stand-in shows no header image, so the url is not kept.
    public static HeaderDesign fromColorResAndUrl(int colorRes, String url) {
        return new HeaderDesign(colorRes);
    }

    public int getColorRes() {
        return colorRes;
    }
}
