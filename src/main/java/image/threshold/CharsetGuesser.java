/*
 * Picks a charset name for a byte array. A CHARACTER_SET hint, if present, is returned as it is.
 * Otherwise a single pass checks UTF-8, ISO-8859-1 and Shift_JIS at the same time and drops each
 * one when a byte rules it out; the loop ends early once all three are dropped. It also counts
 * multi-byte UTF-8 sequences, Shift_JIS katakana runs and ISO-8859-1 symbol bytes. A fixed order
 * of preference then picks "UTF8", "SJIS" or "ISO8859_1", or the platform default when every
 * candidate was dropped.
 */
package image.threshold;

import barcode.DecodeHint;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Guesses the character encoding of raw bytes.
 */
public abstract class CharsetGuesser {

  /**
   * Read once when the class loads; a Japanese platform default makes Shift_JIS the likely choice
   * whenever it stays valid.
   */
  private static final String defaultCharset = Charset.defaultCharset().name();
  private static final boolean isJapaneseDefault =
    "Shift_JIS".equalsIgnoreCase(defaultCharset) ||
    "EUC-JP".equalsIgnoreCase(defaultCharset);

  // Tries to figure out the encoding of the input. platform default is used if the encoding
  // can't be determined
  public static String guessEncoding(byte[] bytes, Map hints) {
    if (hints != null) {
      DecodeHint characterSetECI =
          DecodeHint.CHARACTER_SET;
      if (hints.containsKey(characterSetECI)) {
        return hints.get(characterSetECI).toString();
      }
    }
    int length = bytes.length;
    boolean canBeISO88591 = true;
    boolean canBeShiftJIS = true;
    boolean canBeUTF8 = true;
    int utf8BytesLeft = 0;
    int utf2BytesChars = 0;
    int utf3BytesChars = 0;
    int utf4BytesChars = 0;
    int sjisBytesLeft = 0;
    int maybeSingleByteKatakanaCount = 0;
    int maybeSingleByteBoilingsCount = 0;
    int curTwoShiftJisCount = 0;
    int lastTwoByteKatakanaCount = 0;
    int curSingleShiftJisCount = 0;
    int maybeDoubleByteKatancaCount = 0;
    // The BOM only counts when more than three bytes are present, so input made of the three BOM
    // bytes alone does not count.
    boolean hasBOM = bytes.length > 3 && bytes[0] == (byte) 0xEF
        && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF;
    for (int i = 0; i < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8); i++) {

      int value = bytes[i] & 0xFF;

      // UTF-8 stuff
      if (canBeUTF8) {
        if (utf8BytesLeft > 0) {
          if ((value & 0x80) != 0) {
            utf8BytesLeft--;
          } else {
            canBeUTF8 = false;
          }
        } else if ((value & 0x80) != 0) {
          // A lead byte of 10xxxxxx is invalid; 110xxxxx expects 1 more byte, 1110xxxx 2 and
          // 11110xxx 3, and 11111xxx is invalid. For example, 0xE3 sets utf8BytesLeft to 2 and
          // counts a 3-byte character.
          if ((value & 0x40) == 0) {
            canBeUTF8 = false;
          } else {
            utf8BytesLeft++;
            if ((value & 0x20) == 0) {
              // one more byte
              utf2BytesChars++;
            } else {
              utf8BytesLeft++;
              if ((value & 0x10) == 0) {
                // two more bytes
                utf3BytesChars++;
              } else {
                utf8BytesLeft++;
                if ((value & 0x08) == 0) {
                  // three more bytes
                  utf4BytesChars++;
                } else {
                  canBeUTF8 = false;
                }
              }
            }
          }
        }
      }

      // ISO-8859-1 stuff
      if (canBeISO88591) {
        // Bytes 0x80 to 0x9F rule out ISO-8859-1; 0xA0 to 0xBF, 0xD7 and 0xF7 are counted as
        // symbol bytes for the tie-break below.
        if (value > 0x7F && value < 0xA0) {
          canBeISO88591 = false;
        } else if (value > 0x9F) {
          if (value < 0xC0 || value == 0xD7 || value == 0xF7) {
            maybeSingleByteBoilingsCount++;
          }
        }
      }

      // Shift_JIS stuff
      if (canBeShiftJIS) {
        if (sjisBytesLeft > 0) {
          if (value < 0x40 || value == 0x7F || value > 0xFC) {
            canBeShiftJIS = false;
          } else {
            sjisBytesLeft--;
          }
        } else if (value == 0x80 || value == 0xA0 || value > 0xEF) {
          canBeShiftJIS = false;
        } else if (value > 0xA0 && value < 0xE0) {
          maybeSingleByteKatakanaCount++;
          curSingleShiftJisCount++;
          // lastTwoByteKatakanaCount holds the longest run of single-byte katakana, and
          // maybeDoubleByteKatancaCount holds the longest run of two-byte characters.
          if (curSingleShiftJisCount > lastTwoByteKatakanaCount) {
            lastTwoByteKatakanaCount = curSingleShiftJisCount;
          }
          curTwoShiftJisCount = 0;
        } else if (value > 0x7F) {
          sjisBytesLeft++;
          curTwoShiftJisCount++;
          if (curTwoShiftJisCount > maybeDoubleByteKatancaCount) {
            maybeDoubleByteKatancaCount = curTwoShiftJisCount;
          }
          curSingleShiftJisCount = 0;
        } else {
          curSingleShiftJisCount = 0;
          curTwoShiftJisCount = 0;
        }
      }
    }

    // A multi-byte sequence cut off at the end of the input rules out that encoding.
    if (canBeUTF8 && utf8BytesLeft > 0) {
      canBeUTF8 = false;
    }
    if (canBeShiftJIS && sjisBytesLeft > 0) {
      canBeShiftJIS = false;
    }

    boolean likelyShiftJIS = isJapaneseDefault || lastTwoByteKatakanaCount >= 3 ||
      maybeDoubleByteKatancaCount >= 3;

    // Valid UTF-8 wins only with a BOM or at least one multi-byte sequence; pure ASCII falls
    // through to the later cases.
    if (canBeUTF8 && (hasBOM || utf2BytesChars + utf3BytesChars + utf4BytesChars > 0)) {
      return "UTF8";
    } else if (canBeShiftJIS && likelyShiftJIS) {
      return "SJIS";
    } else if (canBeISO88591 && canBeShiftJIS) {
      // When both are valid, Shift_JIS is chosen for exactly two katakana forming one run, or when
      // symbol bytes make up at least a tenth of the input; for example, 3 symbol bytes in 30
      // gives 30 >= 30, so "SJIS".
      return ((lastTwoByteKatakanaCount == 2 && maybeSingleByteKatakanaCount == 2) ||
              (10 * maybeSingleByteBoilingsCount >= length)) ? "SJIS" : "ISO8859_1";
    } else if (canBeISO88591) {
      return "ISO8859_1";
    } else if (canBeShiftJIS) {
      return "SJIS";
    } else if (canBeUTF8) {
      return "UTF8";
    } else {
      return defaultCharset;
    }
  }

}
