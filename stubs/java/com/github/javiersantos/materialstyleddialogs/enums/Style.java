// Small local stand-in for MaterialStyledDialogs (not the real library): the one dialog style the app uses.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
