package app.decoder;

import barcode.DecodeException;
import barcode.FormatException;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits a decoded GS1 element string into its fields, each written as "(AI)value": for example
 * "0112345678901231" + "10ABC" gives "(01)12345678901231(10)ABC". The application identifier (AI)
 * at the front says how long its value is, fixed or up to a maximum.
 */
final class CharacterTable {

    private static final Map<String, Integer> TWO_DIGIT = new HashMap<>();
    private static final Map<String, Integer> THREE_DIGIT = new HashMap<>();
    // Three-digit AIs followed by one more digit (such as a decimal point position).
    private static final Map<String, Integer> THREE_DIGIT_PLUS_DIGIT = new HashMap<>();
    private static final Map<String, Integer> FOUR_DIGIT = new HashMap<>();

    // A positive length is fixed; a negative one is the maximum of a variable-length value.
    static {
        put(TWO_DIGIT, 18, "00");
        put(TWO_DIGIT, 14, "01", "02");
        put(TWO_DIGIT, 6, "11", "12", "13", "15", "16", "17");
        put(TWO_DIGIT, 2, "20");
        put(TWO_DIGIT, -20, "10", "21");
        put(TWO_DIGIT, -29, "22");
        put(TWO_DIGIT, -8, "30", "37");
        for (int ai = 90; ai <= 99; ai++) {
            put(TWO_DIGIT, -30, String.valueOf(ai));
        }

        put(THREE_DIGIT, -28, "235");
        put(THREE_DIGIT, -30, "240", "241", "250", "251", "253", "400", "401", "403");
        put(THREE_DIGIT, -6, "242");
        put(THREE_DIGIT, -20, "243", "254", "420", "710", "711", "712", "713", "714", "715");
        put(THREE_DIGIT, -25, "255");
        put(THREE_DIGIT, 17, "402");
        put(THREE_DIGIT, 13, "410", "411", "412", "413", "414", "415", "416", "417");
        put(THREE_DIGIT, -15, "421", "423", "425");
        put(THREE_DIGIT, 3, "422", "424", "426");
        put(THREE_DIGIT, -3, "427");

        for (int ai = 310; ai <= 369; ai++) {
            if (ai <= 316 || (ai >= 320 && ai <= 337) || (ai >= 340 && ai <= 357) || ai >= 360) {
                put(THREE_DIGIT_PLUS_DIGIT, 6, String.valueOf(ai));
            }
        }
        put(THREE_DIGIT_PLUS_DIGIT, -15, "390", "392");
        put(THREE_DIGIT_PLUS_DIGIT, -18, "391", "393");
        put(THREE_DIGIT_PLUS_DIGIT, 4, "394");
        put(THREE_DIGIT_PLUS_DIGIT, 6, "395");
        put(THREE_DIGIT_PLUS_DIGIT, -30, "703", "723");

        put(FOUR_DIGIT, 1, "4321", "4322", "4323");
        put(FOUR_DIGIT, 2, "4307", "4317", "8102");
        put(FOUR_DIGIT, 4, "7040", "8111");
        put(FOUR_DIGIT, 6, "4326", "7006", "8005", "8100");
        put(FOUR_DIGIT, 10, "4324", "4325", "7003", "8101");
        put(FOUR_DIGIT, 13, "7001");
        put(FOUR_DIGIT, 14, "8001");
        put(FOUR_DIGIT, 18, "8006", "8017", "8018", "8026");
        put(FOUR_DIGIT, 20, "4309");
        put(FOUR_DIGIT, -2, "7010");
        put(FOUR_DIGIT, -3, "7008");
        put(FOUR_DIGIT, -4, "7004");
        put(FOUR_DIGIT, -10, "7009", "7011", "8019");
        put(FOUR_DIGIT, -12, "7005", "7007", "8008", "8011");
        put(FOUR_DIGIT, -20, "4318", "7020", "7021", "7022", "7240", "8002", "8012");
        put(FOUR_DIGIT, -25, "8013", "8020");
        put(FOUR_DIGIT, -30, "4308", "4319", "7002", "7023", "8003", "8004", "8010");
        put(FOUR_DIGIT, -34, "8007");
        put(FOUR_DIGIT, -35, "4300", "4301", "4310", "4311", "4320");
        put(FOUR_DIGIT, -50, "8009");
        put(FOUR_DIGIT, -70, "4302", "4303", "4304", "4305", "4306", "4312", "4313", "4314", "4315", "4316",
                "8110", "8112", "8200");
    }

    private CharacterTable() {
    }

    private static void put(Map<String, Integer> table, int length, String... ais) {
        for (String ai : ais) {
            table.put(ai, length);
        }
    }

    /**
     * @return the fields as "(AI)value" text, or null for empty input
     * @throws DecodeException when the text starts with no known AI
     * @throws FormatException when a fixed-length value is cut short
     */
    static String lookup(String text) throws DecodeException, FormatException {
        if (text.isEmpty()) {
            return null;
        }
        if (text.length() >= 2 && TWO_DIGIT.containsKey(text.substring(0, 2))) {
            return field(text, 2, TWO_DIGIT.get(text.substring(0, 2)));
        }
        if (text.length() >= 3 && THREE_DIGIT.containsKey(text.substring(0, 3))) {
            return field(text, 3, THREE_DIGIT.get(text.substring(0, 3)));
        }
        if (text.length() >= 4 && THREE_DIGIT_PLUS_DIGIT.containsKey(text.substring(0, 3))) {
            return field(text, 4, THREE_DIGIT_PLUS_DIGIT.get(text.substring(0, 3)));
        }
        if (text.length() >= 4 && FOUR_DIGIT.containsKey(text.substring(0, 4))) {
            return field(text, 4, FOUR_DIGIT.get(text.substring(0, 4)));
        }
        throw DecodeException.getInstance();
    }

    // Writes the field at the front of text and the fields that follow it.
    private static String field(String text, int aiSize, int length) {
        int end;
        if (length > 0) {
            end = aiSize + length;
            if (text.length() < end) {
                throw new FormatException("AI " + text.substring(0, aiSize) + " needs " + length + " characters");
            }
        } else {
            end = Math.min(text.length(), aiSize - length);
        }
        String rest = lookup(text.substring(end));
        String field = "(" + text.substring(0, aiSize) + ")" + text.substring(aiSize, end);
        return rest == null ? field : field + rest;
    }
}
