package ir.daldara.ayinnameh;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

// Turns Persian letters into their joined presentation forms
public class PersianReshape {

    public static String reshape(String s) {
        try {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(s);
        } catch (ArabicShapingException e) {
            return s;
        }
    }
}
