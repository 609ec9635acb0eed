package ir.daldara.ayinnameh;

// Persian words for whole numbers from 0 to 999999
public class PersianNumbertoString {
    private static final String[] ONES = {"", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه"};
    private static final String[] TEENS = {"ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده",
            "هفده", "هجده", "نوزده"};
    private static final String[] TENS = {"", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود"};
    private static final String[] HUNDREDS = {"", "صد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد",
            "هشتصد", "نهصد"};

    /**
     * level is the recursion depth; callers pass 0. Deeper calls put " و " before their part,
     * so 115 gives "صد و پانزده".
     */
    public static String wordifyfa(int num, int level) {
        if (num == 0) {
            return level == 0 ? "صفر" : "";
        }
        String and = level == 0 ? "" : " و ";
        if (num < 10) {
            return and + ONES[num];
        }
        if (num < 20) {
            return and + TEENS[num - 10];
        }
        if (num < 100) {
            return and + TENS[num / 10] + wordifyfa(num % 10, level + 1);
        }
        if (num < 1000) {
            return and + HUNDREDS[num / 100] + wordifyfa(num % 100, level + 1);
        }
        return and + wordifyfa(num / 1000, 0) + " هزار" + wordifyfa(num % 1000, level + 1);
    }
}
